package evdarix.milibrisreader;

public interface EmptyMarker4 {
    // Marker interface
}
