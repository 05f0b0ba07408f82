package fr.fentefen.lefigarov3;

/**
 * Stream type identifiers. ARTICLES_INDEX and FLASHES_INDEX must stay distinct.
 */
public class Commons extends CommonsLowerBase {
    /* Identifiants des types de flux. */
    // Type article
    public static final int ARTICLES_INDEX = 0;
    // Type flash
    public static final int FLASHES_INDEX = 1;
}
