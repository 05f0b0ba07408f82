/*
 * Holds a changeable title and a fixed PayloadHolder behind the lo methods: a returns the title, f
 * replaces it, and b returns the holder as an eg1.
 */
package evdarix.milibrisreader;

public final class NamedSourceEntry extends lo {
    public String title;
    public final PayloadHolder source;

    public NamedSourceEntry(String str, PayloadHolder payloadHolder) {
        this.title = str;
        this.source = payloadHolder;
    }

    @Override // evdarix.milibrisreader.lo
    public String a() {
        return this.title;
    }

    @Override // evdarix.milibrisreader.lo
    public eg1 b() {
        return this.source;
    }

    @Override // evdarix.milibrisreader.lo
    public void f(String str) {
        this.title = str;
    }
}
