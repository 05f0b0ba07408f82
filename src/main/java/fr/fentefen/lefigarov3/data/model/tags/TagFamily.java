package fr.fentefen.lefigarov3.data.model.tags;

import java.util.List;

/**
 * A group of hot tags; search families are the ones suggested in the search screen.
 */
public class TagFamily {

    private boolean search;
    private List<Tag> tags;

    public boolean isSearch() {
        return search;
    }

    public List<Tag> getTags() {
        return tags;
    }
}
