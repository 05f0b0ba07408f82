package evdarix.milibrisreader;

/**
 * String building as the compiler writes it: the parts appended in order.
 */
public final class ConcatUtils {

    private ConcatUtils() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
