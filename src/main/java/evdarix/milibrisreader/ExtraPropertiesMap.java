package evdarix.milibrisreader;

import java.util.HashMap;

/**
 * A string-to-string map filled where it is declared: package tables, sport names, recommendation
 * unit properties. index tells which declaration built it.
 */
public final class ExtraPropertiesMap extends HashMap<String, String> {
    public final int index;

    public ExtraPropertiesMap(int index, byte unused) {
        this.index = index;
    }
}
