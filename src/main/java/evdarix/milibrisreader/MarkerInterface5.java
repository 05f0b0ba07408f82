package evdarix.milibrisreader;

public interface MarkerInterface5 {
    // marker interface
}
