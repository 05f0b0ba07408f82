package evdarix.milibrisreader;

import androidx.media3.exoplayer.upstream.Allocator;

/** Hands out the memory buffers media periods load into: the player's allocator. */
public interface BufferAllocator extends Allocator {
}
