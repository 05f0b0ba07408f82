package evdarix.milibrisreader;

import android.view.View;

/**
 * A banner ad loaded through mediation: gives the view that shows it.
 */
public interface AdAdapter {
    View getView();
}
