package com.bellemex.internal.capability;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;
import java.util.List;

/**
 * The purpose of this abstract class is to factor common properties and
 * functionality between device capabilities (e.g. FineLocation, etc.) and
 * provide additional functionality for specific capabilities.
 * 
 */
abstract class Capability {
    private String mapName;
    private int Id;
    private PermissionRequestCallback permissionRequestCallback;

    /**
     * @return the defined Id representing the capability
     */
    public int getId() {
        return Id;
    }

    /**
     * @return Android Map name
     */
    public String getMapName() {
        return mapName;
    }

    /**
     * In case of Android 6, Native code should know whether the permission for a specific device capability has been added in the manifest or not.
     * If not added, then there is no point of making a run-time permission request which internally just does nothing silently.
     * @return true If the device capability permission has been added in the manifest.
     */
    protected boolean isAvailableInPackageInfo(Context context) {
        // Returns false when the package info cannot be read or the permission is not among the
        // requested permissions.
        try {
            String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            List<String> listOfPermissions = Arrays.asList(requestedPermissions);
            if (listOfPermissions.contains(getMapName())) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * This check underlying Capability values as extra conditions,
     * which may include: currently:
     * - Location: (fine/coarse) configured location access in Settings
     *
     * @param requestPermission if it needs to ask for permission implicitly the case of API 23 and above
     * @return true if underlying Capability values satisfy conditions.
     */
    public abstract boolean isExtraConditionsSatisfied(Context context, boolean requestPermission);

    /**
     * @return true if the capability is permitted by the user (e.g. has been "granted" the respective AndroidManifest permission).
     */
    public boolean isPermitted(Context context) {
        // Up to API 22 permissions are granted at install, so the grant plus the subclass
        // conditions (checked without requesting) decide the result. From API 23 on only the
        // manifest declaration is checked here, not the runtime grant.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            PackageManager packageManager = context.getPackageManager();
            return (
                    packageManager.checkPermission(getMapName(), context.getPackageName()) == PackageManager.PERMISSION_GRANTED
                            // The added check for 'extra' conditions
                            && isExtraConditionsSatisfied(context, false));
        } else {
            return isAvailableInPackageInfo(context);
        }
    }

    /**
     * Delegates wholly to the subclass check, which may start a runtime request when
     * requestPermission is true.
     */
    public boolean isPermitted(Context context, boolean requestPermission) {
        return isExtraConditionsSatisfied(context, requestPermission);
    }

    /**
     * Generic implementation for permission resolve. In case of Android 6, we should request for permission at run-time.
     *
     * @param context From where this request is going to be initiated.
     */
    public void requestPermission(Context context) {
        // Below API 23 this does nothing. From API 23 the context must be an Activity, otherwise
        // the cast throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = ((Activity) context);
            // No request is made while the system asks for a rationale. The callback fires before
            // the request, so listeners see it as pending before the dialog shows.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, getMapName())) {
                if (permissionRequestCallback != null) {
                    permissionRequestCallback.onRequestPermission(true);
                }
                // The id doubles as the request code and comes back in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, new String[]{getMapName()}, getId());
            }
        }
    }

    public void setId(int id) {
        Id = id;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public void setPermissionRequestCallback(PermissionRequestCallback permissionRequestCallback) {
        this.permissionRequestCallback = permissionRequestCallback;
    }
}
