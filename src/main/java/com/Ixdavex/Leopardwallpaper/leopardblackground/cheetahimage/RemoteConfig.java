/*
 * A plain holder that Gson fills from the JSON stored under "inhibition". Fields with no matching
 * JSON name keep 0 or null.
 */
package com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage;

public class RemoteConfig {

    public long suppliers;
    public long swingers;
    public long davidson;
    public long onset;
    public long winners;
    public String jovi;
    public String pots;
    public String edi;
    public String jaigupta;
    public String fadlullah11;
    public String fadlullah12;
    public String fadlullah21;
    public String fadlullah22;
    public String fadlullah31;
    public String fadlullah32;
    /**
     * The only field read by bool, which passes it to PlacementSettings as the comma list.
     */
    public String fadlullah41;
    public String fadlullah42;
}
