/*
 * Counts how many words exist and how many have been guessed, both starting at zero; the remaining
 * count is total minus guessed.
 */
package fr.fentefen.lefigarov3.data.model.seven;

public class WordInfo {

    private int guessed;
    private int total;

    public int getRemaining() {
        return total - guessed;
    }

    public int getTotal() {
        return total;
    }

    public void increaseGuessed() {
        guessed++;
    }

    public void increaseTotal() {
        total++;
    }
}
