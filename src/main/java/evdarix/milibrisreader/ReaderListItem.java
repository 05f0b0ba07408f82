package evdarix.milibrisreader;

import java.util.Objects;

/**
 * An entry of a reader list: its kind, its title and the value it stands for. Entries are equal
 * when all three are.
 */
public final class ReaderListItem {
    public final int type;
    public final String title;
    public final Object value;

    public ReaderListItem(int type, String title, Object value) {
        this.type = type;
        this.title = title;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReaderListItem)) {
            return false;
        }
        ReaderListItem other = (ReaderListItem) obj;
        return this.type == other.type && Objects.equals(this.title, other.title) && Objects.equals(this.value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.type, this.title, this.value);
    }
}
