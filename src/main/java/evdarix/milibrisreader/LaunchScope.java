package evdarix.milibrisreader;

/** A scope coroutines are launched in: it carries the context they run with. */
public interface LaunchScope extends kotlinx.coroutines.CoroutineScope {
}
