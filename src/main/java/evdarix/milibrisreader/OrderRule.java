package evdarix.milibrisreader;

import java.util.Comparator;

/**
 * Order in which the keys of a {@link ValueSet} are compared.
 */
public interface OrderRule extends Comparator<Object> {
}
