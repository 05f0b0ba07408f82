/*
 * Answers device-permission questions from a fixed static list of optional capabilities and two
 * mandatory ones. All state is static and shared: a pending-request flag, the latest caller's
 * result block, a publisher GPS switch and weak references to registered ad spaces. A requesting
 * check stores the block, suppresses the request if one is pending, and attaches a callback that
 * marks the request pending, notifies the block and pauses ad spaces. onRequestPermissionsResult
 * then clears the flag, resumes the ad spaces and forwards the results.
 */
package com.bellemex.internal.capability;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.bellemex.AdSpace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CapabilityManager implements PermissionResultListener {
    private static ArrayList<Capability> mCapabilities = new ArrayList<>();
    /**
     * isPermissionRequested is true from the moment a configured callback fires until
     * onRequestPermissionsResult runs. isGPSEnabledByPublisher starts false, so fine location
     * reads as disabled until the publisher turns it on.
     */
    private static boolean isPermissionRequested, isGPSEnabledByPublisher;
    /**
     * Overwritten by every requesting check, so only the block from the most recent call is
     * notified of a request and of its results.
     */
    private static PermissionResultCallBlock resultCallBlock;
    /**
     * Weak references let registered ad spaces be collected without unregistering. The list stays
     * null until the first registration, which is why every reader checks for null.
     */
    private static List<WeakReference<AdSpace>> registeredWeakAdSpaceReference;

    /**
     * Mandatory device requirements that must be satisfied irrespective of
     * device capabilities requested by ad-spaces.
     */
    public enum MandatoryCapability {
        ACCESS_NETWORK_STATE, INTERNET
    }

    public enum OptionalCapability {
        READ_PHONE_STATE, WRITE_CALENDAR, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_WIFI_STATE, RECORD_AUDIO, CAMERA
    }

    static {
        // The order of this list fixes the order of ids in getDisabledDeviceCapabilities. For
        // example, Storage (5) comes before Camera (9), so with only those two disabled the result
        // is "5,9".
        mCapabilities.add(new PhoneStateCapability());
        mCapabilities.add(new CalendarCapability());
        mCapabilities.add(new StorageCapability());
        mCapabilities.add(new FineLocationCapability());
        mCapabilities.add(new CoarseLocationCapability());
        mCapabilities.add(new WifiCapability());
        mCapabilities.add(new RecordAudioCapability());
        mCapabilities.add(new CameraCapability());
    }

    public CapabilityManager() {
        // Registers this instance with AdSpace to receive permission results.
        // onRequestPermissionsResult is what clears the pending flag and resumes paused ad spaces.
        AdSpace.setRequestListener(this);
    }

    /**
     * Attaches the callback only when no request is pending. In that case callers have already
     * forced requestPermission to false, so no request can start without the callback in place.
     */
    private static void configureCapability(Capability capability) {
        if (!isPermissionRequested) {
            capability.setPermissionRequestCallback(new PermissionRequestCallback() {
                @Override
                public void onRequestPermission(boolean isRequested) {
                    // Capability.requestPermission passes true here just before asking the system,
                    // so later requesting checks are suppressed until results come back.
                    isPermissionRequested = isRequested;
                    if (resultCallBlock != null)
                        resultCallBlock.onPermissionRequested();
                    pauseAdSpace();
                }
            });
        }
    }

    /**
     * Builds a comma-separated list of the ids of optional capabilities that count as disabled, in
     * list order. It is empty when every capability passes.
     */
    public static String getDisabledDeviceCapabilities(Context context) {
        StringBuilder disabledCapabilities = new StringBuilder();
        for (Capability capability : mCapabilities) {
            // On API 22 and below this checks the install-time grant plus extra conditions. On
            // newer APIs it checks only that the manifest declares the permission.
            boolean result = capability.isPermitted(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // A capability for which the system would show a rationale, because the user
                    // denied it before, counts as disabled.
                    result = result & !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, capability.getMapName());
                } catch (ClassCastException e) {
                    // The rationale check needs an Activity, so any other Context marks every
                    // capability disabled on API 23 and above.
                    result = false;
                }
            }
            // GPS also needs to be enabled by the publisher of the application
            if (capability instanceof FineLocationCapability) {
                // Fine location also needs the switch set through setGPSEnabledByPublisher.
                result = result & isGPSEnabledByPublisher;
            }

            if (!result) {
                // The first id goes in bare and later ones get a leading comma, e.g. ids 2 then 9
                // give "2,9".
                if (disabledCapabilities.length() == 0) {
                    disabledCapabilities.append("" + capability.getId());
                } else {
                    disabledCapabilities.append("," + capability.getId());
                }
            }
        }

        return disabledCapabilities.toString();
    }

    /**
     * Checks network state and internet without ever prompting. The internet check is skipped when
     * the network check fails.
     */
    public static boolean hasMandatoryCapabilities(Context context) {
        Capability capability = new NetworkCapability();
        Capability internetCapability = new InternetCapability();
        return capability.isPermitted(context, false) && internetCapability.isPermitted(context, false);
    }

    public static boolean isCalendarCapabilityPermitted(Context context) {
        return new CalendarCapability().isPermitted(context);
    }

    public static boolean isCalendarCapabilityPermitted(Context context, PermissionResultCallBlock block, boolean requestPermission) {
        resultCallBlock = block;
        CalendarCapability calendar = new CalendarCapability();
        // A request is suppressed while another is pending, so a second dialog is not started
        // before results arrive.
        requestPermission = requestPermission & !isPermissionRequested;
        configureCapability(calendar);
        return calendar.isPermitted(context, requestPermission);
    }

    public static boolean isCameraCapabilityPermitted(Context context) {
        return new CameraCapability().isPermitted(context);
    }

    public static boolean isCameraCapabilityPermitted(Context context, PermissionResultCallBlock block, boolean requestPermission) {
        resultCallBlock = block;
        CameraCapability cameraCapability = new CameraCapability();
        requestPermission = requestPermission & !isPermissionRequested;
        configureCapability(cameraCapability);
        return cameraCapability.isPermitted(context, requestPermission);
    }

    public static boolean isCoarseLocationCapabilityPermitted(Context context) {
        return new CoarseLocationCapability().isPermitted(context);
    }

    public static boolean isCoarseLocationCapabilityPermitted(Context context, PermissionResultCallBlock block, boolean requestPermission) {
        resultCallBlock = block;
        Capability coarseLocation = new CoarseLocationCapability();
        requestPermission = requestPermission & !isPermissionRequested;
        configureCapability(coarseLocation);
        return coarseLocation.isPermitted(context, requestPermission);
    }

    public static boolean isFineLocationCapabilityPermitted(Context context) {
        // GPS also needs to be enabled by manifest and publisher
        return new FineLocationCapability().isPermitted(context) && isGPSEnabledByPublisher;
    }

    public static boolean isFineLocationCapabilityPermitted(Context context, PermissionResultCallBlock block, boolean requestPermission) {
        resultCallBlock = block;
        Capability fineLocation = new FineLocationCapability();
        requestPermission = requestPermission & !isPermissionRequested;
        configureCapability(fineLocation);
        // GPS also needs to be enabled by manifest and publisher
        return fineLocation.isPermitted(context, requestPermission) && isGPSEnabledByPublisher;
    }

    public static boolean isPhoneStateCapabilityPermitted(Context context) {
        return new PhoneStateCapability().isPermitted(context);
    }

    public static boolean isPhoneStateCapabilityPermitted(Context context, PermissionResultCallBlock block, boolean requestPermission) {
        resultCallBlock = block;
        Capability phoneState = new PhoneStateCapability();
        requestPermission = requestPermission & !isPermissionRequested;
        configureCapability(phoneState);
        return phoneState.isPermitted(context, requestPermission);
    }

    public static boolean isRecordAudioCapabilityPermitted(Context context) {
        return new RecordAudioCapability().isPermitted(context);
    }

    public static boolean isRecordAudioCapabilityPermitted(Context context, PermissionResultCallBlock block, boolean requestPermission) {
        resultCallBlock = block;
        Capability recordAudio = new RecordAudioCapability();
        requestPermission = requestPermission & !isPermissionRequested;
        configureCapability(recordAudio);
        return recordAudio.isPermitted(context, requestPermission);
    }

    public static boolean isStorageCapabilityPermitted(Context context) {
        return new StorageCapability().isPermitted(context);
    }

    public static boolean isStorageCapabilityPermitted(Context context, PermissionResultCallBlock block, boolean requestPermission) {
        resultCallBlock = block;
        StorageCapability storage = new StorageCapability();
        requestPermission = requestPermission & !isPermissionRequested;
        configureCapability(storage);
        return storage.isPermitted(context, requestPermission);
    }

    public static boolean isWifiCapabilityPermitted(Context context) {
        return new WifiCapability().isPermitted(context);
    }

    public static boolean isWifiCapabilityPermitted(Context context, PermissionResultCallBlock block, boolean requestPermission) {
        // Unlike the other requesting checks, this one neither stores the block nor reads or
        // configures the pending-request state. It just passes requestPermission through.
        return new WifiCapability().isPermitted(context, requestPermission);
    }

    /**
     * Pauses each live registered ad space that isn't already paused. Collected references are
     * skipped, not removed.
     */
    private static void pauseAdSpace() {
        if (registeredWeakAdSpaceReference != null && registeredWeakAdSpaceReference.size() > 0) {
            for (WeakReference<AdSpace> weakReference : registeredWeakAdSpaceReference) {
                AdSpace adSpace = weakReference.get();
                if (adSpace != null && !adSpace.isPaused()) {
                    adSpace.pause();
                }
            }
        }
    }

    /**
     * There is no duplicate check: registering the same ad space twice adds two entries.
     */
    public static void registerAdSpace(AdSpace adSpace) {
        if (registeredWeakAdSpaceReference == null) {
            registeredWeakAdSpaceReference = new ArrayList<>();
        }
        registeredWeakAdSpaceReference.add(new WeakReference<>(adSpace));
    }

    /**
     * Resumes only live ad spaces that are currently paused.
     */
    private static void resumeAdSpace() {
        if (registeredWeakAdSpaceReference != null && registeredWeakAdSpaceReference.size() > 0) {
            for (WeakReference<AdSpace> weakReference : registeredWeakAdSpaceReference) {
                AdSpace adSpace = weakReference.get();
                if (adSpace != null && adSpace.isPaused()) {
                    adSpace.resume();
                }
            }
        }
    }

    /**
     * Removes the matching live reference. If the same ad space was registered more than once,
     * only the last match goes per call, and cleared references stay in the list.
     */
    public static void unregisterAdSpace(AdSpace adSpace) {
        WeakReference<AdSpace> unregisteredRef = null;
        if (registeredWeakAdSpaceReference != null && registeredWeakAdSpaceReference.size() > 0) {
            for (WeakReference<AdSpace> weakReference : registeredWeakAdSpaceReference) {
                AdSpace currentSpace = weakReference.get();
                if (currentSpace != null && currentSpace == adSpace) {
                    unregisteredRef = weakReference;
                }
            }
        }
        if (unregisteredRef != null) {
            registeredWeakAdSpaceReference.remove(unregisteredRef);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The flag is cleared before the block runs, so a requesting check made from within
        // perform is not suppressed.
        isPermissionRequested = false;
        resumeAdSpace();
        if (resultCallBlock != null) {
            resultCallBlock.perform(requestCode, permissions, grantResults);
        }
    }

    public void setGPSEnabledByPublisher(boolean enabledByPublisher) {
        isGPSEnabledByPublisher = enabledByPublisher;
    }

}
