/*
 * Form request body built from two parallel lists of names and values, which are written exactly
 * as given. writeTo sends name=value pairs joined by & to the sink's buffer. contentLength runs
 * the same loop into a scratch buffer and counts the bytes, so the length and the written body
 * agree.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class UrlEncodedRequestBody extends MutationBody {
    public static final ContentType CONTENT_TYPE;
    public final List encodedNames;
    public final List encodedValues;

    static {
        Pattern pattern = ContentType.TYPE_PATTERN;
        CONTENT_TYPE = MediaTypes.parse("application/x-www-form-urlencoded");
    }

    public UrlEncodedRequestBody(ArrayList arrayList, ArrayList arrayList2) {
        // The lists are copied, so later changes to the caller's lists do not alter the body;
        // values needs at least as many entries as names, since both are read by the same index.
        this.encodedNames = java.util.Collections.unmodifiableList(new ArrayList(arrayList));
        this.encodedValues = java.util.Collections.unmodifiableList(new ArrayList(arrayList2));
    }

    @Override
    public final long contentLength() {
        return writeOrCountBytes(null, true);
    }

    @Override
    public final ContentType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public final void writeTo(BufferedByteSink bufferedByteSink) {
        writeOrCountBytes(bufferedByteSink, false);
    }

    // In counting mode the pairs go to a scratch buffer and only its size is returned.
    public final long writeOrCountBytes(BufferedByteSink bufferedByteSink, boolean countBytes) {
        OutputSink2 outputSinkBuffer;
        if (countBytes) {
            outputSinkBuffer = new OutputSink2();
        } else {
            bufferedByteSink.getClass();
            outputSinkBuffer = bufferedByteSink.buffer();
        }
        List list = this.encodedNames;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                outputSinkBuffer.writeByte(38);
            }
            // e.g. names [a, bc] and values [1, 2] give a=1&bc=2, which is 8 bytes; byte 38 is &
            // and byte 61 is =.
            outputSinkBuffer.writeUtf8((String) list.get(i));
            outputSinkBuffer.writeByte(61);
            outputSinkBuffer.writeUtf8((String) this.encodedValues.get(i));
        }
        if (!countBytes) {
            return 0L;
        }
        long byteCount = outputSinkBuffer.size;
        outputSinkBuffer.clear();
        return byteCount;
    }
}
