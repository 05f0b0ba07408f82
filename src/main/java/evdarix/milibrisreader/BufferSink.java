/*
 * One-method callback that receives a buffer with its track format, a long and metadata.
 */
package evdarix.milibrisreader;

import java.nio.ByteBuffer;

public interface BufferSink {
    void queueBuffer(TrackFormat format, ByteBuffer byteBuffer, long j, BufferMetadata metadata);
}
