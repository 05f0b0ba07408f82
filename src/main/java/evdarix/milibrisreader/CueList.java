package evdarix.milibrisreader;

import java.util.Collections;
import java.util.List;

/** The subtitle cues shown at one moment of playback and the time they belong to, in µs. */
public final class CueList {
    public static final CueList EMPTY = new CueList(Collections.emptyList(), 0);

    public final List<Object> cues;
    public final long presentationTimeUs;

    public CueList(List<Object> cues, long presentationTimeUs) {
        this.cues = cues;
        this.presentationTimeUs = presentationTimeUs;
    }
}
