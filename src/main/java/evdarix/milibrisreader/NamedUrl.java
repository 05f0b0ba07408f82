package evdarix.milibrisreader;

import java.util.Objects;

/**
 * URL link entry.
 */
public final class NamedUrl extends MetadataFrame {

    public final String tag;
    public final String url;

    /**
     * Creates a URL link frame.
     *
     * @param id The identifier of the frame.
     * @param description The description of the frame.
     * @param url The URL.
     */
    public NamedUrl(String id, String description, String url) {
        super(id);
        this.tag = description;
        this.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NamedUrl.class != obj.getClass()) {
            return false;
        }

        NamedUrl other = (NamedUrl) obj;
        return id.equals(other.id) && Objects.equals(tag, other.tag) && url.equals(other.url);
    }

    @Override
    public int hashCode() {
        int result = HashCodes.combine(527, 31, id);
        result = (result + (tag != null ? tag.hashCode() : 0)) * 31;
        result = result + url.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return id + ": url=" + url;
    }
}
