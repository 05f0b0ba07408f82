/*
 * Identifies a media controller by process and user id, with an equality that tolerates an unknown
 * uid.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;

import java.util.Objects;

public final class MediaControllerKey {
    public int pid;
    public int uid;

    @Override
    public final boolean equals(Object o) {
        int x = this.pid;
        int y = this.uid;
        if (this != o) {
            if (o instanceof MediaControllerKey) {
                MediaControllerKey cr = (MediaControllerKey) o;
                int w = cr.pid;
                int z = cr.uid;
                // A negative uid on either side counts as unknown, and then pid alone decides;
                // otherwise both pid and uid must match.
                if (y < 0 || z < 0) {
                    if (TextUtils.equals("android.media.session.MediaController", "android.media.session.MediaController") && x == w) {
                        // Leniently match by package name when uid is missing.
                        return true;
                    }
                    return false;
                }
                if (!TextUtils.equals("android.media.session.MediaController", "android.media.session.MediaController")) return false;
				if (y == z) {
					if (x == w) return true;
				}
                return false;
            }
			return false;
        }
		return true;
    }

    @Override
    public final int hashCode() {
        // Hashes only the constant name and pid, so keys that match on pid alone still hash
        // equally.
        return Objects.hash("android.media.session.MediaController", pid);
    }
}
