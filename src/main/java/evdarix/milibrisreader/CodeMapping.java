package evdarix.milibrisreader;

/** An ads SDK log enum numbered 0 to 12, as play-services-ads 25.5.0 numbers it. */
public final class CodeMapping {
    private CodeMapping() {
    }

    /** The position of the number in the enum, counted from 1; 0 for a number not in it. */
    public static int ordinalOf(int number) {
        return number >= 0 && number <= 12 ? number + 1 : 0;
    }
}
