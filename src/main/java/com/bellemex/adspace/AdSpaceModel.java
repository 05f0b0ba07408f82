package com.bellemex.adspace;

import android.content.Context;
import android.location.Location;
import android.view.View;

import com.bellemex.AdInfo;
import com.bellemex.adspace.helpers.SidHelper;
import com.bellemex.adspace.models.AdBehaviour;
import com.bellemex.adspace.models.AdEndAction;
import com.bellemex.adspace.models.AdSpaceFrame;
import com.bellemex.adspace.models.RunTaskState;
import com.bellemex.exception.WSException;
import com.bellemex.internal.device.DeviceInfo;
import com.bellemex.internal.entity.AVMediaObject;
import com.bellemex.internal.entity.AdAnimationObject;
import com.bellemex.internal.entity.AdDimensionObject;
import com.bellemex.internal.managers.AdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * State of one ad space: its sid and behaviour, the device it runs on, its ad manager, frame and
 * dimensions, the ad being shown (html, animation, media to start by itself), the user's location
 * and the errors logged until they are published.
 */
public class AdSpaceModel {
    /** Id of the switcher holding the ad views and the video layout. */
    public static final int PARENT_VIEW_SWITCHER_ID = View.generateViewId();

    private final AdSpaceFrame frame = new AdSpaceFrame();
    private final List<WSException> exceptionLogHolder = new ArrayList<>();
    private SidHelper sidHelper;
    private AdBehaviour adBehaviour;
    private DeviceInfo deviceInfo;
    private AdManager adManager;
    private AdInfo currentAdInfo;
    private AdDimensionObject adDimension;
    private AdAnimationObject adAnimation;
    private AVMediaObject autoPlayMedia;
    private String adHtml;
    private Location userCurrentLocation;
    private RunTaskState adSpaceRunTaskState;
    private AdEndAction defaultAdEndAction;

    /** Reads the device and creates the ad manager of the given controller. */
    public void initialize(Context context, AdSpaceController controller) {
        deviceInfo = new DeviceInfo(context);
        adManager = new AdManager(context, controller);
    }

    public SidHelper getSidHelper() {
        return sidHelper;
    }

    public void setSidHelper(SidHelper sidHelper) {
        this.sidHelper = sidHelper;
    }

    public String getSid() {
        return sidHelper != null ? sidHelper.getSid() : null;
    }

    public AdBehaviour getAdBehaviour() {
        return adBehaviour;
    }

    public void setAdBehaviour(AdBehaviour adBehaviour) {
        this.adBehaviour = adBehaviour;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public AdSpaceFrame getFrame() {
        return frame;
    }

    public AdInfo getCurrentAdInfo() {
        return currentAdInfo;
    }

    public void setCurrentAdInfo(AdInfo currentAdInfo) {
        this.currentAdInfo = currentAdInfo;
    }

    public AdDimensionObject getAdDimension() {
        return adDimension;
    }

    public void setAdDimension(AdDimensionObject adDimension) {
        this.adDimension = adDimension;
    }

    public AdAnimationObject getAdAnimation() {
        return adAnimation;
    }

    public void setAdAnimation(AdAnimationObject adAnimation) {
        this.adAnimation = adAnimation;
    }

    public boolean hasAutoPlayMedia() {
        return autoPlayMedia != null;
    }

    public AVMediaObject getAutoPlayMedia() {
        return autoPlayMedia;
    }

    public void setAutoPlayMedia(AVMediaObject autoPlayMedia) {
        this.autoPlayMedia = autoPlayMedia;
    }

    public String getAdHtml() {
        return adHtml;
    }

    public void setAdHtml(String adHtml) {
        this.adHtml = adHtml;
    }

    public Location getUserCurrentLocation() {
        return userCurrentLocation;
    }

    public void setUserCurrentLocation(Location userCurrentLocation) {
        this.userCurrentLocation = userCurrentLocation;
    }

    /** The location last reported for the user. */
    public void setCoordinates(Location location) {
        this.userCurrentLocation = location;
    }

    public RunTaskState getAdSpaceRunTaskState() {
        return adSpaceRunTaskState;
    }

    public void setAdSpaceRunTaskState(RunTaskState adSpaceRunTaskState) {
        this.adSpaceRunTaskState = adSpaceRunTaskState;
    }

    public AdEndAction getDefaultAdEndAction() {
        return defaultAdEndAction;
    }

    public void setDefaultAdEndAction(AdEndAction defaultAdEndAction) {
        this.defaultAdEndAction = defaultAdEndAction;
    }

    public List<WSException> getExceptionLogHolder() {
        return exceptionLogHolder;
    }

    public void addExceptionLog(WSException exception) {
        exceptionLogHolder.add(exception);
    }
}
