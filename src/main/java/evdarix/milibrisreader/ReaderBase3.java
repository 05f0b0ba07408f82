package evdarix.milibrisreader;

public abstract class ReaderBase3 {
}
