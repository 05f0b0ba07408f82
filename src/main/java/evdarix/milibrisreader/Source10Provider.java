package evdarix.milibrisreader;

/** Provides the first signal source of the ad request signals. */
public interface Source10Provider extends LazyProvider {
    @Override
    SignalSource get();
}
