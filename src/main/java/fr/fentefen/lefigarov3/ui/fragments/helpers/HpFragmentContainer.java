package fr.fentefen.lefigarov3.ui.fragments.helpers;

/**
 * A fragment holding a feed: what it shows (label, search tag, address) and the download of its
 * content.
 */
public interface HpFragmentContainer {

    String getLabel();

    String getSearchTag();

    /** The address of the section shown, none by default. */
    default String getUrl() {
        return null;
    }

    /** Downloads the feed's content again. */
    void makeDownload();
}
