package evdarix.milibrisreader;

import java.util.List;

/** Gives the items a collection holds for the given bindings. */
public interface ItemSource {
    List<Object> getItems(ItemCollection bindings);
}
