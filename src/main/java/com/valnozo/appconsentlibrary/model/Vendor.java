/*
 * Holds one vendor's identity, policy link and two lists of purpose ids, plus display-side state:
 * a consent status, a view type and two flags. The constructor starts every vendor as PENDING with
 * view type VENDOR, leaving both id lists null until set. copy() builds a duplicate whose lists
 * are fresh ArrayLists, so list edits on one vendor do not show up in the other.
 */
package com.valnozo.appconsentlibrary.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class Vendor
{
    /**
     * Only this field and the next four carry Gson's Expose mark; the flags, status and view type
     * below do not.
     */
    @Expose
    public String id;

    @Expose
    public String name;

    @Expose
    public String policyUrl;

    @Expose
    public ArrayList<Integer> purposeIds;

    @Expose
    public ArrayList<Integer> legIntPurposeIds;

    public boolean isLegVendor;

    public ConsentStatus consentStatus;

    public boolean isExtraVendor;

    public VendorViewType vendorViewType;

    public Vendor(String id, String name, String policyUrl, boolean isLegVendor, boolean isExtraVendor)
    {
        this.id = id;
        this.name = name;
        this.policyUrl = policyUrl;
        // Every new vendor starts undecided; callers set the real status afterwards.
        this.consentStatus = ConsentStatus.PENDING;
        this.vendorViewType = VendorViewType.VENDOR;
        this.isLegVendor = isLegVendor;
        this.isExtraVendor = isExtraVendor;
    }

    public Vendor copy()
    {
        // The constructor resets status and view type to their defaults, so the setters below must
        // copy the current values back over them.
        Vendor copy = new Vendor(id, name, policyUrl, isLegVendor, isExtraVendor);
        copy.setConsentStatus(consentStatus);
        copy.setVendorViewType(vendorViewType);
        // Each list is copied into a new ArrayList so the copy can be changed alone, while the
        // Integer elements are shared, which is harmless because Integer is immutable; a null list
        // stays null.
        copy.setPurposeIds(purposeIds == null ? null : new ArrayList<>(purposeIds));
        copy.setLegIntPurposeIds(legIntPurposeIds == null ? null : new ArrayList<>(legIntPurposeIds));
        return copy;
    }

    public ConsentStatus getConsentStatus()
    {
        return consentStatus;
    }

    public String getId()
    {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this vendor.
     */
    public ArrayList<Integer> getLegIntPurposeIds()
    {
        return legIntPurposeIds;
    }

    public String getName()
    {
        return name;
    }

    public String getPolicyUrl()
    {
        return policyUrl;
    }

    public ArrayList<Integer> getPurposeIds()
    {
        return purposeIds;
    }

    public VendorViewType getVendorViewType()
    {
        return this.vendorViewType;
    }

    public boolean isExtraVendor()
    {
        return isExtraVendor;
    }

    public boolean isLegVendor()
    {
        return isLegVendor;
    }

    public void setConsentStatus(ConsentStatus consentStatus)
    {
        this.consentStatus = consentStatus;
    }

    public void setExtraVendor(boolean extraVendor)
    {
        isExtraVendor = extraVendor;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setLegIntPurposeIds(ArrayList<Integer> legIntPurposeIds)
    {
        this.legIntPurposeIds = legIntPurposeIds;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPurposeIds(ArrayList<Integer> purposeIds)
    {
        this.purposeIds = purposeIds;
    }

    public void setVendorViewType(VendorViewType vendorViewType)
    {
        this.vendorViewType = vendorViewType;
    }
}
