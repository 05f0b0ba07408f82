/*
 * Models one consent purpose and its vendors, and derives an overall ConsentStatus from them.
 * Standard purposes keep vendors in three lists, allowed, disallowed and pending; setVendor and
 * setForAllVendors move vendors between these lists, and getStatus reads their sizes. Custom
 * purposes, flagged by isCustom, keep vendors in customVendors keyed by id instead. They cache a
 * summary in customStatus, which checkCustomStatus recomputes from each vendor's own status. copy
 * gives an independent instance for editing.
 */
package com.valnozo.appconsentlibrary.model;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Purpose {

    /**
     * Banner types that mark a geolocation purpose; isGeolocation compares them ignoring case.
     */
    public static final String BANNER_GEOLOC_AD = "GEOLOC_AD";
    public static final String BANNER_GEOLOC_MARKET = "GEOLOC_MARKET";

    public String description;
    public boolean isCustom;
    /**
     * The JSON may name the id either "id" or "shortID"; either one fills this field.
     */
    @SerializedName(value = "id", alternate = "shortID")
    public String id;
    public String name;
    public String bannerType;
    @SerializedName("langs")
    public ArrayList<PurposeLanguage> languages;

    /**
     * Cached summary for custom purposes; it starts as PENDING and is refreshed by
     * checkCustomStatus or overwritten by setCustomStatus.
     */
    public ConsentStatus customStatus = ConsentStatus.PENDING;

    public ArrayList<Vendor> allowedVendors = new ArrayList<>();
    public ArrayList<Vendor> disallowedVendors = new ArrayList<>();
    public ArrayList<Vendor> pendingVendors = new ArrayList<>();

    /**
     * Not read by getStatus; copy shares this same array object with the copy rather than
     * duplicating it.
     */
    public SparseArray<Vendor> legVendors = new SparseArray<>();
    public Map<String, Vendor> customVendors = new HashMap<>();

    public PurposeViewType purposeViewType;

    public String layer;

    public ArrayList<Vendor> getAllowedVendors() {
        return allowedVendors;
    }

    public String getBannerType() {
        return bannerType;
    }

    public Map<String, Vendor> getCustomVendors() {
        return customVendors;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<Vendor> getDisallowedVendors() {
        return disallowedVendors;
    }

    public String getId() {
        return id;
    }

    public ArrayList<PurposeLanguage> getLanguages() {
        return languages;
    }

    public SparseArray<Vendor> getLegVendors() {
        return legVendors;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Vendor> getPendingVendors() {
        return pendingVendors;
    }

    public PurposeViewType getPurposeViewType() {
        return purposeViewType;
    }

    /**
     * Recomputes customStatus from customVendors before returning it, whereas
     * getCustomStatusWithoutCheck returns the cached value as it stands.
     */
    public ConsentStatus getCustomStatus() {
        checkCustomStatus();
        return customStatus;
    }

    public ConsentStatus getCustomStatusWithoutCheck() {
        return customStatus;
    }

    /**
     * With no custom vendors, customStatus is left unchanged. Otherwise: any PENDING vendor gives
     * PENDING, only ALLOWED gives ALLOWED, only others gives DISALLOWED, and a mix gives MIXED.
     * Any status besides PENDING and ALLOWED, such as MIXED or UNDEFINED, counts as disallowed.
     * Example: ALLOWED plus DISALLOWED gives MIXED; ALLOWED plus PENDING gives PENDING.
     */
    private void checkCustomStatus() {
        boolean pending = false;
        boolean allowed = false;
        boolean disallowed = false;

        if (customVendors.size() == 0) {
            return;
        }

        for (Vendor vendor: customVendors.values()) {
            if (vendor.getConsentStatus() == ConsentStatus.PENDING) {
                pending = true;
                // Stops at the first pending vendor, since it decides the result whatever the rest
                // are.
                break;
            } else if (vendor.getConsentStatus() == ConsentStatus.ALLOWED) {
                allowed = true;
            } else {
                disallowed = true;
            }
        }

        if (pending) {
            customStatus = ConsentStatus.PENDING;
        } else if (allowed && !disallowed) {
            customStatus = ConsentStatus.ALLOWED;
        } else if (disallowed && !allowed) {
            customStatus = ConsentStatus.DISALLOWED;
        } else {
            customStatus = ConsentStatus.MIXED;
        }
    }

    /**
     * Custom purposes return the recomputed customStatus. Otherwise the checks run in order: any
     * pending vendor gives PENDING, then no allowed vendors gives DISALLOWED (even when all three
     * lists are empty), then no disallowed gives ALLOWED, and anything else is MIXED. Example: 2
     * allowed, 1 disallowed, 0 pending gives MIXED.
     */
    public ConsentStatus getStatus() {
        if (isCustom) {
            checkCustomStatus();
            return customStatus;
        } else if (pendingVendors.size() != 0) {
            return ConsentStatus.PENDING;
        } else if (allowedVendors.size() == 0) {
            return ConsentStatus.DISALLOWED;
        } else if (disallowedVendors.size() == 0) {
            return ConsentStatus.ALLOWED;
        } else {
            return ConsentStatus.MIXED;
        }
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public boolean hasBannerType() {
        return bannerType != null && !bannerType.isEmpty();
    }

    public boolean isGeolocation() {
        return (BANNER_GEOLOC_AD.equalsIgnoreCase(bannerType) || BANNER_GEOLOC_MARKET.equalsIgnoreCase(bannerType));
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    /**
     * Only ALLOWED or DISALLOWED is pushed down to the custom vendors; PENDING or MIXED is stored
     * as the summary alone, so a later checkCustomStatus may replace it.
     */
    public void setCustomStatus(ConsentStatus customStatus) {
        for (Vendor vendor: customVendors.values()) {
            if (customStatus == ConsentStatus.ALLOWED || customStatus == ConsentStatus.DISALLOWED) {
                vendor.setConsentStatus(customStatus);
            }
        }
        this.customStatus = customStatus;
    }

    public void setCustomVendors(Map<String, Vendor> customVendors) {
        this.customVendors = customVendors;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisallowedVendors(ArrayList<Vendor> disallowedVendors) {
        this.disallowedVendors = disallowedVendors;
    }

    /**
     * Moves every vendor to one side and leaves customVendors untouched. For example, 1 allowed, 2
     * disallowed and 1 pending with allowed=true ends as 4 allowed and two empty lists. Entries
     * are appended without any duplicate check.
     */
    public void setForAllVendors(boolean allowed) {
        if (allowed) {
            allowedVendors.addAll(disallowedVendors);
            allowedVendors.addAll(pendingVendors);
            disallowedVendors.clear();
        } else {
            disallowedVendors.addAll(allowedVendors);
            disallowedVendors.addAll(pendingVendors);
            allowedVendors.clear();
        }
        pendingVendors.clear();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLegVendors(SparseArray<Vendor> legVendors) {
        this.legVendors = legVendors;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPendingVendors(ArrayList<Vendor> pendingVendors) {
        this.pendingVendors = pendingVendors;
    }

    public void setPurposeViewType(PurposeViewType purposeViewType) {
        this.purposeViewType = purposeViewType;
    }

    /**
     * For standard purposes, it searches pendingVendors first, then the opposite list, and moves
     * the vendor it finds into the target list; if nothing matches, nothing is added. For custom
     * purposes, it sets the vendor's status in customVendors and recomputes the summary.
     */
    public void setVendor(String id, boolean isAllowed) {
        if (!isCustom) {
            Vendor element = null;
            // The loop continues past a match, so with duplicate ids the last match is the one
            // used.
            for (Vendor vendor : pendingVendors) {
                if (vendor.getId().equals(id)) {
                    element = vendor;
                }
            }

            // Only pending and disallowed vendors are searched here, so a vendor already allowed
            // stays where it is.
            if (isAllowed) {
                if (element == null) {
                    for (Vendor vendor : disallowedVendors) {
                        if (vendor.getId().equals(id)) {
                            element = vendor;
                        }
                    }
                    disallowedVendors.remove(element);
                } else {
                    pendingVendors.remove(element);
                }
                if (element != null) {
                    allowedVendors.add(element);
                }

            } else {
                if (element == null) {
                    for (Vendor vendor : allowedVendors) {
                        if (vendor.getId().equals(id)) {
                            element = vendor;
                        }
                    }
                    allowedVendors.remove(element);
                } else {
                    // Disallowing a pending vendor removes every pending entry with that id, while
                    // the allow branch removes only the one matched object.
                    Iterator<Vendor> vendors = pendingVendors.iterator();

                    while (vendors.hasNext()) {
                        Vendor vendor = vendors.next();
                        if (vendor.getId().equals(id)) {
                            vendors.remove();
                        }
                    }
                }
                if (element != null) {
                    disallowedVendors.add(element);
                }
            }
        } else {
            // The id must be a key in customVendors; otherwise get returns null and the
            // setConsentStatus call throws NullPointerException.
            customVendors.get("" + id).setConsentStatus(isAllowed ? ConsentStatus.ALLOWED : ConsentStatus.DISALLOWED);
            checkCustomStatus();
        }
    }

    /**
     * Vendor lists and customVendors are filled with vendor.copy() results, and null source lists
     * come back as empty lists. languages becomes a new list holding the same entries.
     */
    public Purpose copy() {
        Purpose newPurpose = new Purpose();

        newPurpose.allowedVendors = new ArrayList<>();
        if (allowedVendors != null) {
            for (Vendor vendor : allowedVendors) {
                newPurpose.allowedVendors.add(vendor.copy());
            }
        }

        newPurpose.bannerType = bannerType;
        newPurpose.customStatus = customStatus;

        newPurpose.customVendors = new HashMap<>();
        if (customVendors != null) {
            for (String vendorId : customVendors.keySet()) {
                Vendor vendor = customVendors.get(vendorId).copy();
                newPurpose.customVendors.put(vendorId, vendor);
            }
        }

        newPurpose.description = description;

        newPurpose.disallowedVendors = new ArrayList<>();
        if (disallowedVendors != null) {
            for (Vendor vendor : disallowedVendors) {
                newPurpose.disallowedVendors.add(vendor.copy());
            }
        }

        newPurpose.id = id;
        newPurpose.isCustom = isCustom;
        newPurpose.languages = languages == null ? null : new ArrayList<>(languages);
        newPurpose.layer = layer;
        newPurpose.legVendors = legVendors;
        newPurpose.name = name;

        newPurpose.pendingVendors = new ArrayList<>();
        if (pendingVendors != null) {
            for (Vendor vendor : pendingVendors) {
                newPurpose.pendingVendors.add(vendor.copy());
            }
        }

        newPurpose.purposeViewType = purposeViewType;

        return newPurpose;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getLayer() {
        return layer;
    }

}
