/*
 * Checked exception carrying a message plus an optional detail string, which is null when the
 * one-argument constructor is used.
 */
package evdarix.milibrisreader;

public final class DetailedException2 extends Exception {
    public final String detail;
    
    public DetailedException2(String s, String detail) {
        super(s);
        this.detail = detail;
    }

    public DetailedException2(String s) {
        super(s);
        this.detail = null;
    }
}
