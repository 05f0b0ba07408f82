package evdarix.milibrisreader;

/** One frame of a stack trace in a crash report: address, symbol, file, offset and importance. */
public final class FrameReportValue extends FrameReport {
    public final long pc;
    public final String symbol;
    public final String file;
    public final long offset;
    public final int importance;

    public FrameReportValue(long pc, String symbol, String file, long offset, int importance) {
        this.pc = pc;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }
}
