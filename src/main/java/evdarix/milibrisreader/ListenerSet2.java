/*
 * The same untyped fields serve two separate uses, chosen by constructor, and each method casts
 * them to its own types. The Looper constructors make an event dispatcher: queueEvent adds a
 * runnable to pendingQueue, and flush moves the pending runnables to runningQueue and runs them in
 * order. The Context and no-argument constructors make a one-shot builder. Its build method fills
 * in a default callback, provider and dispatch config, keeps a ClientInstance in runningQueue and
 * returns a ConfiguredClient over this object. A method only fits the constructor whose field
 * types it expects.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet2 {

    public final Object context;
    public Object listeners;
    public Object pendingQueue;
    public Object handlerWrapper;
    public Object runningQueue;
    public Object eventCallback;
    public boolean built;
    /** Set once the listeners are released: no event is sent any more. */
    public boolean released;

    /**
     * Mode 2 selects ExtendedSettings.DEFAULT and any other value selects BaseSettings.DEFAULT;
     * the queues, listeners and callback stay null for build to fill.
     */
    public ListenerSet2(final Context context, final int i) {
        switch (i) {
            default:
                this.handlerWrapper = BaseSettings.DEFAULT;
                this.context = context;
                return;
            case 2:
                this.handlerWrapper = ExtendedSettings.DEFAULT;
                this.context = context;
                return;
        }
    }

    /**
     * The runnable gets a copy of the current listeners, so listeners added or removed after
     * queueing do not change who receives this event. Only valid after a Looper constructor, which
     * makes pendingQueue an ArrayDeque.
     */
    public void queueEvent(final int n, final ListenerEvent event) {
        ((ArrayDeque)this.pendingQueue).add(new EventRunnable(new CopyOnWriteArraySet((CopyOnWriteArraySet<Object>)this.listeners), n, event, 6));
    }

    public ListenerSet2(final Looper looper, final TimeoutStrategy timeoutStrategy, final EventCallback eventCallback) {
        this(new CopyOnWriteArraySet(), looper, timeoutStrategy, eventCallback);
    }

    /**
     * The TimeoutStrategy is kept in context and builds the handler wrapper around a
     * HandlerCallback bound to this set.
     */
    public ListenerSet2(final CopyOnWriteArraySet listeners, final Looper looper, final TimeoutStrategy context, final EventCallback eventCallback) {
        this.context = context;
        this.listeners = listeners;
        this.eventCallback = eventCallback;
        this.runningQueue = new ArrayDeque();
        this.pendingQueue = new ArrayDeque();
        this.handlerWrapper = context.createHandler(looper, new HandlerCallback(this, 3));
    }

    public void flush() {
        final HandlerWrapper wrapper = (HandlerWrapper)this.handlerWrapper;
        final ArrayDeque arrayDeque = (ArrayDeque)this.runningQueue;
        final ArrayDeque arrayDeque2 = (ArrayDeque)this.pendingQueue;
        // With nothing pending, flush neither posts a message nor runs anything.
        if (!arrayDeque2.isEmpty()) {
            final Handler handler = wrapper.handler;
            // Posting message 0 only when none is waiting keeps at most one such message in the
            // handler queue.
            if (!handler.hasMessages(0)) {
                final MessageHolder holder = HandlerWrapper.obtainMessageHolder();
                final Message obtainMessage = handler.obtainMessage(0);
                holder.message = obtainMessage;
                handler.sendMessageAtFrontOfQueue(obtainMessage);
                holder.recycle();
            }
            final boolean empty = arrayDeque.isEmpty();
            arrayDeque.addAll(arrayDeque2);
            arrayDeque2.clear();
            // Only the outermost flush drains the queue; nested calls just append to it.
            if (empty) {
                // Each runnable stays at the head while it runs and is removed afterwards, so a
                // flush called from inside it sees a non-empty runningQueue and only appends.
                while (!arrayDeque.isEmpty()) {
                    ((Runnable)arrayDeque.peekFirst()).run();
                    arrayDeque.removeFirst();
                }
            }
        }
    }

    /**
     * Builder with no context; build then passes BaseSettings.DEFAULT as the settings.
     */
    public ListenerSet2() {
        this.context = null;
        this.handlerWrapper = BaseSettings.DEFAULT;
    }

    public ConfiguredClient build() {
        final Context context = (Context)this.context;
        // A second build fails this state check.
        Preconditions.checkState(!this.built);
        this.built = true;
        if (this.eventCallback == null) {
            // Default callback: a binding with no parts.
            this.eventCallback = new HalfHeightHeaderBinding(new BindingPart[0]);
        }
        // In builder mode, runningQueue holds a prebuilt ClientInstance and pendingQueue a
        // ContextProvider.
        final ClientInstance clientInstance = (ClientInstance)this.runningQueue;
        final ContextProvider provider = (ContextProvider)this.pendingQueue;
        if (clientInstance == null) {
            if (provider == null) {
                this.pendingQueue = new ContextProvider(context, 0);
            }
            if (this.listeners == null) {
                this.listeners = DispatchConfig.DEFAULT;
            }
            final NotificationBuilderParams notificationBuilderParams = new NotificationBuilderParams(context);
            Object settings;
            // Settings are passed only when there is no context, and are applied only when the
            // params object carries no context.
            if (context != null) {
                settings = null;
            }
            else {
                settings = this.handlerWrapper;
            }
            final Context paramsContext = (Context)notificationBuilderParams.context;
            if (paramsContext == null) {
                notificationBuilderParams.settings = (BaseSettings)settings;
            }
            final ContextProvider assignedProvider = (ContextProvider)(notificationBuilderParams.provider = (ContextProvider)this.pendingQueue);
            notificationBuilderParams.dispatchConfig = (DispatchConfig)this.listeners;
            if (assignedProvider == null) {
                notificationBuilderParams.provider = new ContextProvider(paramsContext, 0);
            }
            // The new instance fills runningQueue, which ConfiguredClient receives through this
            // builder.
            this.runningQueue = new ClientInstance(notificationBuilderParams);
        }
        else {
            // A prebuilt instance excludes a custom provider or dispatch config.
            Preconditions.checkState(provider == null);
            Preconditions.checkState(this.listeners == null);
        }
        return new ConfiguredClient(this);
    }
}
