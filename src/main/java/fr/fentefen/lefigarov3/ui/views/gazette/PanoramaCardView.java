/*
 * A full card whose panorama image follows device rotation. init links a GyroscopeObserver to the
 * PanoramaImageView. onStart registers that observer with the context, and onStop unregisters it,
 * so rotation updates reach the image only between start and stop.
 */
package fr.fentefen.lefigarov3.ui.views.gazette;

import android.content.Context;
import android.util.AttributeSet;

import com.gjiazhe.panoramaimageview.GyroscopeObserver;
import com.gjiazhe.panoramaimageview.PanoramaImageView;

import fr.fentefen.gazette.R;

public class PanoramaCardView extends FullCardView {

    private GyroscopeObserver mGyroscopeObserver;

    public PanoramaCardView(Context context) {
        super(context);
    }

    public PanoramaCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanoramaCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PanoramaCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    void init() {
        super.init();

        mGyroscopeObserver = new GyroscopeObserver();
        // Sets the observer's maximum rotation to π/2 radians, which is 90 degrees.
        mGyroscopeObserver.setMaxRotateRadian(Math.PI / 2);
        ((PanoramaImageView)findViewById(R.id.image)).setGyroscopeObserver(mGyroscopeObserver);
    }

    @Override
    public void onStart() {
        super.onStart();
        mGyroscopeObserver.register(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering on stop ends the sensor updates until the next onStart.
        mGyroscopeObserver.unregister();
    }

    @Override
    int getLayoutId() {
        return R.layout.view_gazette_panorama;
    }
}
