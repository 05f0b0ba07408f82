package evdarix.milibrisreader;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The backend analytics events are uploaded to, and the payload encodings it accepts. */
public final class UploadDestination {
    public static final UploadDestination INSTANCE = new UploadDestination();
    public static final Set<PayloadEncoding> SUPPORTED_ENCODINGS = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(new PayloadEncoding("proto"), new PayloadEncoding("json"))));

    private UploadDestination() {
    }
}
