package evdarix.milibrisreader;

/** Extracts media samples from a container format; the media library's extractor. */
public interface Extractor extends androidx.media3.extractor.Extractor {
}
