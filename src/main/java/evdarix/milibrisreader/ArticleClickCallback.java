package evdarix.milibrisreader;

/**
 * Click on an image of an article block, as the article page hands it to its blocks.
 */
public interface ArticleClickCallback extends ImageClickCallback {
}
