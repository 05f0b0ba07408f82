package evdarix.milibrisreader;

/** One entry a {@link SampleCollector} holds until the sampled value says it is done. */
public class SampleEntry {
}
