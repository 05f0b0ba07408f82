/*
 * Immutable pair of a point score and a list of words, stored as given.
 */
package fr.fentefen.lefigarov3.data.model.seven;

import java.util.List;

public class Turn {
    private int points;
    private List<String> words;

    public Turn(int points, List<String> words) {
        this.points = points;
        this.words = words;
    }

    public int getPoints() {
        return points;
    }

    public List<String> getWords() {
        return words;
    }
}
