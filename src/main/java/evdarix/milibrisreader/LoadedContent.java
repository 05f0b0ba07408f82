package evdarix.milibrisreader;

import java.util.List;

/** Content loaded from a URI; a copy can be made with a list of transformations applied. */
public interface LoadedContent {
    Object copy(List transformations);
}
