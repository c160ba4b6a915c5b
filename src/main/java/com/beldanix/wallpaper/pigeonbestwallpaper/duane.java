/*
 * Parses one comma-separated config line into six longs and two strings, which bond and centered
 * use as counter limits and kung arguments. A line with fewer than eight fields, or a non-numeric
 * value among the first six, gives zero numbers and empty strings. Fields past the eighth are
 * ignored, and spaces are removed from each field used.
 */
package com.beldanix.wallpaper.pigeonbestwallpaper;

public class duane {
    long firstLimit;
    String action;
    long secondValue;
    long secondLimit;
    long windowStart;
    long windowLength;
    long thirdValue;
    String target;

    public duane(String remoteConfig){
        // split drops trailing empty fields, so "1,2,3,4,5,6,x," gives seven fields and the zero
        // config.
        String[] features = remoteConfig.split(",");
        if(features.length > (7)) {
            // Fields 0 to 5 must be longs. Example: "3, 60, 2, 0, 0, 1, Foo, bar" gives limits
            // 3 and 2, length 0 raised to 1, action "foo", target "bar".
            if(
                    (isNumeric(features[0].replace(" ","")) && isNumeric(features[1].replace(" ","")) && isNumeric(features[2].replace(" ","")) && isNumeric(features[3].replace(" ","")) && isNumeric(features[4].replace(" ","")) && isNumeric(features[5].replace(" ",""))) ) {
                this.firstLimit=Long.parseLong(features[0].replace(" ",""));
                this.secondValue=Long.parseLong(features[1].replace(" ",""));
                this.secondLimit=Long.parseLong(features[2].replace(" ",""));
                this.windowStart=Long.parseLong(features[3].replace(" ",""));
                this.windowLength=Long.parseLong(features[4].replace(" ",""));
                // A parsed length below 1 becomes 1, but the zero config leaves it at 0.
                if(this.windowLength < 1){
                    this.windowLength = 1;
                }
                this.thirdValue=Long.parseLong(features[5].replace(" ",""));
                // action is lowercased and target keeps its case.
                this.action=features[6].replace(" ","").toLowerCase();
                this.target=features[7].replace(" ","");

            }
            else{
                this.firstLimit=0;
                this.secondValue=0;
                this.secondLimit=0;
                this.windowStart=0;
                this.windowLength=0;
                this.thirdValue=0;
                this.action="";
                this.target="";
            }

        }
        else{
            this.firstLimit=0;
            this.secondValue=0;
            this.secondLimit=0;
            this.windowStart=0;
            this.windowLength=0;
            this.thirdValue=0;
            this.action="";
            this.target="";
        }

    }
    /**
     * Accepts exactly what Long.parseLong accepts, so "-5" and "+5" pass, while "5.0" and values
     * outside the long range fail.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch(NumberFormatException nfe) {
            return false;
        }
        return true;
    }

}
