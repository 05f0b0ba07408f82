package evdarix.milibrisreader;

import java.util.Iterator;

/**
 * Joins the elements of an iteration with a separator, each element as its string form.
 */
public final class SeparatorJoiner {
    public final String separator;

    public SeparatorJoiner(String separator) {
        this.separator = separator;
    }

    public StringBuilder appendTo(StringBuilder builder, Iterator<?> parts) {
        if (parts.hasNext()) {
            builder.append(parts.next());
            while (parts.hasNext()) {
                builder.append(separator);
                builder.append(parts.next());
            }
        }
        return builder;
    }
}
