package fr.fentefen.lefigarov3.data.model.helper;

import java.util.List;

import fr.fentefen.lefigarov3.data.model.DynamicWidgetItem;

/**
 * Root of the dynamic widgets file: the widgets to show in the home feed.
 */
public class DynamicWidgetsHelper {

    private List<DynamicWidgetItem> items;

    public List<DynamicWidgetItem> getItems() {
        return items;
    }
}
