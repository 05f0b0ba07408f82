/*
 * Handler.Callback that dispatches on a kind fixed at construction, treating target as a different
 * owner type per kind and message.what as the command. Kinds 0 to 4 forward payloads, dismiss
 * timed records, flush pending listener callbacks, run stored actions or complete IPC requests;
 * any other kind manages bound service connections. Returning true marks a message consumed, and
 * returning false lets the Handler fall back to its own handleMessage.
 */
package evdarix.milibrisreader;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ServiceMessageHandler implements Handler.Callback {
    /**
     * Picks the branch in handleMessage and fixes the runtime type that target must have; a
     * mismatch fails with ClassCastException on the first message.
     */
    public final int kind;
    public final Object target;

    public ServiceMessageHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int kind = this.kind;
        int i = message.what;
        ComponentName componentName = null;
        Object obj = message.obj;
        switch (kind) {
            case 0: {
                MessageTarget messageTarget = (MessageTarget) this.target;
                // what 1 is handled fully; what 2 is passed to payloadSink but still returns
                // false, so the Handler's own handleMessage also receives it.
                if (i == 1) {
                    messageTarget.handlePayload((MessagePayload) obj);
                    return true;
                }
                if (i == 2) {
                    MessagePayload payload = (MessagePayload) obj;
                    messageTarget.payloadSink.accept(payload);
                }
                return false;
            }
            case 1: {
                if (i != 0) {
                    return false;
                }
                RoutingOwner routingOwner = (RoutingOwner) this.target;
                TimedRecord record = (TimedRecord) obj;
                synchronized (routingOwner.lock) {
                    // Dismisses only while the record is still the current or next one; a stale
                    // message for a replaced record is consumed without effect.
                    if ((TimedRecord) routingOwner.currentRecord == record
                            || (TimedRecord) routingOwner.nextRecord == record) {
                        routingOwner.dismissLocked(record, 2);
                    }
                }
                return true;
            }
            case 2: {
                // This kind reads neither what nor obj from the message.
                PlayerListenerSet worker = (PlayerListenerSet) this.target;
                FinishedCallback finishedCallback = (FinishedCallback) worker.finishedCallback;
                finishedCallback.getClass();
                for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) worker.listeners) {
                    if (!holder.released) {
                        // The builder is replaced and the flag cleared before the callback runs,
                        // so the holder is already reset when finishedCallback receives the built
                        // flags.
                        if (holder.pendingFinish) {
                            FlagWrapper itemId = holder.flagsBuilder.build();
                            holder.flagsBuilder = new FlagsBuilder(3);
                            holder.pendingFinish = false;
                            finishedCallback.invoke(holder.listener, itemId);
                        }
                    }
                    // This check runs after each holder, so a newly queued what 1 message can end
                    // the pass before later holders are visited.
                    HandlerWrapper handlerWrapper = (HandlerWrapper) worker.handlerWrapper;
                    handlerWrapper.getClass();
                    // stop once another iteration-finished message is already queued
                    if (handlerWrapper.handler.hasMessages(1)) {
                        return true;
                    }
                }
                return true;
            }
            case 3: {
                ChannelBuilderArgs channelArgs = (ChannelBuilderArgs) this.target;
                // Each of what 1 to 4 runs its own stored action; other values fall through to the
                // Handler.
                switch (i) {
                    case 1:
                        ((FirstMessageAction) channelArgs.firstAction).run();
                        return true;
                    case 2:
                        ((SecondMessageAction) channelArgs.secondAction).run();
                        return true;
                    case 3:
                        ((ThirdMessageAction) channelArgs.thirdAction).run();
                        return true;
                    case 4:
                        ((FourthMessageAction) channelArgs.fourthAction).run();
                        return true;
                    default:
                        return false;
                }
            }
            case 4: {
                // arg1 carries the request id used as the key in pendingRequests.
                int requestId = message.arg1;
                if (Log.isLoggable("MessengerIpcClient", 3)) {
                    Log.d("MessengerIpcClient", "Received response to request: " + requestId);
                }
                IpcConnection connection = (IpcConnection) this.target;
                IpcRequest request;
                // Lookup and removal share the connection lock, so each id is taken at most once;
                // unknown or already answered ids are logged and consumed.
                synchronized (connection) {
                    request = (IpcRequest) connection.pendingRequests.get(requestId);
                    if (request == null) {
                        Log.w("MessengerIpcClient", "Received response for unknown request: " + requestId);
                        return true;
                    }
                    connection.pendingRequests.remove(requestId);
                    connection.onRequestFinished();
                }
                // The reply bundle is read and the request settled after the lock is released.
                Bundle bundle = message.getData();
                if (bundle.getBoolean("unsupported", false)) {
                    request.fail(new IpcException("Not supported by GmsCore", null));
                    return true;
                }
                switch (request.responseType) {
                    // Response type 0 needs only a true ack flag; any other type completes with
                    // the data bundle, or Bundle.EMPTY when it is absent, so complete never
                    // receives null there.
                    case 0:
                        if (bundle.getBoolean("ack", false)) {
                            request.complete(null);
                            break;
                        }
                        request.fail(new IpcException("Invalid response to one way request", null));
                        return true;
                    default:
                        Bundle extras = bundle.getBundle("data");
                        if (extras == null) {
                            extras = Bundle.EMPTY;
                        }
                        request.complete(extras);
                        break;
                }
                return true;
            }
            default: {
                // what 0 releases an idle connection, what 1 handles a connection timeout, and any
                // other what returns false.
                if (i != 0) {
                    if (i != 1) {
                        return false;
                    }
                    ServiceSupervisor supervisor = (ServiceSupervisor) this.target;
                    HashMap connections = supervisor.connections;
                    synchronized (connections) {
                        ConnectionKey connectionKey = (ConnectionKey) message.obj;
                        ServiceConnectionRecord record = (ServiceConnectionRecord) supervisor.connections.get(connectionKey);
                        // Only a record in state 3 is timed out; a record in another state, or one
                        // already removed from the map, is left alone.
                        if (record != null && record.state == 3) {
                            String keyText = String.valueOf(connectionKey);
                            int length = keyText.length();
                            // 47 is the length of the fixed prefix, so for a key text of 20
                            // characters the builder starts with capacity 67.
                            StringBuilder stringBuilder = new StringBuilder(length + 47);
                            stringBuilder.append("Timeout waiting for ServiceConnection callback ").append(keyText);
                            Log.e("GmsClientSupervisor", stringBuilder.toString(), new Exception());
                            ComponentName recordName = record.componentName;
                            // Prefers the record's component name; without one, builds a name from
                            // the key's package name with class name unknown, failing if the
                            // package name is null.
                            if (recordName == null) {
                                connectionKey.getClass();
                            } else {
                                componentName = recordName;
                            }
                            if (componentName == null) {
                                String packageName = connectionKey.packageName;
                                Guards.checkNotNull(packageName);
                                componentName = new ComponentName(packageName, "unknown");
                            }
                            record.onServiceDisconnected(componentName);
                        }
                    }
                    return true;
                }
                ServiceSupervisor supervisor = (ServiceSupervisor) this.target;
                synchronized (supervisor.connections) {
                    ConnectionKey connectionKey = (ConnectionKey) message.obj;
                    ServiceConnectionRecord record = (ServiceConnectionRecord) supervisor.connections.get(connectionKey);
                    // Only records with no remaining clients are released; records still in use
                    // stay in the map.
                    if (record != null && record.clients.isEmpty()) {
                        if (record.bound) {
                            ConnectionKey recordKey = record.key;
                            ServiceSupervisor recordSupervisor = record.supervisor;
                            // Clears queued what 1 messages for this key on the supervisor's
                            // handler, the message the timeout branch above consumes, before
                            // unbinding.
                            recordSupervisor.handler.removeMessages(1, recordKey);
                            recordSupervisor.connectionTracker.unbindService(recordSupervisor.context, record);
                            record.bound = false;
                            record.state = 2;
                        }
                        supervisor.connections.remove(connectionKey);
                    }
                }
                return true;
            }
        }
    }
}
