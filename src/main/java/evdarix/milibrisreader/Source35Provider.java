package evdarix.milibrisreader;

/** Provides the typed signal task 35 of the ad request signals. */
public interface Source35Provider extends LazyProvider {
    @Override
    TypedTask get();
}
