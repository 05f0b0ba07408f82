/*
 * A single class serves three roles, chosen by the constructor. One holds a buffer pool that takes
 * back a released byte array. One is a connect callback that wires a new socket into a
 * ConnectionHandler. One reads an input stream on its own thread for an IoLoop. The untyped fields
 * mean different things in each role, and each method casts them to the type its role stores. In
 * the connect role, paused records that a connect result was already handled.
 */
package evdarix.milibrisreader;

import java.io.InputStream;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StreamConnection implements ConnectListener, DataStream {
   /**
    * Meaning depends on the constructor: buffer holds the owned byte array, a RequestCallback or
    * the DataReceiver; allocator holds a ConnectState or PendingBytes; client holds
    * NotificationBuilderParams or the FailureListener.
    */
   public Object allocator;
   public Object buffer;
   public Object client;
   public boolean paused;
   public int option;
   public final Object source;
   public final Object stream;

   /**
    * Buffer-pool role: stream keeps the pool that releaseBuffer writes back into.
    */
   public StreamConnection(BufferPool pool, Object source, boolean paused) {
      this.buffer = null;
      this.allocator = null;
      this.client = null;
      this.stream = pool;
      this.source = source;
      this.paused = paused;
   }

   /**
    * Connect role: every collaborator that onConnectCompleted needs is stored here.
    */
   public StreamConnection(NotificationBuilderParams client, RequestInfo source, ConnectFuture stream, RequestCallback callback, ConnectState state, int option) {
      this.client = client;
      this.source = source;
      this.stream = stream;
      this.buffer = callback;
      this.allocator = state;
      this.option = option;
   }

   public StreamConnection(IoLoop source, InputStream stream) {
      this.option = 0;
      this.allocator = new PendingBytes();
      // The reader is created before source and stream are set but started only afterwards, so
      // Thread.start makes every assignment here visible to the new thread.
      DispatchRunnable4 reader = new DispatchRunnable4(this, 24);
      this.source = source;
      this.stream = stream;
      new Thread(reader).start();
   }

   @Override
   public IoLoop getIoLoop() {
      return (IoLoop)this.source;
   }

   @Override
   public void close() {
      ((IoLoop)this.source).post(new ReaderTrackingScrollListener(18, this, null, false));

      try {
         ((InputStream)this.stream).close();
      } catch (Exception e) {
         // errors while closing are ignored
      }

   }

   @Override
   public boolean isPaused() {
      return this.paused;
   }

   @Override
   public void pause() {
      this.paused = true;
   }

   public void releaseBuffer(byte[] released) {
      if (released != null) {
         byte[] owned = (byte[])this.buffer;
         // A null array is ignored. The owned array is accepted, and so is any distinct array
         // longer than it. Example: with an owned length of 4096, a distinct 8192-byte array is
         // accepted and a distinct 4096-byte array is rejected. On success, slot 0 of the pool
         // takes the array and this context no longer owns one.
         if (released != owned && released.length <= owned.length) {
            LogHelper.throwIllegalArgument("Trying to release buffer not owned by the context");
            return;
         }
         this.buffer = null;
         ((BufferPool)this.stream).buffers[0] = released;
      }

   }

   @Override
   public void setDataReceiver(DataReceiver receiver) {
      this.buffer = receiver;
   }

   @Override
   public DataReceiver getDataReceiver() {
      return (DataReceiver)this.buffer;
   }

   @Override
   public void setFailureListener(FailureListener listener) {
      this.client = listener;
   }

   @Override
   public void onConnectCompleted(Exception exception, SocketStream socket) {
      RequestCallback callback = (RequestCallback)this.buffer;
      RequestInfo request = (RequestInfo)this.source;
      ConnectFuture future = (ConnectFuture)this.stream;
      // A second result that arrives with a socket gets a stub receiver and a no-op failure
      // listener, is closed, and is reported as a debug failure.
      if (this.paused && socket != null) {
         socket.setDataReceiver(new StubAdapter(7, (byte) 0));
         socket.setFailureListener(new NoOpCallback(6));
         socket.close();
         DebugChecks.fail("double connect callback");
         return;
      }
      this.paused = true;
      // Throws a NullPointerException when there is no request, before any socket is touched.
      request.getClass();
      // A cancelled future only has its socket closed, and nothing is wired to it.
      if (future.isCancelled()) {
         if (socket != null) {
            socket.close();
         }
      } else {
         // The timeout is cancelled before the error check, so it is stopped for both failed and
         // successful connects.
         if (future.timeoutTask != null) {
            future.timeoutHandle.cancel();
         }

         if (exception != null) {
            // Connect errors go to the failure report, and no handler is created for them.
            NotificationBuilderParams.reportConnectFailure(future, exception, null, request, callback);
            return;
         }
         ConnectState state = (ConnectState)this.allocator;
         // The socket is stored in the state and the future before the handler is built; the
         // handler then takes the same socket and its end listener is set as the socket's failure
         // listener.
         state.socket = socket;
         future.socket = socket;
         NotificationBuilderParams client = (NotificationBuilderParams)this.client;
         int option = this.option;
         ConnectionHandler handler = new ConnectionHandler(client, request, future, request, callback, state, option);
         state.dataReceiver = new PayloadHolder(handler, 3);
         state.endListener = new BidderHost(handler, 3);
         state.listener = handler;
         SocketStream connected = state.socket;
         handler.socket = connected;
         if (connected != null) {
            connected.setFailureListener(handler.endListener);
         }

         // stop at the first observer that takes the connection
         Iterator iterator = ((CopyOnWriteArrayList)client.handlers).iterator();
         // The CopyOnWriteArrayList iterator walks a snapshot of the list, so observers added or
         // removed while a handler runs do not change this loop.
         while (iterator.hasNext() && !((ConnectObserver)iterator.next()).handle(state)) {
         }
      }

   }
}
