package evdarix.milibrisreader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.util.Iterator;

/**
 * Shared helpers: text joining, row inflation, one-time work requests and small descriptions.
 */
public final class BooleanToStringHelper {
    private BooleanToStringHelper() {
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The prefix, the value, then the closing quote. */
    public static String wrap(char quote, String prefix, String value) {
        return prefix + value + quote;
    }

    public static String joinNumber(long number, String unit, StringBuilder builder) {
        return builder.append(number).append(unit).toString();
    }

    public static String appendAndClose(StringBuilder builder, boolean value, char close) {
        return builder.append(value).append(close).toString();
    }

    /** Inflates a list row into the parent, without attaching it. */
    public static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /** A request that runs the worker once, with no constraints. */
    public static WorkItem oneTimeRequest(Class<? extends ListenableWorker> workerClass) {
        return new WorkItem(OneTimeWorkRequest.from(workerClass));
    }

    public static int mixHash(Object value, int hash, int multiplier) {
        return (value.hashCode() + hash) * multiplier;
    }

    /** Name of a JSON token, stored as its position plus one. */
    public static String describe(int token) {
        return JsonReader.Token.values()[token - 1].name();
    }

    /** The failure for an element found where none was allowed. */
    public static IllegalArgumentException unexpectedElement(Iterator<?> iterator) {
        return new IllegalArgumentException("Unexpected element: " + iterator.next());
    }
}
