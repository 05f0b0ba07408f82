package tv.melsadex.sdk.framework;

import evdarix.milibrisreader.EnumConstantList;
import evdarix.milibrisreader.EnumConstantLists;

public enum FrameworkType {
    /**
     * Each constant carries its own lowercase string value, which differs from the constant name.
     * getValue returns it.
     */
    FLUTTER("flutter"),
    REACT_NATIVE("react_native");
    
    private static final EnumConstantList $ENTRIES;
    private final String value;

    static {
        // Entries are built once from values() at class initialisation.
        $ENTRIES = EnumConstantLists.a(values());
    }

    private FrameworkType(String str) {
        this.value = str;
    }

    public static EnumConstantList getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
