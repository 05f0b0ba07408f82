package evdarix.milibrisreader;

import java.util.List;

/**
 * The constants of an enum as a read-only list, in declaration order.
 */
public interface EnumConstantList<E> extends List<E> {
}
