package evdarix.milibrisreader;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Text of a throwable's stack trace, causes included, as printStackTrace writes it. */
public final class StackTraces {
    private StackTraces() {
    }

    public static String toText(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
