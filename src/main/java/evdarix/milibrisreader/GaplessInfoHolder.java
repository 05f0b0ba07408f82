/*
 * Reads encoder delay and padding from gapless metadata tagged iTunSMPB. readGapless scans the
 * metadata entries and stops at the first one whose value parses, and both fields stay -1 until
 * then.
 */
package evdarix.milibrisreader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoHolder {
    /**
     * Matches a leading space and three 8-digit hex fields, capturing only the second and third.
     * Example: " 00000000 00000840 000001CA" gives delay 2112 and padding 458.
     */
    public static final Pattern ITUNES_PATTERN = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    public int encoderDelay = -1;
    public int encoderPadding = -1;

    public final boolean parseItunSmpb(String str) {
        Matcher matcher = ITUNES_PATTERN.matcher(str);
        if (matcher.find()) {
            try {
                int sdkLevel = MediaUtil.SDK_INT;
                // A value above 7FFFFFFF overflows int and throws, which makes the method return
                // false.
                int parseInt = Integer.parseInt(matcher.group(1), 16);
                int parseInt2 = Integer.parseInt(matcher.group(2), 16);
                // All-zero values are rejected and leave the fields unchanged.
                if (parseInt > 0 || parseInt2 > 0) {
                    this.encoderDelay = parseInt;
                    this.encoderPadding = parseInt2;
                    return true;
                }
            } catch (NumberFormatException ignored) {
                return false;
            }
        }
        return false;
    }

    public final void readGapless(MetadataList metadata) {
        for (int i = 0; i < metadata.entries.length; i++) {
            ParcelableType parcelableType = metadata.entries[i];
            if (parcelableType instanceof CommentFrame) {
                CommentFrame commentFrame = (CommentFrame) parcelableType;
                if ("iTunSMPB".equals(commentFrame.description) && parseItunSmpb(commentFrame.text)) {
                    return;
                }
            } else if (parcelableType instanceof InternalFrame) {
                InternalFrame internalFrame = (InternalFrame) parcelableType;
                if ("com.apple.iTunes".equals(internalFrame.domain) && "iTunSMPB".equals(internalFrame.description) && parseItunSmpb(internalFrame.text)) {
                    return;
                }
            }
        }
    }
}
