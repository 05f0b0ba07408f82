/*
 * InputStream over a message that is serialised only when it is first read. source holds the
 * pending message and buffer holds its bytes. Once the bytes exist, source is cleared, so the
 * message is never encoded twice. A bulk read large enough for the whole message writes it
 * straight into the caller's array and skips the intermediate buffer.
 */
package evdarix.milibrisreader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

public final class LazyByteStream extends InputStream implements SizeAwareStream {

	public Event2 source;
	public ByteArrayInputStream buffer;
	public final ValueProvider sink;

	@Override
	public final int read() {
		{
			if (this.source != null) {
				this.buffer = new ByteArrayInputStream(this.source.toByteArray());
				this.source = null;
			}
			ByteArrayInputStream p = this.buffer;
			return p != null ? p.read() : -1;
		}
	}

	public LazyByteStream(Event2 source, ValueProvider sink) {
		this.source = source;
		this.sink = sink;
	}

	@Override
	public final int available() {
		{
			SizedMessage pending = this.source;
			// Before serialisation this reports the message's own size, afterwards the bytes left
			// in the buffer, and 0 once both are gone.
			return pending != null ? pending.serializedSize(null) : (this.buffer != null ? this.buffer.available() : 0);
		}
	}

	@Override
	public final int read(byte[] b, int off, int len) throws IOException {
		{
			SizedMessage pending = this.source;
			if (pending != null) {
				int size = pending.serializedSize(null);
				// An empty message ends the stream at once rather than returning a zero-byte read.
				if (size == 0) {
					this.source = null;
					this.buffer = null;
					return -1;
				}

				// Example: a 10-byte message read with len 16 is written directly and returns 10;
				// with len 4 it falls through, is buffered, and the call returns its first 4
				// bytes.
				if (len >= size) {
					Logger logger = CodedOutput.logger;
					ArrayCodedOutput output = new ArrayCodedOutput(b, off, size);
					this.source.writeTo(output);
					// If the writer stops short, the message stays pending and the call returns 0.
					if (output.spaceLeft() != 0) {
						IllegalStateLogger.report("Did not write as much data as expected.");
						return 0;
					}

					this.source = null;
					this.buffer = null;
					return size;
				}

				this.buffer = new ByteArrayInputStream(this.source.toByteArray());
				this.source = null;
			}

			ByteArrayInputStream p4 = this.buffer;
			return p4 != null ? p4.read(b, off, len) : -1;
		}
	}
}
