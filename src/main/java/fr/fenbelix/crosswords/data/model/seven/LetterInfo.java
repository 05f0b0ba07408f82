/*
 * Read-only holder for a count and a point value, without setters.
 */
package fr.fenbelix.crosswords.data.model.seven;

public class LetterInfo {
    private int count;
    private int points;

    public int getCount() {
        return count;
    }

    public int getPoints() {
        return points;
    }
}
