package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/** Failures of generated deserializers. */
public final class SerializationHelper {
    private SerializationHelper() {
    }

    /** Throws, naming each element whose bit is set in goldenMask but not in seen. */
    public static void throwMissingFields(int seen, int goldenMask, TypeDescriptor descriptor) {
        List<String> missing = new ArrayList<>();
        int missingBits = goldenMask & ~seen;
        for (int i = 0; i < 32; i++) {
            if ((missingBits & (1 << i)) != 0) {
                missing.add(descriptor.getElementName(i));
            }
        }
        throw new IllegalArgumentException("Fields " + missing + " are required for type with serial name '"
                + descriptor.getName() + "', but they were missing");
    }
}
