/*
 * Describes one page image by its source, page number and encryption flag, with equals, hashCode
 * and toString all built from those three values.
 */
package evdarix.milibrisreader;

public final class HdPage {
    public final boolean isEncrypted;
    public final int pageNumber;
    public final String src;

    public HdPage(String src, boolean isEncrypted, int pageNumber) {
        this.src = src;
        this.pageNumber = pageNumber;
        this.isEncrypted = isEncrypted;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HdPage) {
                HdPage hdPage = (HdPage) obj;
                // src is dereferenced directly, so a null src throws NullPointerException here and
                // in hashCode. Equality needs src, pageNumber and isEncrypted all to match.
                if (this.src.equals(hdPage.src) && this.pageNumber == hdPage.pageNumber && this.isEncrypted == hdPage.isEncrypted) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isEncrypted) + MiscUtils.hashCombine(this.pageNumber, this.src.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return StringUtils.concat(ViewFinder.buildPrefix("HdPage(src=", this.src, this.pageNumber, ", pageNumber=", ", isEncrypted="), this.isEncrypted, ")");
    }
}
