package com.bellemex.internal.views.avrpc;

/**
 * Which controls the ad's video player shows; each one stays hidden until the ad's script
 * switches it on.
 */
public class VideoControlPanel {
    public boolean showCloseButton;
    public boolean showControlsContainer;
    public boolean showFullscreenButton;
    public boolean showPlayPauseButton;
    public boolean showVideoTimeLabel;
    public boolean showBufferingIndicator;
    public boolean showProgressBar;
}
