package evdarix.milibrisreader;

/** The object a {@link DelegateHolder} hands its calls on to. */
public interface ServiceDelegate {
}
