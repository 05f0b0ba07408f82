package evdarix.milibrisreader;

import java.nio.charset.StandardCharsets;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * A changeable list of strings kept in list; an element stored as UTF-8 bytes is read as its
 * text.
 */
public final class StringListSource extends AbstractList implements StringListApi, RandomAccess {
    public final List<Object> list;

    public StringListSource() {
        this.list = new ArrayList<>();
    }

    public StringListSource(List<Object> list) {
        this.list = list;
    }

    @Override
    public Object get(int index) {
        Object element = list.get(index);
        return element instanceof byte[] ? new String((byte[]) element, StandardCharsets.UTF_8) : element;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Object set(int index, Object element) {
        return list.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        list.add(index, element);
        modCount++;
    }

    @Override
    public Object remove(int index) {
        modCount++;
        return list.remove(index);
    }

    @Override
    public Object getRawElement(int index) {
        return list.get(index);
    }

    @Override
    public void addAllFrom(ElementSource other) {
        for (Object element : other) {
            list.add(element);
        }
        modCount++;
    }

    @Override
    public List asUnmodifiableList() {
        return Collections.unmodifiableList(list);
    }

    @Override
    public StringListApi toStringListView() {
        return new ImmutableStringList(this);
    }
}
