/*
 * Exposes one process-wide tracker behind the Elnovel interface, reachable through Companion.
 * init_gIAlu_s creates the ElnovelTracker and stores it in the volatile instance field, and every
 * other method reads that field first. None of the four send methods does its work on the caller's
 * thread. Each wraps a request object in a QueuedTask, passes it through Coroutines.execute to a
 * DispatchingSuspendLambda bound to the shared executionQueue, and returns Boolean.TRUE at once.
 * Before initialization they return an Outcomes failure holding NotInitialized, and the
 * sub-account methods call throwUninitialized.
 */
package net.elnovel.sdk;

import kotlin.Unit;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import evdarix.milibrisreader.AlreadyInitialized;
import evdarix.milibrisreader.CollectionUtils;
import evdarix.milibrisreader.Coroutines;
import evdarix.milibrisreader.DispatchingSuspendLambda;
import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.ImmutableLists;
import evdarix.milibrisreader.NotInitialized;
import evdarix.milibrisreader.Outcomes;
import evdarix.milibrisreader.QueuedTask;
import evdarix.milibrisreader.ScopedChannel;
import evdarix.milibrisreader.ElnovelTracker;

@Keep
public interface Elnovel {
  int limiteStock = 500;
  Shared Companion = Shared.INSTANCE;

  @Keep
  boolean isInit();

  @Keep
  void clearSubAccounts();

  @Keep
  void setSubAccounts(List<String> list);

  @Keep
  Object send_gIAlu_s(String key, String value);

  @Keep
  Object send_IoAF18A(String key);

  @Keep
  Object send_gIAlu_s_2(String key, List<String> limit);

  @Keep
  Object send_0E7RQCE(String key, String infos, List<String> limit);

  @Keep
  Object init_gIAlu_s(Context context, String sessionId);

  @Keep
  final class Shared implements Elnovel {
    static final Shared INSTANCE = new Shared();
    public static final int limiteStock = 500;
    /**
     * All four send methods dispatch their tasks onto this one channel.
     */
    private static final ScopedChannel executionQueue = new ScopedChannel();
    /**
     * Volatile so that a tracker set by init_gIAlu_s on one thread is seen by the null checks on
     * other threads.
     */
    @Keep
    static volatile ElnovelTracker instance;


    private Shared() {
    }

    @Keep
    @Override
    public boolean isInit() {
      return instance != null;
    }

    @Keep
    @Override
    public void clearSubAccounts() {
      // Read into a local once, so the null check and the call below use the same tracker even if
      // the field changes in between.
      ElnovelTracker tracker = instance;
      if (tracker == null) {
        Equality.throwUninitialized("instance");
      }

      tracker.setCookieTag("");
    }

    @Keep
    @Override
    public void setSubAccounts(List<String> accounts) {
      ElnovelTracker tracker = instance;
      if (tracker == null) {
        Equality.throwUninitialized("instance");
      }

      // Sized from the input list, so the buffer does not need to grow while prefixes are added.
      ArrayList<String> prefixed = new ArrayList<>(ImmutableLists.collectionSizeOrDefault(accounts, 10));
      Iterator<String> iterator = accounts.iterator();

      while (iterator.hasNext()) {
        // Each account gets a "1;" prefix and the results are joined with commas, so [a, b]
        // becomes 1;a,1;b.
        prefixed.add("1;" + iterator.next());
      }

      tracker.setCookieTag(CollectionUtils.joinToString(prefixed, ",", null, null, null, 62));
    }

    @Keep
    @Override
    public Object send_gIAlu_s(String key, String value) {
      if (instance == null) {
        return Outcomes.failure(NotInitialized.INSTANCE);
      } else {
        QueuedTask task = new QueuedTask(new SingleStat(key, value, null));
        Coroutines.execute(new DispatchingSuspendLambda(executionQueue, task, null, 22));
        // TRUE only means the task was queued, not that it has run or succeeded.
        return Boolean.TRUE;
      }
    }

    @Keep
    @Override
    public Object send_IoAF18A(String key) {
      if (instance == null) {
        return Outcomes.failure(NotInitialized.INSTANCE);
      } else {
        QueuedTask task = new QueuedTask(new Undo(key, null));
        Coroutines.execute(new DispatchingSuspendLambda(executionQueue, task, null, 22));
        return Boolean.TRUE;
      }
    }

    @Keep
    @Override
    public Object send_gIAlu_s_2(String key, List<String> limit) {
      if (instance == null) {
        return Outcomes.failure(NotInitialized.INSTANCE);
      } else {
        QueuedTask task = new QueuedTask(new SendDistinctBatch(key, limit, null));
        Coroutines.execute(new DispatchingSuspendLambda(executionQueue, task, null, 22));
        return Boolean.TRUE;
      }
    }

    @Keep
    @Override
    public Object send_0E7RQCE(String key, String infos, List<String> limit) {
      if (instance == null) {
        return Outcomes.failure(NotInitialized.INSTANCE);
      } else {
        QueuedTask task = new QueuedTask(new SendInfosDistinctPlayBatch(key, infos, limit, null));
        Coroutines.execute(new DispatchingSuspendLambda(executionQueue, task, null, 22));
        return Boolean.TRUE;
      }
    }

    @Keep
    @Override
    public Object init_gIAlu_s(Context context, String sessionId) {
      if (instance != null) {
        // A second call keeps the first tracker and its session and reports AlreadyInitialized
        // instead.
        return Outcomes.failure(AlreadyInitialized.INSTANCE);
      } else {
        instance = new ElnovelTracker(context, sessionId);
        // Success returns Unit here, unlike the send methods, which return Boolean.TRUE.
        return Unit.INSTANCE;
      }
    }

  }
}
