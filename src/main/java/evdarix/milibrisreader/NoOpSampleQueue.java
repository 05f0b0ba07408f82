/*
 * Gives AbstractSampleQueue a variant with empty trim, seek, flush and close, plus one shared
 * instance with a placeholder tag.
 */
package evdarix.milibrisreader;

/** Implementation whose operations do nothing. */
public final class NoOpSampleQueue extends AbstractSampleQueue {

  public static final NoOpSampleQueue UNUSED_INSTANCE = new NoOpSampleQueue("unusedTag");

  public NoOpSampleQueue(String tag) {
    super(tag);
  }

  @Override
  public final void trimUpTo(long absoluteFirstIndex) {}

  @Override
  public final void seekTo(long offset) {}

  @Override
  public final void flush() {}

  @Override
  public final void close() {}
}
