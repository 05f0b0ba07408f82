package evdarix.milibrisreader;

import android.view.View;

/**
 * Takes the taps on a part of a home card (the SMS media, 1; the weather card's information
 * area, 2 without and 3 with a saved zip code), so they do not reach the card's own click.
 */
public final class WidgetClickListener implements View.OnClickListener {
    public final int variant;

    public WidgetClickListener(int variant) {
        this.variant = variant;
    }

    @Override
    public void onClick(View view) {
        // The tap is consumed here on purpose: the card behind stays closed.
    }
}
