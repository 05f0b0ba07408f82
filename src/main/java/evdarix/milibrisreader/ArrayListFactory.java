package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/**
 * List field access for messages whose repeated fields are plain mutable lists, created on first
 * read.
 */
public final class ArrayListFactory extends ListAccessor {
    @Override
    public final void clearList(Object target, long offset) {
        readList(target, offset).clear();
    }

    @Override
    public final List readList(Object target, long offset) {
        List list = (List) UnsafeHolder.UNSAFE.getObject(target, offset);
        if (list == null) {
            list = new ArrayList();
            UnsafeHolder.UNSAFE.putObject(target, offset, list);
        }
        return list;
    }

    @Override
    public final void mergeList(GeneratedMessageBase in, Object target, long offset) {
        List other = (List) UnsafeHolder.UNSAFE.getObject(in, offset);
        if (other != null && !other.isEmpty()) {
            readList(target, offset).addAll(other);
        }
    }
}
