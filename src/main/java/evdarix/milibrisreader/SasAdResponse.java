/*
 * Value object holding an ad list and an optional no-ad URL, compared field by field.
 */
package evdarix.milibrisreader;

import java.util.List;

public final class SasAdResponse {

    public final List ads;
    public final String noAdUrl;

    /**
     * The URL comes first in the constructor and the list second.
     */
    public SasAdResponse(String str, List list) {
        this.ads = list;
        this.noAdUrl = str;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SasAdResponse)) {
            return false;}
        SasAdResponse sasAdResponse = (SasAdResponse) other;
        // ads is dereferenced in equals and hashCode, so it must not be null; noAdUrl may be.
        return ads.equals(sasAdResponse.ads) && Equality.areEqual(noAdUrl, sasAdResponse.noAdUrl);
    }

    public final int hashCode() {
        // An absent URL contributes 0, e.g. leaving just 31 times the list hash.
        return (this.ads.hashCode() * 31) + (this.noAdUrl == null ? 0 : this.noAdUrl.hashCode());
    }

    public final String toString() {
        return "SASAdResponse(ads=" + this.ads + ", noAdUrl=" + this.noAdUrl + ')';
    }
}
