package evdarix.milibrisreader;

/** Provides signal collector 13 of the ad request signals. */
public interface Source13Provider extends LazyProvider {
    @Override
    SignalCollector get();
}
