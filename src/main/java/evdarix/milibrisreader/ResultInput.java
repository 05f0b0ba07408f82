package evdarix.milibrisreader;

/** The input a provider makes its result from. */
public interface ResultInput {
}
