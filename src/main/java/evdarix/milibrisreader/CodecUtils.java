package evdarix.milibrisreader;

import android.media.MediaFormat;

import fr.fentefen.lefigarov3.data.work.GraphQLSearchWorker;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class CodecUtils {

    public static void enqueueSearch(int offset, long categoryId, String search) {
        if (search != null && (search.length() > 0) || (categoryId == 74111L)) {
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("search", search);
            params.put("offset", offset);
            params.put("category_id", categoryId);

            WorkData data = new WorkData(params);
            WorkDataHelper.validate(data);

            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLSearchWorker.class);
            builder.workSpec.input = data;
            WorkItem work = builder.build();

            WorkManagerHolder manager = WorkManagerHolder.getInstance();
            if(manager != null) {
                manager.enqueue(work);
            } else {
                Logger2.log("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }
        }
    }

    public static void setByteBuffers(MediaFormat format, List<byte[]> buffers) {
        for (int i = 0; i < buffers.size(); i++) {
            byte[] data = buffers.get(i);
            String name = AnalyticsParams.formatWithNumber(i, "", new StringBuilder(new StringBuilder(String.valueOf(i)).length() + 4));
            format.setByteBuffer(name, ByteBuffer.wrap(data));
        }
    }

    /**
     * Sets the integer {@code value} on the {@link MediaFormat} unless it is -1.
     *
     * @param format The target {@link MediaFormat}.
     * @param key The key being set.
     * @param value The integer value to set if {@code value} is not -1.
     */
    public static void setIntegerIfValid(MediaFormat format, String key, int value) {
        if (value != -1) {
            format.setInteger(key, value);
        }
    }

    /** The same for a decoder-side format, which carries no codecs string: only E-AC3-JOC has one. */
    public static String getAlternativeMimeType(SearchQuery format) {
        return "audio/eac3-joc".equals(format.sampleType) ? "audio/eac3" : null;
    }

    /** The other mime type a decoder may take the format under (E-AC3 for E-AC3-JOC, the base codec for Dolby Vision), or null. */
    public static String getAlternativeMimeType(TrackFormat format) {
        if ("audio/eac3-joc".equals(format.mimeType)) {
            return "audio/eac3";
        }
        if ("video/dolby-vision".equals(format.mimeType) && format.codecs != null) {
            String codec = format.codecs.trim();
            if (codec.startsWith("dvhe") || codec.startsWith("dvh1")) {
                return "video/hevc";
            }
            if (codec.startsWith("dvav") || codec.startsWith("dva1")) {
                return "video/avc";
            }
            if (codec.startsWith("dav1")) {
                return "video/av01";
            }
        }
        return null;
    }
}
