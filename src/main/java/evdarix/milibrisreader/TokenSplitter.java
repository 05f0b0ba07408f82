package evdarix.milibrisreader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits text into word tokens for the content hashes, and gives each token its hash value.
 */
public final class TokenSplitter {
    private TokenSplitter() {
    }

    /** Runs of letters and digits; with keepApostrophes an apostrophe stays inside a word. */
    public static String[] splitTokens(String text, boolean keepApostrophes) {
        List<String> tokens = new ArrayList<>();
        int start = -1;
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            boolean wordChar = Character.isLetterOrDigit(cp) || (keepApostrophes && cp == '\'');
            if (wordChar && start < 0) {
                start = i;
            } else if (!wordChar && start >= 0) {
                tokens.add(text.substring(start, i));
                start = -1;
            }
            i += Character.charCount(cp);
        }
        if (start >= 0) {
            tokens.add(text.substring(start));
        }
        return tokens.toArray(new String[0]);
    }

    /** The token's 32-bit hash over its UTF-8 bytes. */
    public static int tokenValue(String token) {
        int hash = 0;
        for (byte b : token.getBytes(StandardCharsets.UTF_8)) {
            hash = 31 * hash + b;
        }
        return hash;
    }
}
