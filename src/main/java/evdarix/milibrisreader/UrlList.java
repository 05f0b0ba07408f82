package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * The URLs read for one key of a JSON payload, in the order they came.
 */
public final class UrlList extends ArrayList<Object> {
}
