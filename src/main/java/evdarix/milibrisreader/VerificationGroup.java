package evdarix.milibrisreader;

import java.util.List;

/** The verification scripts of one measurement vendor: the vendor ({@link #a}) and its scripts ({@link #b}). */
public final class VerificationGroup {
    public final String a;
    public final List b;

    public VerificationGroup(String vendor, List scripts) {
        this.a = vendor;
        this.b = scripts;
    }
}
