/*
 * Holds one ad group: its position in microseconds, an ad count, per-ad state, URI and duration
 * arrays, a content resume offset and a server-side-inserted flag. The constructor requires the
 * state and URI arrays to line up before storing anything. findNextPendingIndex walks the states
 * array forward from a given ad. equals and hashCode both read all seven instance fields, so the
 * two stay consistent.
 */
package evdarix.milibrisreader;

import android.net.Uri;

import java.util.Arrays;

public final class AdGroup implements Bundleable {
    public final int count;
    public final long timeUs;
    public final int[] states;
    public final Uri[] uris;
    public final long[] durationsUs;
    public final boolean serverSideInserted;
    public final long contentResumeOffsetUs;
    public static final BundleCreator FACTORY = new BundleCreator(18);

    /**
     * The three arrays are stored by reference, not copied, so later changes by the caller show
     * through in findNextPendingIndex, equals and hashCode.
     */
    public AdGroup(long timeUs, int count, int[] states, Uri[] uris, long[] durationsUs, long contentResumeOffsetUs, boolean serverSideInserted) {
        // Only the lengths of states and uris are compared, and the result goes to
        // Checks.checkArgument before any field is assigned.
        boolean sameLength = true;
        if (states.length != uris.length) {
            sameLength = false;
        }
        Checks.checkArgument(sameLength);
        this.timeUs = timeUs;
        this.count = count;
        this.states = states;
        this.uris = uris;
        this.durationsUs = durationsUs;
        this.contentResumeOffsetUs = contentResumeOffsetUs;
        this.serverSideInserted = serverSideInserted;
    }

    // Skips ads whose state is neither 0 nor 1; a server-side inserted group returns index + 1 directly.
    public final int findNextPendingIndex(int index) {
        // Example: with states {2, 0, 3, 1}, index 0 returns 1 at once (state 0), index 1 skips 2
        // (state 3) and returns 3 (state 1), and index 3 returns 4, which is states.length and
        // means no pending ad remains. Passing -1 starts the search at the first ad.
        int next = index + 1;
        while (next < this.states.length && !this.serverSideInserted) {
            int[] states = this.states;
            if (states[next] == 0 || states[next] == 1) {
                break;
            }
            next++;
        }
        return next;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Only an object of exactly the AdGroup class can match, and Arrays.equals compares
            // array contents, so groups built from distinct but equal arrays are equal.
            if (obj != null && AdGroup.class == obj.getClass()) {
                AdGroup adGroup = (AdGroup) obj;
                if (this.timeUs != adGroup.timeUs || this.count != adGroup.count || !Arrays.equals(this.uris, adGroup.uris) || !Arrays.equals(this.states, adGroup.states) || !Arrays.equals(this.durationsUs, adGroup.durationsUs) || this.contentResumeOffsetUs != adGroup.contentResumeOffsetUs || this.serverSideInserted != adGroup.serverSideInserted) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds count, timeUs, uris, states, durationsUs, contentResumeOffsetUs and
        // serverSideInserted with a multiply-by-31 scheme. Each long is reduced to an int by
        // XORing its high and low 32 bits.
        int countHash = this.count * 31;
        long timeUs = this.timeUs;
        int arraysHash = (Arrays.hashCode(this.durationsUs) + ((Arrays.hashCode(this.states) + ((Arrays.hashCode(this.uris) + ((countHash + ((int) (timeUs ^ (timeUs >>> 32)))) * 31)) * 31)) * 31)) * 31;
        long offsetUs = this.contentResumeOffsetUs;
        return ((arraysHash + ((int) ((offsetUs >>> 32) ^ offsetUs))) * 31) + (this.serverSideInserted ? 1 : 0);
    }
}
