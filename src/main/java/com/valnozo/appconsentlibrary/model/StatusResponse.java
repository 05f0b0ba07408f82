/*
 * Carries the result of a consent status lookup: the message and status code from JSON, plus a
 * consent string, custom purposes and per-purpose vendor consents. fromStoreBody builds one
 * locally from a StoreBody and sets status 200, so hasUpdate reports true.
 */
package com.valnozo.appconsentlibrary.model;

import android.util.SparseArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StatusResponse {

    @Expose
    @SerializedName("Message")
    public String message;

    public String consentString;

    @Expose
    @SerializedName("Status")
    public int status;

    public ArrayList<Purpose> purposes;

    /**
     * Keyed by numeric purpose id; each Purpose in it holds only allowed and disallowed vendors.
     */
    public SparseArray<Purpose> consents;

    public static StatusResponse fromStoreBody(StoreBody storeBody) {
        StatusResponse response = new StatusResponse();

        response.setStatus(200);
        response.setConsentString(storeBody.getConsentString());
        SparseArray<Purpose> consents = new SparseArray<>();

        for (int i = 0; i < storeBody.getConsents().size(); ++i) {
            StoreBody.StoreArrayObject purposeList = storeBody.getConsents().get(i);
            // Each consent id must look like vendorId_purposeId, so "12_3" puts vendor 12 under
            // purpose 3. An id without an underscore throws ArrayIndexOutOfBoundsException, and a
            // non-numeric purpose part throws NumberFormatException.
            String[] split = purposeList.getId().split("_");
            String id = split[0];
            int purposeId = Integer.parseInt(split[1]);

            // The Purpose is created the first time its id appears, so later entries for the same
            // purpose collect in it.
            if (consents.get(purposeId) == null) {
                consents.put(purposeId, new Purpose());
            }

            if (purposeList.getState()) {
                consents.get(purposeId).getAllowedVendors().add(new Vendor(id, "", "", false,false));
            } else {
                consents.get(purposeId).getDisallowedVendors().add(new Vendor(id, "", "", false, false));
            }
        }
        response.setConsents(consents);

        ArrayList<Purpose> purposes = new ArrayList<>();
        // Each purpose entry becomes a custom Purpose set from its boolean state; it has no custom
        // vendors, so setCustomStatus only stores the status.
        for (int i = 0; i < storeBody.getPurposes().size(); ++i) {
            StoreBody.StoreArrayObject purposeList = storeBody.getPurposes().get(i);
            Purpose purpose = new Purpose();
            purpose.setId(purposeList.getId());
            purpose.setCustom(true);
            purpose.setCustomStatus(purposeList.getState() ? ConsentStatus.ALLOWED : ConsentStatus.DISALLOWED);
            purposes.add(purpose);
        }
        response.setPurposes(purposes);

        return response;
    }

    public String getConsentString() {
        return consentString;
    }

    public SparseArray<Purpose> getConsents() {
        return consents;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Purpose> getPurposes() {
        return purposes;
    }

    public int getStatus() {
        return status;
    }

    public void setConsentString(String consentString) {
        this.consentString = consentString;
    }

    public void setConsents(SparseArray<Purpose> consents) {
        this.consents = consents;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPurposes(ArrayList<Purpose> purposes) {
        this.purposes = purposes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * True only for status 200, the value fromStoreBody sets.
     */
    public boolean hasUpdate() {
        return status == 200;
    }

}
