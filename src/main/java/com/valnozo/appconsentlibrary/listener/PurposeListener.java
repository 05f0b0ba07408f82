/*
 * Receives purpose-list events: whether a header string exists, per-position purpose status
 * changes with the new id, and save requests.
 */
package com.valnozo.appconsentlibrary.listener;

import com.valnozo.appconsentlibrary.model.ConsentStatus;

public interface PurposeListener {

    void displayHeader(boolean haveStringToDisplay);

    void purposeStatusChanged(int position, String newId, ConsentStatus status);

    void saveConsent();
}
