package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a {@link HeaderList}; setting a name replaces every earlier value of it.
 */
public final class HeaderListBuilder {
    public final List<String> namesAndValues;

    public HeaderListBuilder(int initialHeaders) {
        this.namesAndValues = new ArrayList<>(initialHeaders * 2);
    }

    public final HeaderListBuilder set(String name, String value) {
        for (int i = this.namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(this.namesAndValues.get(i))) {
                this.namesAndValues.remove(i + 1);
                this.namesAndValues.remove(i);
            }
        }
        this.namesAndValues.add(name);
        this.namesAndValues.add(value.trim());
        return this;
    }

    public final HeaderList build() {
        return new HeaderList(this.namesAndValues.toArray(new String[0]));
    }
}
