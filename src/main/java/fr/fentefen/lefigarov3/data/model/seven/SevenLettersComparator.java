/*
 * Orders strings by length, shorter first, and breaks ties between equal lengths by
 * case-insensitive alphabetical order, so "Ab" sorts before "abc" and "abd".
 */
package fr.fentefen.lefigarov3.data.model.seven;

import java.util.Comparator;

public class SevenLettersComparator implements Comparator<String> {

    public int compare(String eins_1, String eins_2) {

        // Hauptkriterium Länge
        if (eins_1.length() != eins_2.length()) {
            return eins_1.length() - eins_2.length();
        }
        // Nebenkriterium alphabetische Reihenfolge
        return eins_1.compareToIgnoreCase(eins_2);
    }
}
