package evdarix.milibrisreader;

/**
 * Builds and registers the tagged field descriptors of SerializerRegistry. No file gives what a
 * registration keeps, and nothing reads one back.
 */
final class FieldDescriptors {
    private FieldDescriptors() {
    }

    /** The descriptor of a field of the given property type, carrying the given tag. */
    static FieldTag describe(Class<? extends FieldTag> type, FieldTag tag) {
        return tag;
    }

    /** Wraps a descriptor under the next tag number. */
    static FieldTag withTag(FieldTag inner, int tag) {
        return new FieldTag(tag);
    }

    static void register(FieldTag descriptor) {
    }
}
