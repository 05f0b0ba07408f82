package fr.fentefen.lefigarov3.ui.fragments;

import android.view.View;

/**
 * Click on the game card of a section list: opens the game the card shows.
 */
public final class GameCardClickListener implements View.OnClickListener {
    private final SectionsFragment fragment;
    private final View cardView;
    private final int index;

    public GameCardClickListener(SectionsFragment fragment, View cardView, int index) {
        this.fragment = fragment;
        this.cardView = cardView;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        fragment.onGameCardClicked(cardView, index, view);
    }
}
