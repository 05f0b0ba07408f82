package com.bellemex.internal.capability;

import android.Manifest;

/**
 * Calendar write access with id 3, used to save ad events in the user's calendar.
 */
class CalendarCapability extends GrantedPermissionCapability {

    public CalendarCapability() {
        super(3, Manifest.permission.WRITE_CALENDAR);
    }
}
