package evdarix.milibrisreader;

import android.content.Context;

import fr.fenbelix.pleiads.data.adapters.CarrouselAdapter;

/**
 * Pages of a carousel or cube brick: the pleiads carousel adapter, one image page per media (ten
 * rounds of them for the cube).
 */
public final class MediaPagerAdapter extends CarrouselAdapter {
    public MediaPagerAdapter(Context context, boolean isCube) {
        super(context, isCube);
    }
}
