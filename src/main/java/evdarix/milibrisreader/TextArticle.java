package evdarix.milibrisreader;

/** Makes the reader screen of one text article of the digital edition. */
public interface TextArticle {
    Object create();
}
