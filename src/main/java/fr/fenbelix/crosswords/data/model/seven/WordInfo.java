package fr.fenbelix.crosswords.data.model.seven;

/**
 * Counts, for one word length, how many words the draw allows and how many were found.
 */
public class WordInfo {

    private int total;
    private int guessed;

    public void increaseTotal() {
        total++;
    }

    public void increaseGuessed() {
        guessed++;
    }

    public int getTotal() {
        return total;
    }

    /** Words of this length still to find. */
    public int getRemaining() {
        return total - guessed;
    }
}
