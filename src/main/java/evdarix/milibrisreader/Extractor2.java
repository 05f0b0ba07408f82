package evdarix.milibrisreader;

import java.io.IOException;

/**
 * A raw stream extractor: e sniffs whether the input is of its format, f hands over the sink for
 * its tracks, g reads one step (-1 at the end), h seeks and zzf releases it.
 */
public interface Extractor2 {
    boolean e(ExtractorDataInput input) throws IOException;

    void f(ExtractorSink output);

    void zzf();

    int g(ExtractorDataInput input, SeekPositionHolder seekPosition) throws IOException;

    void h(long position, long timeUs);
}
