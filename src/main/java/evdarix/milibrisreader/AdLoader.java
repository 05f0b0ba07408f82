package evdarix.milibrisreader;

import java.util.Collections;
import java.util.List;

/** Loads the ads of an ads media source; it plays ads only for content of the MIME types set here. */
public class AdLoader {
    public List<String> supportedMimeTypes = Collections.emptyList();
}
