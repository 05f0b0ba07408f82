package evdarix.milibrisreader;

import kotlin.jvm.functions.Function2;

/**
 * Click on an image of an article: receives the clicked image view and the item it shows.
 */
public interface ImageClickCallback extends Function2<Object, Object, Object> {
}
