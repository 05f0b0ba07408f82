/*
 * Image container extractor that wraps a SingleImageExtractor set up for PNG when format is 1 and
 * for BMP for any other value. It forwards sniff, init, read and seek to that delegate unchanged.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class ImageFormatExtractor implements ContainerExtractor {

    /**
     * Picks the delegate's configuration in the constructor; the later switches on it send both
     * cases to the same delegate call.
     */
    public final int format;

    public final SingleImageExtractor delegate;

    /**
     * Example: format 1 gives the PNG delegate, and 0, 2 or any other value gives the BMP
     * delegate.
     */
    public ImageFormatExtractor(int format) {
        this.format = format;
        switch (format) {
            case 1:
                // PNG signature prefix 0x8950
                this.delegate = new SingleImageExtractor(35152, 2, "image/png");
                return;
            default:
                // BMP signature "BM" (0x424D)
                this.delegate = new SingleImageExtractor(16973, 2, "image/bmp");
                return;
        }
    }

    @Override
    public final boolean sniff(ExtractorSource source) throws IOException {
        switch (this.format) {
            case 0:
                return this.delegate.sniff(source);
            default:
                return this.delegate.sniff(source);
        }
    }

    @Override
    public final void init(ExtractorSink sink) {
        switch (this.format) {
            case 0:
                this.delegate.init(sink);
                return;
            default:
                this.delegate.init(sink);
                return;
        }
    }

    @Override
    public final int read(ExtractorSource source, SeekPositionHolder positionHolder) throws IOException {
        switch (this.format) {
            case 0:
                return this.delegate.read(source, positionHolder);
            default:
                return this.delegate.read(source, positionHolder);
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        switch (this.format) {
            case 0:
                this.delegate.seek(position, timeUs);
                return;
            default:
                this.delegate.seek(position, timeUs);
                return;
        }
    }

    /**
     * No delegate call is made on release, whatever the format.
     */
    @Override
    public final void release() {
        switch (this.format) {
            case 0:
            default:
        }
    }
}
