package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List field access for messages whose repeated fields are held as unmodifiable lists: every
 * change stores a new list.
 */
public final class UnmodifiableListFactory extends ListAccessor {
    @Override
    public final void clearList(Object target, long offset) {
        UnsafeHolder.UNSAFE.putObject(target, offset, Collections.emptyList());
    }

    @Override
    public final List readList(Object target, long offset) {
        List list = (List) UnsafeHolder.UNSAFE.getObject(target, offset);
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public final void mergeList(GeneratedMessageBase in, Object target, long offset) {
        List other = (List) UnsafeHolder.UNSAFE.getObject(in, offset);
        if (other == null || other.isEmpty()) {
            return;
        }
        List merged = new ArrayList(readList(target, offset));
        merged.addAll(other);
        UnsafeHolder.UNSAFE.putObject(target, offset, Collections.unmodifiableList(merged));
    }
}
