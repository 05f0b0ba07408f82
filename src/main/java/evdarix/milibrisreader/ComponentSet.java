package evdarix.milibrisreader;

/** The parts a composite state is built from: four providers, two dispatchers and a clock. */
public final class ComponentSet {
    public Object primaryProvider;
    public Object secondaryProvider;
    public Object tertiaryProvider;
    public Object quaternaryProvider;
    public Object mainDispatcher;
    public Object ioDispatcher;
    public Object clock;
}
