package evdarix.milibrisreader;

import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;

/**
 * Told of cast state changes while a home page video (0) or the live TV player (1) is on screen:
 * a new cast connection is reported to the analytics with the live video's parameters.
 */
public final class CastStateChangeListener implements CastStateListener {
    public final HomeAdapter adapter;
    public final int player;

    public CastStateChangeListener(HomeAdapter adapter, int player) {
        this.adapter = adapter;
        this.player = player;
    }

    @Override
    public void onCastStateChanged(int state) {
        if (state == CastState.CONNECTED) {
            HomeSectionFragment fragment = adapter.fragment;
            Analytics2.trackEvent(fragment.getActivity(), 20027, fragment.adParams);
        }
    }
}
