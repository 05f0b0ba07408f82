/*
 * Static helpers over MediaDrm. One forwards the secure-decoder query, and the other attaches a
 * player session's log session ID to a DRM session's playback component.
 */
package evdarix.milibrisreader;

import android.media.MediaDrm;
import android.media.metrics.LogSessionId;

public abstract class MediaDrmUtils {

    public static boolean requiresSecureDecoder(MediaDrm mediaDrm, String str) {
        return mediaDrm.requiresSecureDecoder(str);
    }

    public static void setLogSessionId(MediaDrm mediaDrm, byte[] bArr, PlayerSession session) {
        LogSessionInfo logSessionInfo = session.logSessionInfo;
        // getClass() throws NullPointerException here if the session has no log info, before any
        // DRM call is made.
        logSessionInfo.getClass();
        LogSessionId logSessionId = logSessionInfo.logSessionId;
        if (logSessionId.equals(LogSessionIdHelper.none())) {
            return;
        }
        MediaDrm.PlaybackComponent playbackComponent = mediaDrm.getPlaybackComponent(bArr);
        playbackComponent.getClass();
        playbackComponent.setLogSessionId(logSessionId);
    }
}
