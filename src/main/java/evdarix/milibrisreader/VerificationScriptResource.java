package evdarix.milibrisreader;

/** One verification script: its vendor key ({@link #a}), URL ({@link #b}) and parameters ({@link #c}). */
public final class VerificationScriptResource {
    public final String a;
    public final String b;
    public final String c;

    public VerificationScriptResource(String vendorKey, String url, String parameters) {
        this.a = vendorKey;
        this.b = url;
        this.c = parameters;
    }
}
