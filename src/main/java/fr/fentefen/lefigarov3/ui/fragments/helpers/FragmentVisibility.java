package fr.fentefen.lefigarov3.ui.fragments.helpers;

/**
 * A page of a pager that is told when it becomes the visible page or stops being it, so it
 * reports its view and starts or stops its ads and media only while seen.
 */
public interface FragmentVisibility {

    void setFragmentVisible(boolean visible);
}
