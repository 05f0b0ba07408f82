/*
 * Builds one shared VideoFenbelixCallback from the WebView provider's webkit-to-compat converter
 * when the class initializes.
 */
package evdarix.milibrisreader;

public abstract class WebkitConverterHolder {
   public static final VideoFenbelixCallback converter =
      new VideoFenbelixCallback(WebViewProviderFactoryHolder.instance.getWebkitToCompatConverter(), 29);
}
