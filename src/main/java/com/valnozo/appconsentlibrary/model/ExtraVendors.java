/*
 * Gson model for a list of extra vendors read from the "extraVendors" key; each vendor carries an
 * id, name, policy URL and the ids of its extra purposes.
 */
package com.valnozo.appconsentlibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExtraVendors {

    /**
     * Initialised to an empty list, so a fresh instance returns an empty list from getVendors
     * rather than null.
     */
    @SerializedName("extraVendors")
    @Expose
    public ArrayList<ExtraVendor> vendors = new ArrayList<>();

    public ArrayList<ExtraVendor> getVendors() {
        return vendors;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ExtraVendors; its fields
     * stay null until filled.
     */
    public class ExtraVendor {
        @Expose
        public ArrayList<String> extraPurposeIds;
        @Expose
        public String id;
        @Expose
        public String name;
        @Expose
        public String policyUrl;

        public ArrayList<String> getExtraPurposeIds() {
            return extraPurposeIds;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPolicyUrl() {
            return policyUrl;
        }
    }
}
