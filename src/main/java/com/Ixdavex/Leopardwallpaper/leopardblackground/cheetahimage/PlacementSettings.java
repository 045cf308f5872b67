/*
 * Turns a comma list into six numbers and two strings, which bool uses as count limits and as
 * arguments to ruined. Any list that fails the checks leaves every number zero and every string
 * empty.
 */
package com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage;

public class PlacementSettings {

    /**
     * firstLimit and thirdLimit cap the ruined counts in bool; the other fields are passed on.
     */
    long firstLimit;
    long preAdDelay;
    long thirdLimit;
    long benchmarkCount;
    long skipFactor;
    long clicksAllowed;
    String network;
    String adUnitId;

    // Parses a comma-separated list of at least eight values; falls back to zeros and empty strings
    public PlacementSettings(String json){
        // Fields past the eighth are ignored. split drops trailing empty fields, so
        // "1,2,3,4,5,6,7," yields seven parts and takes the fallback.
        String [] res=json.split(",");
        if (res.length>7){
            // Spaces are removed from each field before checking, so " 12" counts as 12. Fields
            // 0–5 must parse as longs.
            if (isNumeric(res[0].replace(" ","")) && isNumeric(res[1].replace(" ","")) && isNumeric(res[2].replace(" ",""))
                    && isNumeric(res[3].replace(" ","")) && isNumeric(res[4].replace(" ","")) && isNumeric(res[5].replace(" ",""))){
                this.firstLimit=Long.parseLong(res[0].replace(" ",""));
                this.preAdDelay=Long.parseLong(res[1].replace(" ",""));
                this.thirdLimit=Long.parseLong(res[2].replace(" ",""));
                this.benchmarkCount=Long.parseLong(res[3].replace(" ",""));
                this.skipFactor=Long.parseLong(res[4].replace(" ",""));
                // A parsed value below 1 becomes 1, so 0 and -3 both give 1; only the fallback
                // leaves it 0.
                if (this.skipFactor<1){this.skipFactor=1;}
                this.clicksAllowed=Long.parseLong(res[5].replace(" ",""));
                // network is lower-cased, while adUnitId keeps its case.
                this.network=res[6].replace(" ","").toLowerCase();
                this.adUnitId=res[7].replace(" ","");

            } else {
                this.firstLimit=0;
                this.preAdDelay=0;
                this.thirdLimit=0;
                this.benchmarkCount=0;
                this.skipFactor=0;
                this.clicksAllowed=0;
                this.network="";
                this.adUnitId="";
            }
        } else {
            this.firstLimit=0;
            this.preAdDelay=0;
            this.thirdLimit=0;
            this.benchmarkCount=0;
            this.skipFactor=0;
            this.clicksAllowed=0;
            this.network="";
            this.adUnitId="";
        }

    }

    /**
     * True only if the whole string parses as a long. A sign is accepted, but an empty string, a
     * decimal or a value beyond the long range is rejected.
     */
    public boolean isNumeric(String value){
        try {
            Long.parseLong(value);

        } catch (NumberFormatException nfe){
            return false;
        }
        return true;
    }

}
