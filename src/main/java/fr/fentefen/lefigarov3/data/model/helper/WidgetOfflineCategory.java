package fr.fentefen.lefigarov3.data.model.helper;

/**
 * A category offered for the widget or for offline reading beside the server's list: its id
 * and the name shown.
 */
public class WidgetOfflineCategory {
    private final long categoryId;
    private final String name;

    public WidgetOfflineCategory(long categoryId, String name) {
        this.categoryId = categoryId;
        this.name = name;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
