package evdarix.milibrisreader;

/** Makes the reader screen of one video article of the digital edition. */
public interface VideoArticle {
    Object create();
}
