package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The consent SDK's coordinator: built once by the first trigger, each trigger runs its pending work in order on its thread. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {

    @Test
    @SuppressWarnings("unchecked")
    public void firstTriggerBuildsTheCoordinatorEachTriggerRunsThePendingWork() throws Exception {
        TriggerEvent trigger = new TriggerEvent() {};
        ServiceRegistry.coordinator = null;
        ServiceFactory.FACTORY_6.invoke(trigger);
        Coordinator coordinator = ServiceRegistry.coordinator;

        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        Queue<Runnable> pending = (Queue<Runnable>) coordinator.store;
        pending.add(() -> ran.add("first"));
        pending.add(() -> ran.add("second"));
        pending.add(done::countDown);
        ServiceFactory.FACTORY_6.invoke(trigger);

        assertSame(coordinator, ServiceRegistry.coordinator);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("first", "second"), ran);
        assertTrue(pending.isEmpty());
    }
}
