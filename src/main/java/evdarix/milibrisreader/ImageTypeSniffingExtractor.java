/*
 * Chooses, from the input's first bytes, between a format-specific image extractor and a
 * SingleImageExtractor fallback, then forwards every read to the one chosen. Mode 0 pairs a
 * HeifImageExtractor with an image/heif fallback, and mode 1 pairs a JpegImageExtractor with an
 * image/jpeg fallback. init must be called before the first read, because read hands the stored
 * sink to the chosen delegate.
 */
package evdarix.milibrisreader;

import android.util.Pair;

import java.io.IOException;

public final class ImageTypeSniffingExtractor implements ContainerExtractor {
    /**
     * Holds the latest seek as position and time until a delegate exists; it is null once
     * replayed.
     */
    public Pair pendingSeek;
    public final ContainerExtractor formatExtractor;
    public ContainerExtractor activeExtractor;
    public final SingleImageExtractor formatSignature;
    public ExtractorSink output;
    public final int mode;

    @Override
    public final void seek(final long position, final long timeUs) {

        switch (this.mode) {
            case 0:
                final ContainerExtractor activeExtractor = this.activeExtractor;
                if (activeExtractor != null) {
                    activeExtractor.seek(position, timeUs);
                }
                else {
                    // With no delegate yet, a newer seek overwrites any earlier pending one, so
                    // only the last seek is replayed.
                    this.pendingSeek = Pair.create(position, timeUs);
                }
                break;
            default:
                final ContainerExtractor activeExtractor2 = this.activeExtractor;
                if (activeExtractor2 != null) {
                    activeExtractor2.seek(position, timeUs);
                    break;
                }
                this.pendingSeek = Pair.create(position, timeUs);
        }
    }

    // The delegate is chosen on the first read; a seek requested before that is replayed on it.
    @Override
    public final int read(final ExtractorSource input, final SeekPosition seekPosition) throws IOException {

        switch (this.mode) {
            case 0:
                if (this.activeExtractor == null) {
                    final HeifImageExtractor heif = (HeifImageExtractor) this.formatExtractor;
                    // The HEIF check with true decides. Any input failing it goes to the
                    // image/heif fallback, even input that sniff accepted through the second check
                    // with false.
                    this.activeExtractor = WorkDataHelper.hasSignature(input, true) ? heif : this.formatSignature;
                    // Rewinds the peek made by the check, so the chosen delegate starts from the
                    // same bytes.
                    input.resetPeek();
                    final Pair seek = this.pendingSeek;
                    if (seek != null) {
                        this.activeExtractor.seek((Long) seek.first, (Long) this.pendingSeek.second);
                        this.pendingSeek = null;
                    }
                    final ContainerExtractor activeExtractor = this.activeExtractor;
                    final ExtractorSink output = this.output;
                    // Throws NullPointerException when init was not called first.
                    output.getClass();
                    activeExtractor.init(output);
                }
                break;
            default:
                if (this.activeExtractor == null) {
                    final JpegImageExtractor jpeg = (JpegImageExtractor) this.formatExtractor;
                    // If the JPEG extractor's own sniff fails, the image/jpeg fallback reads the
                    // input.
                    this.activeExtractor = jpeg.sniff(input) ? jpeg : this.formatSignature;
                    input.resetPeek();
                    final Pair seek = this.pendingSeek;
                    if (seek != null) {
                        this.activeExtractor.seek((Long) seek.first, (Long) this.pendingSeek.second);
                        this.pendingSeek = null;
                    }
                    final ContainerExtractor activeExtractor = this.activeExtractor;
                    final ExtractorSink output = this.output;
                    output.getClass();
                    activeExtractor.init(output);
                }
        }
        // Every read, including the first, is forwarded to the chosen delegate, and its result is
        // returned unchanged.
        return this.activeExtractor.read(input, seekPosition);
    }

    @Override
    public final void release() {
        switch (this.mode) {
            // Only the HEIF mode releases anything, and only the HEIF extractor; the JPEG mode
            // releases nothing.
            case 0:
                ((HeifImageExtractor) this.formatExtractor).release();
                break;
            default:
        }
    }

    @Override
    public final boolean sniff(final ExtractorSource input)  throws IOException {
        // Starts true, so a first check that matches returns true without a second try. Otherwise
        // the peek position is reset to 0 and the second check decides. The reset needs a
        // DefaultExtractorSource, or the cast throws.
        boolean found = true;
        switch (this.mode) {
            case 0:
                if (!WorkDataHelper.hasSignature(input, true)) {
                    ((DefaultExtractorSource) input).peekPosition = 0;
                    found = WorkDataHelper.hasSignature(input, false);
                }
                break;
            default:
                if (!((JpegImageExtractor) this.formatExtractor).sniff(input)) {
                    ((DefaultExtractorSource) input).peekPosition = 0;
                    found = this.formatSignature.sniff(input);
                }
        }
        return found;
    }

    @Override
    public final void init(final ExtractorSink output) {
        // Only stores the sink; read gives it to the delegate after the delegate is chosen.
        switch (this.mode) {
            case 0:
                this.output = output;
                break;
            default:
                this.output = output;
        }
    }

    public ImageTypeSniffingExtractor(int caseIndex) {
        super();
        this.mode = caseIndex;
        switch (caseIndex) {
            case 1:
                this.formatSignature = new SingleImageExtractor(65496, 2, "image/jpeg");
                this.formatExtractor = new JpegImageExtractor();
                break;
            default:
                this.formatSignature = new SingleImageExtractor(-1, -1, "image/heif");
                this.formatExtractor = new HeifImageExtractor();
        }
    }
}
