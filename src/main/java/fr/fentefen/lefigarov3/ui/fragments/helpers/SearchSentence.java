package fr.fentefen.lefigarov3.ui.fragments.helpers;

/**
 * A search screen whose child pages read and set the searched text.
 */
public interface SearchSentence {

    /**
     * The searched text when it can be searched, else null.
     */
    String isSearchValid();

    void setSearchSentence(String search);
}
