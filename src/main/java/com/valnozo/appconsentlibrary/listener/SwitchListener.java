/*
 * Notified with the new ConsentStatus whenever a switch changes.
 */
package com.valnozo.appconsentlibrary.listener;

import com.valnozo.appconsentlibrary.model.ConsentStatus;

public interface SwitchListener {

    void onSwitchChanged(ConsentStatus newValue);
}
