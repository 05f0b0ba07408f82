package evdarix.milibrisreader;

/** Something that keeps the delegate its calls are handed on to. */
public interface DelegateHolder {
}
