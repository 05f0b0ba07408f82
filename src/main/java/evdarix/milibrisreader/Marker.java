package evdarix.milibrisreader;

public interface Marker {
}
