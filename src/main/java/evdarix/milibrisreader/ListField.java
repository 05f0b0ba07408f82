package evdarix.milibrisreader;

import java.util.List;

/** A repeated field of a protocol message: a list that can be frozen once built. */
public interface ListField extends List {
}
