/*
 * Keeps the most recent cellular signal strength from telephony callbacks in signalStrengthValue,
 * which stays 0 until the first callback.
 */
package com.valnozo.appconsentlibrary.listener

import android.telephony.PhoneStateListener
import android.telephony.SignalStrength

class AppConsentPhoneStateListener : PhoneStateListener() {

    var signalStrengthValue: Int = 0
        get() = field
        set(value) {
            field = value
        }

    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        super.onSignalStrengthsChanged(signalStrength)
        // GSM reports an ASU value (99 = unknown) that is converted to dBm; CDMA reports dBm directly
        signalStrengthValue = if (signalStrength.isGsm) {
            if (signalStrength.gsmSignalStrength != 99) {
                // For example, ASU 10 becomes 10 * 2 - 113 = -93 dBm.
                signalStrength.gsmSignalStrength * 2 - 113
            } else {
                // Unknown stays as the raw 99, not a dBm value.
                signalStrength.gsmSignalStrength
            }
        } else {
            signalStrength.cdmaDbm
        }
    }
}
