/*
 * Holds one long and one newsletter record as public fields.
 */
package com.beldanix.wallpaper.pigeonbestwallpaper;

public class retrieving {

    public long nagendra;
    public newsletter linden;

    public retrieving() {
    }

}
