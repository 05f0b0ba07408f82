/*
 * Final subclass of CodedException that passes a code, a cause and an optional message straight to
 * its parent.
 */
package evdarix.milibrisreader;

public final class CodedException2 extends CodedException {
    public CodedException2(int i, Exception exc) {
        super(i, exc);
    }

    public CodedException2(int i, Exception exc, String str) {
        super(i, exc, str);
    }
}
