/*
 * Holds a vendor list response: its purposes, vendors and list version, plus a maximum vendor id
 * set separately.
 */
package com.valnozo.appconsentlibrary.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class GvlResponse {

    @Expose
    public ArrayList<Purpose> purposes;

    @Expose
    public ArrayList<Vendor> vendors;

    @Expose
    public int vendorListVersion;

    public int maxVendorId;

    public ArrayList<Purpose> getPurposes() {
        return purposes;
    }

    public ArrayList<Vendor> getVendors() {
        return vendors;
    }

    /**
     * Returns vendorListVersion, though the getter's name differs from the field's.
     */
    public int getVersion() {
        return vendorListVersion;
    }

    public void setPurposes(ArrayList<Purpose> purposes) {
        this.purposes = purposes;
    }

    public void setVendors(ArrayList<Vendor> vendors) {
        this.vendors = vendors;
    }

    public int getMaxVendorId() {
        return maxVendorId;
    }

    public void setMaxVendorId(int maxVendorId) {
        this.maxVendorId = maxVendorId;
    }
}
