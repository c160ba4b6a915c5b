/*
 * Holds public string and long fields and nothing else, so other code fills and reads them
 * directly; retrieving keeps one of these in its linden field.
 */
package com.beldanix.wallpaper.pigeonbestwallpaper;

public class newsletter {

    public String enhancing;
    public String fertility;
    public String properly;
    public String silica11;
    public String silica12;
    public String silica21;
    public String silica22;
    public String silica41;
    public String silica42;
    public String silica31;
    public String silica32;
    public String lighter;

    public long looking;
    public long room;
    public long sumanta;
    public long explode;
    public long timestamp;
    public newsletter() {
    }

}
