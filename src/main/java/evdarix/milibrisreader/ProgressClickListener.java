package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.ui.activities.GazetteActivity;

/** Tap on one segment of the slides' progress bar: the slides jump to that segment's slide. */
public final class ProgressClickListener implements View.OnClickListener {
    public final int index;
    public final int kind;
    public final GazetteActivity activity;

    public ProgressClickListener(int index, int kind, GazetteActivity activity) {
        this.index = index;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pager.setCurrentItem(index);
    }
}
