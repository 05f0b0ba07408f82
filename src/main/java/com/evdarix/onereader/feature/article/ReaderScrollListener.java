/*
 * Passes the recycler's current vertical scroll offset to ArticleFragment.ReaderActions on every
 * scroll event, and does nothing when it was built with null actions.
 */
package com.evdarix.onereader.feature.article;

import androidx.recyclerview.widget.RecyclerView;

import evdarix.milibrisreader.ScrollListenerBase;

public final class ReaderScrollListener extends ScrollListenerBase {
    public final ArticleFragment.ReaderActions readerActions;

    public ReaderScrollListener(ArticleFragment.ReaderActions readerActions) {
        this.readerActions = readerActions;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ArticleFragment.ReaderActions readerActions = this.readerActions;
        if (readerActions != null) {
            readerActions.scrolling(recyclerView.computeVerticalScrollOffset());
        }
    }
}
