package fr.fentefen.lefigarov3.data.model;

import java.util.List;

public class LiveResponse {

    /**
     * The list of live items
     */
    List<Live> items;

    /**
     * May return null, since the field has no default value.
     */
    public List<Live> getItems() {
        return items;
    }
}
