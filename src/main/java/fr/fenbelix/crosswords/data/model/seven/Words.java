/*
 * Holds one row of the words table: a word and the list of possible words, split from the
 * comma-separated words column by newInstance or passed directly to the public constructor.
 */
package fr.fenbelix.crosswords.data.model.seven;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

public class Words {

    public static final String TABLE_NAME = "words";
    private static final String COLUMN_WORD = "word";
    private static final String COLUMN_POSSIBLE = "words";
    public static final String COLUMN_ID = "id";


    private int id;
    private String word;
    private List<String> possible;

    private Words() {

    }
    public Words(String word, List<String> possible) {
        this.word = word;
        this.possible = possible;
    }

    /**
     * values must hold a words entry; StringTokenizer drops empty tokens, so "ab,,cd" gives [ab,
     * cd].
     */
    public static Words newInstance(Hashtable<String, String> values) {
        Words instance = new Words();
        instance.word = values.get(COLUMN_WORD);
        instance.possible = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(values.get(COLUMN_POSSIBLE), ",");
        while(tokenizer.hasMoreTokens()) {
            instance.possible.add(tokenizer.nextToken());
        }
        return instance;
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

    /**
     * Puts the word on the first line, then each possible word followed by a space, e.g. "abc\nab
     * bc ".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(word);
        sb.append("\n");
        for (String p : possible) {
            sb.append(p);
            sb.append(" ");
        }
        return sb.toString();
    }
}
