/*
 * Builds one user-agent string when the class loads, from a fixed library label, the Android
 * release and the device model.
 */
package evdarix.milibrisreader;

import android.os.Build;

import java.util.Arrays;

public final class UserAgentInfo {

  public static final String USER_AGENT = String.format("ExoMedia %s / Android %s / %s",
          Arrays.copyOf(new Object[]{"5.2.0", Build.VERSION.RELEASE, Build.MODEL}, 3));

  public final String userAgent = USER_AGENT;
}
