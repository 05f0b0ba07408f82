/*
 * Notified when the vendor at a list position changes status, with its id.
 */
package com.valnozo.appconsentlibrary.listener;

import com.valnozo.appconsentlibrary.model.ConsentStatus;

public interface VendorListener {
    void vendorStatusChanged(int position, String newId, ConsentStatus isAllowed);
}
