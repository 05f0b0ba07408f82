package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Small holder shared by several owners; {@code variant} tells which fields are in use: image load
 * counters (successCount, failureCount), a view pair (first, second), an article web view binding
 * (container, webView), a seven-letters puzzle (word, possibleWords), a media request (uri,
 * mediaId), or a fixed keyframe value ({@link #resolve}).
 */
public class Counters {
    public final int variant;
    public Object first;
    public Object second;
    public Object container;
    public Object webView;
    public Object callback;
    public Object word;
    public Object possibleWords;
    public Object uri;
    public Object mediaId;
    public final Object successCount = new AtomicLong();
    public final Object failureCount = new AtomicLong();

    public Counters(int variant) {
        this.variant = variant;
    }

    public Counters(Object owner, int variant) {
        this.variant = variant;
        this.first = owner;
    }

    public Counters(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    /**
     * A seven-letters puzzle from one row of the words table: the word, and the comma-separated
     * list of words that can be made from its letters.
     */
    public static Counters fromMap(Map map) {
        Counters puzzle = new Counters(0);
        puzzle.word = map.get("word");
        ArrayList<String> possible = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer((String) map.get("words"), ",");
        while (tokenizer.hasMoreTokens()) {
            possible.add(tokenizer.nextToken());
        }
        puzzle.possibleWords = possible;
        return puzzle;
    }

    /** The fixed value this holder gives a keyframe animation, whatever the frame and progress. */
    public Object resolve(float startFrame, Float endFrame, Object startValue, Object endValue,
                          float linearProgress, float interpolatedProgress, float overallProgress) {
        return first;
    }
}
