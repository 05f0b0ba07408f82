package evdarix.milibrisreader;

import java.util.Comparator;

/**
 * Comparator shared by several lists; {@code variant} picks the order: 2 sorts timed impressions
 * by time, 3 sorts the seven-letters words by length (a "word:points" entry counts its word
 * part), then alphabetically, 28 orders hash entries by their own order.
 */
public final class ScoreComparator implements Comparator<Object> {
    public final int variant;

    public ScoreComparator(int variant) {
        this.variant = variant;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (variant) {
            case 2:
                return Long.compare(((TimedImpression) a).getTimeMillis(), ((TimedImpression) b).getTimeMillis());
            case 3:
                String first = wordOf((String) a);
                String second = wordOf((String) b);
                int byLength = Integer.compare(first.length(), second.length());
                return byLength != 0 ? byLength : first.compareTo(second);
            default:
                return ((HashEntry) a).compareTo((HashEntry) b);
        }
    }

    private static String wordOf(String entry) {
        int colon = entry.indexOf(':');
        return colon >= 0 ? entry.substring(0, colon) : entry;
    }
}
