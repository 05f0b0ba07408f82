package com.bellemex.internal.capability;

import android.content.Context;

/**
 * A capability that needs a device feature, such as a camera or a location provider.
 */
public interface HardwareDependent {

    boolean isAvailable(Context context);
}
