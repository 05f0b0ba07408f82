package evdarix.milibrisreader;

import java.util.Comparator;

import fr.fentefen.lefigarov3.data.model.graphql.Keyword;

/**
 * The app's list orders, chosen by index. 21: keywords by name, ignoring case.
 */
public final class SortComparator implements Comparator<Object> {

    private final int index;

    public SortComparator(int index) {
        this.index = index;
    }

    @Override
    public int compare(Object a, Object b) {
        if (index == 21) {
            String nameA = ((Keyword) a).getName();
            String nameB = ((Keyword) b).getName();
            return String.CASE_INSENSITIVE_ORDER.compare(nameA != null ? nameA : "", nameB != null ? nameB : "");
        }
        throw new IllegalStateException("Unknown order " + index);
    }
}
