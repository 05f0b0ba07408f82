package evdarix.milibrisreader;

public abstract class SwitchMapHolder {
    // Maps enum ordinals to the case numbers of a switch.
    public static final int[] switchMapping = new int[EnumSupport.ordinalsOf(2).length];

    static {
        // A NoSuchFieldError is swallowed so class initialisation still succeeds, and the entry
        // stays 0.
        try {
            switchMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
