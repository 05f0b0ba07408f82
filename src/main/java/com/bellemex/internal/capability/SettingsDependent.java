package com.bellemex.internal.capability;

import android.content.Context;

/**
 * A capability that also needs a device setting switched on, such as a location provider.
 */
public interface SettingsDependent {

    boolean isEnabled(Context context);
}
