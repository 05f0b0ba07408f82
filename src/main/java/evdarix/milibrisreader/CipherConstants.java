/*
 * Builds three shared cipher parameter constants once, in the static initializer. keyParamsShort
 * uses key size 32, IV size 16 and SHA256; keyParamsLong uses key size 64, IV size 64 and SHA512;
 * streamParams uses key size 32, IV size 16 and the TINK variant. Five builds run in a fixed
 * order, and each one runs only if every earlier build succeeded. Because of that, callers must be
 * ready for null in any of the three fields.
 */
package evdarix.milibrisreader;

public abstract class CipherConstants {

    public static final KeyParameters keyParamsShort;
    public static final KeyParameters keyParamsLong;
    public static final StreamParameters streamParams;

    static {
        HashType hashType = HashType.SHA512;
        HashType hashType1 = HashType.SHA256;
        AeadMode aeadMode = AeadMode.DEFAULT;

        // The locals start as null and the fields are assigned once, after the block. A static
        // final field must be definitely assigned exactly once, so it cannot be set inside try
        // blocks that may be skipped.
        KeyParameters parameters = null;
        KeyParameters longParameters = null;
        StreamParameters streamParameters = null;

        // The first failed build is reported and leaves the remaining constants unset.
        build:
        {
            try {
                TracerWriter tracerWriter = new TracerWriter(23);
                tracerWriter.setKeySize(32);
                tracerWriter.setIvSize(16);
                tracerWriter.mode = aeadMode;
                tracerWriter.hash = hashType1;
                parameters = tracerWriter.build();
            } catch (Exception e) {
                ErrorHandler.report(e);
                break build;
            }

            // Example: if this build throws, keyParamsShort is already set, while keyParamsLong
            // and streamParams stay null.
            try {
                TracerWriter tracerWriter2 = new TracerWriter(23);
                tracerWriter2.setKeySize(32);
                tracerWriter2.setIvSize(32);
                tracerWriter2.mode = aeadMode;
                tracerWriter2.hash = hashType1;
                tracerWriter2.build();
            } catch (Exception e) {
                ErrorHandler.report(e);
                break build;
            }

            try {
                TracerWriter tracerWriter3 = new TracerWriter(23);
                tracerWriter3.setKeySize(64);
                tracerWriter3.setIvSize(32);
                tracerWriter3.mode = aeadMode;
                tracerWriter3.hash = hashType;
                tracerWriter3.build();
            } catch (Exception e) {
                ErrorHandler.report(e);
                break build;
            }

            try {
                TracerWriter tracerWriter4 = new TracerWriter(23);
                tracerWriter4.setKeySize(64);
                tracerWriter4.setIvSize(64);
                tracerWriter4.mode = aeadMode;
                tracerWriter4.hash = hashType;
                longParameters = tracerWriter4.build();
            } catch (Exception e) {
                ErrorHandler.report(e);
                break build;
            }

            try {
                // Stream parameters come from a different builder type, and this build is reached
                // only after all four key builds have succeeded.
                ExecutorHolder3 builder = new ExecutorHolder3(26);
                builder.setKeySize(32);
                builder.setIvSize(16);
                builder.variant = KeyVariantConfig.TINK;
                streamParameters = builder.build();
            } catch (Exception e) {
                ErrorHandler.report(e);
                break build;
            }
        }
        keyParamsShort = parameters;
        keyParamsLong = longParameters;
        streamParams = streamParameters;
    }
}
