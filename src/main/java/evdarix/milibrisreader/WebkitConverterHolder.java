package evdarix.milibrisreader;

public abstract class WebkitConverterHolder {
   public static final VideoFenbelixCallback converter =
      new VideoFenbelixCallback(ProviderFactory2.instance.getWebkitToCompatConverter(), 29);
}
