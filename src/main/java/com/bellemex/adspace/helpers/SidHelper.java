package com.bellemex.adspace.helpers;

/** Holds the site id (sid) an ad space requests its ads for. */
public class SidHelper {
    private String sid;

    public SidHelper(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
