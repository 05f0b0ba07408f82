package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;

/**
 * Filter keeping the first elements of a list: true for as many calls as the limit, then false.
 * One instance serves one pass over one list.
 */
public final class ListLimiter implements Function1<Object, Boolean> {

    private final int limit;
    private int count;

    public ListLimiter(int limit) {
        this.limit = limit;
    }

    @Override
    public Boolean invoke(Object item) {
        return count++ < limit;
    }
}
