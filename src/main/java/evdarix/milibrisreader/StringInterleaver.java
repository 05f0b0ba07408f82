/*
 * Merges two strings by alternating their characters.
 */
package evdarix.milibrisreader;

public abstract class StringInterleaver {
    public static final InterleaverConfig helper = new InterleaverConfig(1);

    public static String interleave(String str, String str2) {
        // The first string must be equal in length to the second or exactly one longer. Otherwise
        // an error is logged and null returned. For example, "ace" and "bd" give "abcde", while
        // "ab" and "cde" give null.
        if (str.length() - str2.length() < 0 || str.length() - str2.length() > 1) {
            LogHelper.error("Invalid input received");
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length() + str2.length());
        for (int i = 0; i < str.length(); i++) {
            sb.append(str.charAt(i));
            if (str2.length() > i) {
                sb.append(str2.charAt(i));
            }
        }
        return sb.toString();
    }
}
