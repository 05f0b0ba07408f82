package evdarix.milibrisreader;

/** Provides signal source 54 of the ad request signals. */
public interface Source54Provider extends LazyProvider {
    @Override
    SignalSource get();
}
