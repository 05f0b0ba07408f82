package evdarix.milibrisreader;

public interface TaskMarker {
}
