package evdarix.milibrisreader;

/** An ad SDK loader's tracer, read to count its loads; no file creates one. */
public final class LoadTracerHolder {
    public Object tracer;
}
