package evdarix.milibrisreader;

/** Checks on a serialized type's descriptor before its names are read. */
final class DescriptorChecks {
    private DescriptorChecks() {
    }

    /** No file gives what is checked against the serialization settings. */
    static void validate(Object settings, TypeDescriptor descriptor) {
    }
}
