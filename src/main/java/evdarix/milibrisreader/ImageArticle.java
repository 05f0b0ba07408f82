package evdarix.milibrisreader;

/** Makes the reader screen of one image article of the digital edition. */
public interface ImageArticle {
    Object create();
}
