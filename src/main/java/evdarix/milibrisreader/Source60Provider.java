package evdarix.milibrisreader;

/** Provides signal source 60 of the ad request signals. */
public interface Source60Provider extends LazyProvider {
    @Override
    SignalSource get();
}
