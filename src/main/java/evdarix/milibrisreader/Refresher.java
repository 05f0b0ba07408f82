package evdarix.milibrisreader;

/** Something that can reload what it shows. */
public interface Refresher {
    void refresh();
}
