/*
 * Builds a TimedSource for one of six numbered sources, the source being fixed by selector at
 * construction. Each get() pulls a value from all four injected suppliers and checks whether the
 * supplied id list names the chosen source. It then wraps the fallback value (id listed) or the
 * primary value (id not listed) together with that source's configured timeout and the scheduled
 * executor. Nothing is cached, so every call queries the suppliers and ConfigKeys afresh.
 */
package evdarix.milibrisreader;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class LibSupplier implements Supplier {
    public final LazyProvider listSupplier;
    public final LazyProvider primarySupplier;
    /**
     * Chooses the branch in get(): 0, 1, 2, 3 and 4 map to sources 10, 54, 13, 60 and 35; any
     * other value, negatives included, falls to source 39.
     */
    public final int selector;
    public final LazyProvider secondarySupplier;
    public final LazyProvider serviceSupplier;

    /**
     * Stores the four suppliers as given; their concrete types must match what get() casts them to
     * for this selector, or get() throws ClassCastException.
     */
    public LibSupplier(
            final Supplier primarySupplier,
            final Provider2 secondarySupplier,
            final Provider2 listSupplier,
            final Provider2 serviceSupplier,
            final int selector
    ) {
        this.selector = selector;
        this.primarySupplier = primarySupplier;
        this.secondarySupplier = secondarySupplier;
        this.listSupplier = listSupplier;
        this.serviceSupplier = serviceSupplier;
    }

    /**
     * Every branch calls get() on all four suppliers before the id check, so whichever of the
     * primary and fallback values is not wrapped has still been fetched.
     */
    @Override
    public final Object get() {
        long timeout;
        int selector = this.selector;
        LazyProvider serviceSupplier = this.serviceSupplier;
        LazyProvider listSupplier = this.listSupplier;
        LazyProvider secondarySupplier = this.secondarySupplier;
        LazyProvider primarySupplier = this.primarySupplier;

        // Example: selector 1 with an id list of "54" and "10" finds "54", so it returns the
        // fallback value wrapped with timeoutSource54; the same list under selector 3 lacks "60",
        // so the primary value is wrapped with timeoutSource60.
        switch (selector) {
            case 0:
                // primarySupplier must be a Source10Provider here; each case casts it to a
                // different provider type.
                SignalSource primaryValue = ((Source10Provider) primarySupplier).get();
                FallbackSource secondaryValue = (FallbackSource) secondarySupplier.get();
                // The list is compared with contains, which uses equals, so only String elements
                // can match the id literals.
                List<String> idList = (List<String>) listSupplier.get();
                ScheduledExecutorService service = (ScheduledExecutorService) serviceSupplier.get();

                // Both paths read the same timeout key; only the wrapped value differs. The cast
                // to Integer throws ClassCastException if the config holds another type.
                if (idList.contains("10")) {
                    timeout = ((Integer) ConfigKeys.timeoutSource10.get()).intValue();
                    return new TimedSource(secondaryValue, timeout, service);
                } else {
                    timeout = ((Integer) ConfigKeys.timeoutSource10.get()).intValue();
                    return new TimedSource(primaryValue, timeout, service);
                }

            case 1:
                SignalSource primaryValue2 = ((Source54Provider) primarySupplier).get();
                FallbackSource secondaryValue2 = (FallbackSource) secondarySupplier.get();
                List<String> idList2 = (List<String>) listSupplier.get();
                ScheduledExecutorService service2 = (ScheduledExecutorService) serviceSupplier.get();

                if (idList2.contains("54")) {
                    timeout = ((Integer) ConfigKeys.timeoutSource54.get()).intValue();
                    return new TimedSource(secondaryValue2, timeout, service2);
                } else {
                    timeout = ((Integer) ConfigKeys.timeoutSource54.get()).intValue();
                    return new TimedSource(primaryValue2, timeout, service2);
                }

            // Source13Provider yields a SignalCollector rather than a SignalSource, and it is
            // wrapped the same way.
            case 2:
                SignalCollector primaryValue3 = ((Source13Provider) primarySupplier).get();
                FallbackSource secondaryValue3 = (FallbackSource) secondarySupplier.get();
                List<String> idList3 = (List<String>) listSupplier.get();
                ScheduledExecutorService service3 = (ScheduledExecutorService) serviceSupplier.get();

                if (idList3.contains("13")) {
                    timeout = ((Integer) ConfigKeys.timeoutSource13.get()).intValue();
                    return new TimedSource(secondaryValue3, timeout, service3);
                } else {
                    timeout = ((Integer) ConfigKeys.timeoutSource13.get()).intValue();
                    return new TimedSource(primaryValue3, timeout, service3);
                }

            case 3:
                SignalSource primaryValue4 = ((Source60Provider) primarySupplier).get();
                FallbackSource secondaryValue4 = (FallbackSource) secondarySupplier.get();
                List<String> idList4 = (List<String>) listSupplier.get();
                ScheduledExecutorService service4 = (ScheduledExecutorService) serviceSupplier.get();

                if (idList4.contains("60")) {
                    timeout = ((Integer) ConfigKeys.timeoutSource60.get()).intValue();
                    return new TimedSource(secondaryValue4, timeout, service4);
                } else {
                    timeout = ((Integer) ConfigKeys.timeoutSource60.get()).intValue();
                    return new TimedSource(primaryValue4, timeout, service4);
                }

            // Source35Provider yields a TypedTask; the id and timeout key are for source 35.
            case 4:
                TypedTask primaryValue5 = ((Source35Provider) primarySupplier).get();
                FallbackSource secondaryValue5 = (FallbackSource) secondarySupplier.get();
                List<String> idList5 = (List<String>) listSupplier.get();
                ScheduledExecutorService service5 = (ScheduledExecutorService) serviceSupplier.get();

                if (idList5.contains("35")) {
                    timeout = ((Integer) ConfigKeys.timeoutSource35.get()).intValue();
                    return new TimedSource(secondaryValue5, timeout, service5);
                } else {
                    timeout = ((Integer) ConfigKeys.timeoutSource35.get()).intValue();
                    return new TimedSource(primaryValue5, timeout, service5);
                }

            // Reached for every selector outside 0 to 4.
            default:
                SignalCollector primaryValue6 = ((Source39Provider) primarySupplier).get();
                FallbackSource secondaryValue6 = (FallbackSource) secondarySupplier.get();
                List<String> idList6 = (List<String>) listSupplier.get();
                ScheduledExecutorService service6 = (ScheduledExecutorService) serviceSupplier.get();

                if (idList6.contains("39")) {
                    timeout = ((Integer) ConfigKeys.timeoutSource39.get()).intValue();
                    return new TimedSource(secondaryValue6, timeout, service6);
                } else {
                    timeout = ((Integer) ConfigKeys.timeoutSource39.get()).intValue();
                    return new TimedSource(primaryValue6, timeout, service6);
                }
        }
    }
}
