package evdarix.milibrisreader;

/**
 * The ads SDK's log numbers of what triggered a back navigation, 0 (TRIGGER_UNSPECIFIED) to 13
 * (ERROR_EMPTY_STACK_TRACE), as play-services-ads 25.5.0 numbers them.
 */
public final class CodeTable {
    private CodeTable() {
    }

    /** The position of the number in the table, counted from 1; 0 for a number not in it. */
    public static int ordinalOf(int number) {
        return number >= 0 && number <= 13 ? number + 1 : 0;
    }
}
