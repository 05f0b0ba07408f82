package evdarix.milibrisreader;

public final class KeyTypeEntry extends KeyParameters2 {
    public final String typeUrl;
    public final lic outputPrefixType;

    public KeyTypeEntry(String str, lic outputPrefixType) {
        this.typeUrl = str;
        this.outputPrefixType = outputPrefixType;
    }

    @Override
    public final boolean a() {
        // true for every output prefix type except lic.I.
        return this.outputPrefixType != lic.I;
    }

    @Override
    public final String toString() {
        String str = this.typeUrl;
        // The prefix type is printed through its field b, not through its own toString.
        return "(typeUrl=" + str + ", outputPrefixType=" + this.outputPrefixType.b + ")";
    }
}
