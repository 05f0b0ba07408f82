package evdarix.milibrisreader;

/**
 * Shortens a stack trace before it is stored, e.g. by folding repeated blocks.
 */
public interface StackTraceTrimmer {
    StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace);
}
