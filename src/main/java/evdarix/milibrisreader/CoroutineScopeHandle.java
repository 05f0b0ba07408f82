package evdarix.milibrisreader;

/** A coroutine scope as coroutine bodies receive it; the scopes made by {@link CoroutineUtils2} are ones. */
public interface CoroutineScopeHandle extends LaunchScope {
}
