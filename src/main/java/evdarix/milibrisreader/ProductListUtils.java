package evdarix.milibrisreader;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;

/** Copies of billing product lists that later changes to the source cannot reach. */
public final class ProductListUtils {
    private ProductListUtils() {
    }

    public static <T> List<T> copyOf(Collection<? extends T> list) {
        return ImmutableList.copyOf(list);
    }
}
