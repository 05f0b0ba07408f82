package fr.fentefen.lefigarov3.data.model.helper;

import java.util.Comparator;

import fr.fentefen.lefigarov3.data.model.Category;

/** Orders settings categories as {@link CategoryComparator} does: "Ma Une" first, then by name. */
public class LegacyCategoryComparator implements Comparator<Category> {

    @Override
    public int compare(Category first, Category second) {
        if (first.isMaUne() != second.isMaUne()) {
            return first.isMaUne() ? -1 : 1;
        }
        String firstName = first.getName() == null ? "" : first.getName();
        String secondName = second.getName() == null ? "" : second.getName();
        return firstName.compareToIgnoreCase(secondName);
    }
}
