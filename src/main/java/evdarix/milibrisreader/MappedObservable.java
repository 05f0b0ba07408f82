/*
 * Builds an observable that subscribes to source through a MappingObserver, which receives this
 * object, and with it mapping and scheduler, wrapped around the downstream observer.
 */
package evdarix.milibrisreader;

public final class MappedObservable extends Observable2 {

    public final Observable2 source;
    public final MappingFunction mapping;
    public final SchedulerHandle scheduler;

    public MappedObservable(Observable2 source, MappingFunction mapping, SchedulerHandle scheduler) {
        this.source = source;
        this.mapping = mapping;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer observer) {
        MappingObserver conversionWrapper = new MappingObserver(this, observer);
        source.subscribe(conversionWrapper);
    }

}
