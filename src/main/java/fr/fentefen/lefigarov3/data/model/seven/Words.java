/*
 * Holds one word together with the list of other words that can be made from it, built either
 * directly or from a row map keyed by column name.
 */
package fr.fentefen.lefigarov3.data.model.seven;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

public class Words {

    public static final String COLUMN_ID = "id";

    private static final String COLUMN_POSSIBLE = "words";

    private static final String COLUMN_WORD = "word";

    public static final String TABLE_NAME = "words";

    private int id;

    private List<String> possible;

    private String word;

    private Words() {}

    public Words(String word, List<String> possible) {
        this.word = word;
        this.possible = possible;
    }

    /**
     * Builds an instance from a row whose "word" column holds the word and whose "words" column
     * holds the possible words as one comma-separated string.
     */
    public static Words newInstance(Hashtable<String, String> map) {
        Words word = new Words();
        word.word = map.get(COLUMN_WORD);
        word.possible = new ArrayList<>();
        // StringTokenizer drops empty pieces, so "ab,,cd," yields only "ab" and "cd", and an empty
        // column gives an empty list.
        StringTokenizer tokenizer = new StringTokenizer(map.get(COLUMN_POSSIBLE), ",");
        while (tokenizer.hasMoreTokens())
            word.possible.add(tokenizer.nextToken());

        return word;
    }

    public int getId() {
        return id;
    }

    public List<String> getPossible() {
        return possible;
    }

    public String getWord() {
        return word;
    }

    @Override
    public String toString() {
        // Prints the word on the first line and then each possible word followed by a space, so
        // ["ab", "cd"] prints "ab" then "ab cd " with a trailing space.
        StringBuilder builder = new StringBuilder();
        builder.append(word);
        builder.append("\n");
        for (String aPossible : possible) {
            builder.append(aPossible);
            builder.append(" ");
        }
        return builder.toString();
    }
}
