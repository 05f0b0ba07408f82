package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** An emptiness check relaying its upstream source: true when it completes empty, false on a value. */
public class ObserverAdapterTest {
    private static List<Object> results(DeferredSource upstream) {
        List<Object> results = new ArrayList<>();
        new ObserverAdapter(upstream).subscribe(new MenuSink() {
            @Override
            public void onSubscribe(DisposableHandle handle) {
            }

            @Override
            public void onSuccess(Object value) {
                results.add(value);
            }

            @Override
            public void onError(Throwable error) {
                results.add(error);
            }

            @Override
            public void onComplete() {
                results.add("complete");
            }
        });
        return results;
    }

    @Test
    public void relaysWhetherTheSourceIsEmpty() {
        assertEquals(List.of(false), results(new CallableSingle(() -> "page")));
        assertEquals(List.of(true), results(new CallableSingle(() -> null)));
    }
}
