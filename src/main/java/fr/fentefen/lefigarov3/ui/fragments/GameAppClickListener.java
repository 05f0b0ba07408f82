package fr.fentefen.lefigarov3.ui.fragments;

import android.view.View;

/**
 * Click on the games app card of a section list: opens the games app, or its store page.
 */
public final class GameAppClickListener implements View.OnClickListener {
    private final SectionsFragment fragment;

    public GameAppClickListener(SectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onCrosswordsClicked(view);
    }
}
