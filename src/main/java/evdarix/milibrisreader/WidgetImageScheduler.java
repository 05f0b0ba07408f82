/*
 * Schedules a background download of widget images. When the input data is rejected because it is
 * too large, the URL list is split in halves until each part fits.
 */
package evdarix.milibrisreader;

import android.content.Context;

import fr.fentefen.lefigarov3.data.workers.DownloadWidgetImagesWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.RandomAccess;

public abstract class WidgetImageScheduler implements SchedulingScope {

    public static final int DEFAULT_VALUE = 0;

    /**
     * If validation throws, the list is cut into halves with a chunk size of (n + 1) / 2, and each
     * half recurses, splitting again if needed. For example, 5 URLs give a chunk size of 3 and
     * parts of 3 and 2. A list of one or zero URLs that still fails is only logged.
     */
    public static void scheduleImageDownload(Context context, File folder, List urls, int widgetId) {
        int index = 0;
        WorkData inputData;
        try {
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("widget_folder", folder.getAbsolutePath());
            map.put("widget_id", widgetId);
            String[] urlArray = (String[]) ((Collection) urls).toArray(new String[0]);
            map.put("image_urls", urlArray);
            inputData = new WorkData(map);
            WorkDataHelper.validate(inputData);
        } catch (IllegalStateException e) {
            // The input data was rejected: retry with the URL list split into two halves
            int size = urls.size();
            int extra = 1;
            if (size > 1) {
                Iterable iterable = (Iterable) urls;
                int chunkSize = (urls.size() + 1) / 2;
                if (chunkSize <= 0) {
                    Checks.invalidArgument(StringConcat.surround(chunkSize, "size ", " must be greater than zero."));
                    return;
                }
                ArrayList chunks;
                if (iterable instanceof RandomAccess && iterable instanceof List) {
                    List source = (List) iterable;
                    int sourceSize = source.size();
                    int fullChunks = sourceSize / chunkSize;
                    // For 5 URLs and a chunk size of 3, this gives one full chunk plus one partial
                    // chunk, so the capacity is 2.
                    int partialChunk = sourceSize % chunkSize == 0 ? 0 : extra;
                    chunks = new ArrayList<>(fullChunks + partialChunk);
                    // The start >= 0 check stops the loop if start += chunkSize overflows. The
                    // last chunk takes whatever is left, here 2.
                    for (int start = 0; start >= 0 && start < sourceSize; start += chunkSize) {
                        int count = sourceSize - start;
                        if (chunkSize <= count) {
                            count = chunkSize;
                        }
                        ArrayList chunk = new ArrayList<>(count);
                        for (int j = 0; j < count; j++) {
                            chunk.add(source.get(j + start));
                        }
                        chunks.add(chunk);
                    }
                } else {
                    chunks = new ArrayList<>();
                    Iterator iterator = iterable.iterator();
                    Iterator chunkIterator;
                    if (!iterator.hasNext()) {
                        chunkIterator = java.util.Collections.emptyIterator();
                    } else {
                        // Lists without random access are chunked with Kotlin's chunked. An empty
                        // iterable yields no chunks.
                        chunkIterator = kotlin.collections.CollectionsKt.chunked(iterable, chunkSize).iterator();
                    }
                    while (chunkIterator.hasNext()) {
                        chunks.add((List) chunkIterator.next());
                    }
                }
                int chunkCount = chunks.size();
                while (index < chunkCount) {
                    Object chunk = chunks.get(index);
                    index++;
                    scheduleImageDownload(context, folder, (List) chunk, widgetId);
                }
            } else {
                AppHelper.logError(e);
            }
            return;
        }
        OneTimeWorkBuilder builder = new OneTimeWorkBuilder(DownloadWidgetImagesWorker.class);
        builder.workSpec.input = inputData;
        WorkItem workItem = builder.build();
        byte[] bytes = CollectionHelper.joinToString((Iterable) urls, "\n", null, null, null, 62).getBytes(CharsetHolder.charset);
        String strMd5Hex = AppHelper.md5Hex(bytes);
        // The unique work name combines the widget id with an MD5 of the newline-joined URLs.
        // Scheduling the same URL list twice for one widget therefore reuses one name, and value 2
        // sets how WorkManager treats existing work under that name.
        WorkManagerHolder.getInstance(context).enqueueUniqueWork("widget-images-" + widgetId + "-" + strMd5Hex, 2, workItem);
    }
}
