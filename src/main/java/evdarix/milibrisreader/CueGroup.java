package evdarix.milibrisreader;

import java.util.Collections;
import java.util.List;

/** The subtitle cues shown together from one presentation time on. */
public final class CueGroup {
    public final List<Object> cues;
    public final long presentationTimeUs;

    public CueGroup(List<Object> cues, long presentationTimeUs) {
        this.cues = Collections.unmodifiableList(cues);
        this.presentationTimeUs = presentationTimeUs;
    }
}
