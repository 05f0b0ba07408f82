/*
 * Creates a main-dispatcher scope and an event channel, then immediately launches a coroutine in
 * that scope tied to this object.
 */
package evdarix.milibrisreader;

import kotlinx.coroutines.channels.Channel;

public final class ScopedChannel {

    public final CoroutineScopeHandle scope;
    public final Channel<Object> events;

    public ScopedChannel() {
        scope  = CoroutineUtils2.wrapWithDefault(MainDispatchers.MAIN);
        events = ChannelFactory.create(0, null, 7);
        CoroutineLauncher.launchWithContext(scope, null, null, new SuspendLambdaDispatcher(this, null, 18), 3);
    }
}
