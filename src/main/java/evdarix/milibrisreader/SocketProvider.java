package evdarix.milibrisreader;

/** Source of a component's socket services. */
public interface SocketProvider {
}
