/*
 * Enqueues a one-time GraphQLTagWorker job for a tag and provides Guava-style index and range
 * checks. Those checks throw IndexOutOfBoundsException with a formatted message, or hand a
 * negative size to LogHelper.throwIllegalArgument.
 */
package evdarix.milibrisreader;

import com.google.common.base.Strings;
import android.text.TextUtils;

import fr.fentefen.lefigarov3.data.work.GraphQLTagWorker;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class TagWorkHelper {
    /**
     * A null or empty tag does nothing. Otherwise tag, offset and category_id become the worker's
     * input data, which is validated before the request is built. If no WorkManagerHolder instance
     * exists, the request is reported rather than enqueued, so that work never runs.
     */
    public static void enqueueTagWork(int offset, long categoryId, String tag) {
        if (!TextUtils.isEmpty(tag)) {
            Map<String, Object> dataMap = new LinkedHashMap<>();
            dataMap.put("tag", tag);
            dataMap.put("offset", offset);
            dataMap.put("category_id", categoryId);
            WorkData inputData = new WorkData(dataMap);
            WorkDataHelper.validate(inputData);
            OneTimeWorkBuilder requestBuilder = new OneTimeWorkBuilder(GraphQLTagWorker.class);
            requestBuilder.workSpec.input = inputData;
            WorkRequest tagWorkRequest = requestBuilder.build();
            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
            if (workManager != null)
                workManager.enqueue(tagWorkRequest);
            else
                IllegalStateLogger.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        }
    }

    /**
     * Passes when 0 <= index < size. A negative index is reported before size is looked at. For
     * example, checkIndex(5, 5) throws "index (5) must be less than size (5)", and checkIndex(-1,
     * 5) throws "index (-1) must not be negative".
     */
    public static void checkIndex(int index, int size) {
        String message;
        if (index >= 0 && index < size) return;
        if (index < 0) {
            message = Strings.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(index));
        } else {
            if (size >= 0) {
                message = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
            } else {
                LogHelper.throwIllegalArgument(StringHelper.concat(size, "negative size: ", new StringBuilder(String.valueOf(size).length() + 15)));
                return;
            }
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Passes when 0 <= start <= end <= size. The message blames the start index first, then the
     * end index, then their order. For example, (3, 2, 5) throws "end index (2) must not be less
     * than start index (3)".
     */
    public static void checkFromToIndexes(int start, int end, int size) {
        String message;
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                message = outOfBoundsMessage(start, size, "start index");
            } else {
                if (end < 0 || end > size) {
                    message = outOfBoundsMessage(end, size, "end index");
                } else {
                    message = Strings.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
                }
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Builds the message for an index that is either negative or larger than size. An index equal
     * to size is allowed, so the wording is "greater than" and not "less than".
     */
    public static String outOfBoundsMessage(int index, int size, String description) {
        if (index < 0) {
            return Strings.lenientFormat("%s (%s) must not be negative", description, Integer.valueOf(index));
        }
        if (size >= 0) {
            return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", description, Integer.valueOf(index), Integer.valueOf(size));
        }
        int length = String.valueOf(size).length() + 15;
        LogHelper.throwIllegalArgument(StringHelper.concat(size, "negative size: ", new StringBuilder(length)));
        return null;
    }
}
