package fr.fentefen.lefigarov3.helpers;

import android.view.View;

/**
 * An article screen with a summary: each header of the body is registered with the view that
 * scrolls to it.
 */
public interface SummaryHost {

    void putSummaryHeader(String header, View clickable);
}
