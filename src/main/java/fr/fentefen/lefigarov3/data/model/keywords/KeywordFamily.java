package fr.fentefen.lefigarov3.data.model.keywords;

import java.util.ArrayList;

/**
 * A group of hot keywords; search families are the ones suggested in the search screen.
 */
public class KeywordFamily {

    private boolean search;
    private ArrayList<KeywordSingle> keywords;

    public boolean isSearch() {
        return search;
    }

    public ArrayList<KeywordSingle> getKeywords() {
        return keywords;
    }
}
