package evdarix.milibrisreader;

/**
 * Keeps the id of an article whose favourite request waits for the reader to log in.
 */
public interface PendingTagHolder {
    String getPendingTag();

    void setPendingTag(String tag);
}
