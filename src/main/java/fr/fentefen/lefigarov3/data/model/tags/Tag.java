/*
 * A tag read from JSON, with a display value, a link and a topic name. Equality and hashing use
 * only the topic name, so tags that share a topic collapse together in sets and maps.
 */
package fr.fentefen.lefigarov3.data.model.tags;

import com.google.gson.annotations.SerializedName;

public class Tag {

    @SerializedName("tagvalue")
    private String name;
    private String url;
    @SerializedName("tagtopic")
    private String topicName;

    public Tag() {
        // Empty constructor
    }

    /**
     * The name and url are ignored. When the other tag's topic name is null, the result is false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof Tag) {
            Tag other = (Tag) obj;

            if (other.topicName != null && other.topicName.equals(this.topicName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Consistent with equals: equal topic names give equal hashes, and a null topic hashes to 0.
     */
    @Override
    public int hashCode() {
        return topicName != null ? topicName.hashCode() : 0;
    }

    public String getName() {
        return name;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getUrl() {
        return url;
    }

}
