/*
 * Supplies lock-free updates on FutureStateBase: setUpdater writes its Set field K only while K is
 * null, and countUpdater atomically decrements its int field L and returns the new count. Both
 * updaters are built reflectively when the class loads, so those fields must exist as volatile
 * fields of matching type.
 */
package evdarix.milibrisreader;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaters extends StateAtomics {
   public static final AtomicReferenceFieldUpdater setUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureStateBase.class, Set.class, "K");
   public static final AtomicIntegerFieldUpdater countUpdater = AtomicIntegerFieldUpdater.newUpdater(FutureStateBase.class, "L");

   @Override
   public final void compareAndSetSet(AggregateState state, Set set) {
      // retry until the set is stored or another thread has stored one
      while (!setUpdater.compareAndSet(state, null, set) && setUpdater.get(state) == null) {
      }
   }

   @Override
   public final int decrementCount(AggregateState state) {
      return countUpdater.decrementAndGet(state);
   }
}
