package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * List of content type codes (three-letter codes such as "ART").
 */
public final class TypeCodeList extends ArrayList<String> {
}
