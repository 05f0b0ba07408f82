package fr.fenbelix.crosswords.data.model.seven;

import java.util.Comparator;

/**
 * Orders seven-letters words by length, then alphabetically, so words of one length stand
 * together. A scored entry ("word:points") is compared by its word part.
 */
public class SevenLettersComparator implements Comparator<String> {

    @Override
    public int compare(String first, String second) {
        String a = wordPart(first);
        String b = wordPart(second);
        if (a.length() != b.length()) {
            return a.length() - b.length();
        }
        return a.compareTo(b);
    }

    private static String wordPart(String entry) {
        int colon = entry.indexOf(':');
        return colon < 0 ? entry : entry.substring(0, colon);
    }
}
