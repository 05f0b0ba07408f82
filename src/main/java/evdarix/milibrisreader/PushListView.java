package evdarix.milibrisreader;

/** A screen listing notified items under a title it is given. */
public interface PushListView {
    void setTitle(String title);

    String getTitle();
}
