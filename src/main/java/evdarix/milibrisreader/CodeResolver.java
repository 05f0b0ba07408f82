package evdarix.milibrisreader;

/** The processor architecture the ads SDK's logs report, with its log number (play-services-ads 25.5.0). */
public enum CodeResolver {
    UNSUPPORTED(0),
    ARM7(2),
    X86(4),
    ARM64(5),
    X86_64(6),
    RISCV64(7),
    UNKNOWN(999);

    public final int number;

    CodeResolver(int number) {
        this.number = number;
    }

    /** The architecture with that log number, or null for a number none has. */
    public static CodeResolver resolve(int number) {
        for (CodeResolver value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
