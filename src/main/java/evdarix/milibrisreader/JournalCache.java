package evdarix.milibrisreader;

/**
 * A disk cache kept with a journal of its entries; a failed journal write marks the journal as
 * needing a rebuild.
 */
public final class JournalCache {
    public boolean hasJournalErrors;
}
