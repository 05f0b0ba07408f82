package evdarix.milibrisreader;

/** A {@link SizeResolver} that needs no view: the size is known without waiting for a layout. */
public interface ImageSizeResolver extends SizeResolver {
}
