package fr.fentefen.lefigarov3.data.model;

import java.util.Hashtable;

/**
 * A category of the earlier article database, read from one row of its category table (column
 * name to value): id, name, icon, parent category (0 for a top-level one), and whether the user
 * chose it and whether it may go on "Ma Une".
 */
public class Category {
    private long id;
    private String name;
    private String icon;
    private long parent;
    private boolean isChosen;
    private boolean isMaUne;

    public static Category newInstance(Hashtable<String, String> values) {
        Category category = new Category();
        category.id = parseLong(values.get("_id"));
        category.name = values.get("name");
        category.icon = values.get("icon");
        category.parent = parseLong(values.get("parent"));
        category.isChosen = "1".equals(values.get("chosen"));
        category.isMaUne = "1".equals(values.get("is_ma_une"));
        return category;
    }

    private static long parseLong(String value) {
        return value == null || value.isEmpty() ? 0L : Long.parseLong(value);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public long getParent() {
        return parent;
    }

    public boolean isChosen() {
        return isChosen;
    }

    public void setIsChosen(boolean isChosen) {
        this.isChosen = isChosen;
    }

    public boolean isMaUne() {
        return isMaUne;
    }
}
