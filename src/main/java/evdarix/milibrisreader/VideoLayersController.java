package evdarix.milibrisreader;

import android.view.View;

/**
 * The layers of a video ad: the player view, the overlay above it, and the layer now active (the
 * one the ad session measures).
 */
public class VideoLayersController {
    public View playerView;
    public View overlay;
    public Object activeLayer;
}
