package evdarix.milibrisreader;

/** Provides signal collector 39 of the ad request signals. */
public interface Source39Provider extends LazyProvider {
    @Override
    SignalCollector get();
}
