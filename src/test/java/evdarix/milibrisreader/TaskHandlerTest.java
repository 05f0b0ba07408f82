package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network type observer tells its registered listeners of a new type. */
@RunWith(RobolectricTestRunner.class)
public class TaskHandlerTest {
    @Test
    public void newNetworkTypeReachesRegisteredListener() {
        TaskHandler observer = new TaskHandler();
        List<Integer> seen = new ArrayList<>();
        ResultListener2 listener = seen::add;
        observer.register(listener, Runnable::run);
        observer.updateNetworkType(2);
        assertEquals(List.of(2), seen);
    }
}
