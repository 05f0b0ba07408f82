/*
 * Pairs a type URL with an output prefix type; a reports whether that prefix type is anything
 * other than OutputPrefixType.I, and toString prints the URL with the prefix type's b field.
 */
package evdarix.milibrisreader;

public final class KeyTypeEntry extends KeyParameters2 {
    public final String typeUrl;
    public final OutputPrefixType outputPrefixType;

    public KeyTypeEntry(String str, OutputPrefixType outputPrefixType) {
        this.typeUrl = str;
        this.outputPrefixType = outputPrefixType;
    }

    @Override
    public final boolean a() {
        // true for every output prefix type except OutputPrefixType.I.
        return this.outputPrefixType != OutputPrefixType.I;
    }

    @Override
    public final String toString() {
        String str = this.typeUrl;
        return "(typeUrl=" + str + ", outputPrefixType=" + this.outputPrefixType.b + ")";
    }
}
