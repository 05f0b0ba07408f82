package evdarix.milibrisreader;

import java.util.Map;

/**
 * Gives the extra HTTP headers of a request, name to value.
 */
public interface HeaderSupplier {
    Map getHeaders();
}
