/*
 * Gson-mapped value for an image reference with its width and height, compared and hashed on all
 * three fields in the same order.
 */
package com.evdarix.reader.data.model;

import evdarix.milibrisreader.Equality;
import com.google.gson.annotations.SerializedName;

public final class Image {
    @SerializedName("href")
    private final String href;
    @SerializedName("width")
    private final int width;
    @SerializedName("height")
    private final int height;

    public Image(String _href, int _width, int _height) {
        this.href = _href;
        this.width = _width;
        this.height = _height;
    }

    public int hashCode() {
        // The hash is (hash(href)*31 + width)*31 + height, so an href hash of 1, width 2 and
        // height 3 give 33*31 + 3 = 1026; href must be non-null here.
        int h = this.href.hashCode() * 31;
        int w = this.width;
        int h1 = Integer.hashCode(this.height);
        return (h + Integer.hashCode(w)) * 31 + h1;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Image)) {
            return false;
        }
        Image other = (Image) obj;
        if (!Equality.areEqual(this.href, other.href)) {
            return false;
        }
        // Width and height compare as plain ints once the hrefs match.
        if (this.width != other.width) {
            return false;
        }
        return this.height == other.height;
    }

    public String toString() {
        String h = this.href;
        int w = this.width;
        int h1 = this.height;
        StringBuilder sb = new StringBuilder();
        sb.append("Image(href=").append(h).append(", width=").append(w).append(", height=").append(h1).append(")");
        return sb.toString();
    }
}
