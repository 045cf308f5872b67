/*
 * Holds one presenters record together with a single long value.
 */
package com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage;

public class footer {
    public presenters rulings;
    public long crashed;
}
