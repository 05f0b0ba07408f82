package fr.fentefen.lefigarov3.ui.fragments;

import android.view.View;

/**
 * The subscription backfill shown where a home banner failed: opens the subscription screen.
 */
class BackfillClickListener implements View.OnClickListener {

    private final HPFragment$3 listener;

    BackfillClickListener(HPFragment$3 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        HPFragment$3.openCategoryActivity(listener, v);
    }
}
