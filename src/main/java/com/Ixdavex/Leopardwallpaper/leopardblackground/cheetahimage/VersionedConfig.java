/*
 * Holds one RemoteConfig record together with a single long value.
 */
package com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage;

public class VersionedConfig {
    public RemoteConfig rulings;
    public long crashed;
}
