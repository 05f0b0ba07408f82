/*
 * Value object for an offline ad whose advertiser name and icon may be null while imageUrl is
 * required and checked in the constructor. equals, hashCode and toString all cover the same three
 * fields with matching null handling, so instances with equal fields compare equal and hash alike.
 */
package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;

public final class OfflineAdAssets {
    public final String advertiserName;
    public final String imageUrl;
    public final Drawable icon;

    public OfflineAdAssets(String advertiserName, String imageUrl, Drawable icon) {
        this.advertiserName = advertiserName;
        // A null imageUrl goes to CueBundler.throwNullPointer with the message "Null imageUrl";
        // the following throw null raises a NullPointerException should that call return, so no
        // instance is built with a null URL.
        if (imageUrl == null) {
            CueBundler.throwNullPointer("Null imageUrl");
            throw null;
        }
        this.imageUrl = imageUrl;
        this.icon = icon;
    }

    /**
     * Compares the advertiser name first (null matches only null), then imageUrl with plain equals
     * since the constructor keeps it non-null, then icon with the same null rule; a null or
     * non-OfflineAdAssets argument gives false.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            if (other instanceof OfflineAdAssets) {
                OfflineAdAssets offlineAdAssets = (OfflineAdAssets) other;
                String offlineAdAssetsAdvertiserName = offlineAdAssets.advertiserName;
                String thisAdvertiserName = this.advertiserName;
                String advertiserNameToCompare;

                if (thisAdvertiserName == null) {
                    advertiserNameToCompare = thisAdvertiserName;
                    if (advertiserNameToCompare != offlineAdAssetsAdvertiserName) {
                        return false;
                    }
                } else if (!thisAdvertiserName.equals(offlineAdAssetsAdvertiserName)) {
                    return false;
                }

                if (!this.imageUrl.equals(offlineAdAssets.imageUrl)) {
                    return false;
                }

                Drawable thisIcon = this.icon;
                Drawable otherIcon = offlineAdAssets.icon;
                Drawable iconToCompare = thisIcon;

                if (thisIcon == null) {
                    iconToCompare = thisIcon;
                    if (iconToCompare != otherIcon) {
                        return false;
                    }
                } else if (!thisIcon.equals(otherIcon)) {
                    return false;
                }

                return true;
            }

            return false;
        }
    }

    /**
     * Mixes the three field hashes in equals order, null counting as 0, by XOR and multiplication
     * by 1000003 with int overflow, so objects equal under equals get the same value.
     */
    @Override
    public int hashCode() {
        String localAdvertiserName = this.advertiserName;
        int hash = localAdvertiserName == null ? 0 : localAdvertiserName.hashCode();
        int localImageUrlHash = this.imageUrl.hashCode();
        Drawable localIcon = this.icon;
        int iconHash = localIcon == null ? 0 : localIcon.hashCode();
        int multiplier = 1000003;
        return (((hash ^ 1000003) * multiplier ^ localImageUrlHash) * multiplier) ^ iconHash;
    }

    @Override
    public String toString() {
        // Despite its name, advertiserNameToString holds the icon's text; String.valueOf turns a
        // null icon into "null".
        String advertiserNameToString = String.valueOf(this.icon);
        int advertiserNameToStringLength = String.valueOf(this.advertiserName).length();
        int advertiserNameToStringToStringLength = advertiserNameToString.length();
        String imageUrlToString = this.imageUrl;
        int imageUrlToStringLength = imageUrlToString.length();
        // 42 covers the two literals before imageUrl's value, 7 covers ", icon=" and 1 the closing
        // brace; the total only sizes the builder.
        int totalLength = 42 + advertiserNameToStringLength + 7 + advertiserNameToStringToStringLength + 1 + imageUrlToStringLength;

        StringBuilder sb = new StringBuilder(totalLength);
        sb.append("OfflineAdAssets{advertiserName=");
        sb.append(this.advertiserName);
        sb.append(", imageUrl=");
        sb.append(this.imageUrl);
        sb.append(", icon=");
        sb.append(advertiserNameToString);
        sb.append("}");

        return sb.toString();
    }
}
