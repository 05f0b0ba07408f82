package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;

/** Writes text into a builder; its static helpers append elements and parts to any builder. */
public final class TextAppender {
    public final StringBuilder builder;

    public TextAppender(StringBuilder builder) {
        this.builder = builder;
    }

    public void write(char c) {
        builder.append(c);
    }

    /** Appends every part in order; a null part is written as "null". */
    public static StringBuilder append(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** Appends an element, through the transform when one is given. */
    public static void appendElement(Appendable builder, Object element, Function1 transform) {
        try {
            if (transform != null) {
                builder.append((CharSequence) transform.invoke(element));
            } else if (element == null || element instanceof CharSequence) {
                builder.append((CharSequence) element);
            } else if (element instanceof Character) {
                builder.append((Character) element);
            } else {
                builder.append(element.toString());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
