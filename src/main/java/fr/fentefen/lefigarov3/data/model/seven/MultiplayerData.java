/*
 * Holds a game's turns and its words. The constructor always creates two empty turn lists.
 * getLastWord returns a new Words built from the latest entry's word and a fresh copy of its
 * possible list, or null when there are no words yet.
 */
package fr.fentefen.lefigarov3.data.model.seven;

import java.util.ArrayList;
import java.util.List;

public class MultiplayerData {
    private List<List<Turn>> turns;
    private List<Words> words;

    public MultiplayerData() {
        turns = new ArrayList<>();
        words = new ArrayList<>();

        turns.add(new ArrayList<Turn>());
        turns.add(new ArrayList<Turn>());
    }

    public Words getLastWord() {
        Words word = null;
        if (words.size() > 0) {
            // The fresh list means the caller does not get the stored entry's list of possible
            // words.
            List<String> possibles = new ArrayList<>();
            possibles.addAll(words.get(words.size() - 1).getPossible());
            word = new Words(words.get(words.size() - 1).getWord(), possibles);
        }
        return word;
    }

    public List<List<Turn>> getTurns() {
        return turns;
    }

    public List<Words> getWords() {
        return words;
    }
}
