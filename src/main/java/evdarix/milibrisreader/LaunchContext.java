package evdarix.milibrisreader;

/** The context the consent SDK launches its work in. */
public interface LaunchContext extends kotlin.coroutines.CoroutineContext {
}
