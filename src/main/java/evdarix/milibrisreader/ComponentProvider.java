/*
 * Assembles a ReaderComponent on demand from fifteen injected sources. The constructor only stores
 * each source. get() then pulls one value from every source in field order, casts it to the type
 * ReaderComponent expects, and passes the values by position to its constructor. Each call to
 * get() builds a new ReaderComponent; whether the parts are shared between calls depends on the
 * sources themselves.
 */
package evdarix.milibrisreader;

import java.util.concurrent.Executor;

public final class ComponentProvider implements Provider3 {
    public final ScopedProvider firstProvider;
    public final ScopedProvider secondProvider;
    public final ScopedProvider thirdProvider;
    public final DelegateProvider fourthProvider;
    public final Provider3 parentProvider;
    public final ScopedProvider fifthProvider;
    public final ScopedProvider sixthProvider;
    public final ScopedProvider seventhProvider;
    public final ScopedProvider eighthProvider;
    public final DelegateProvider ninthProvider;
    public final InstanceHolder firstKey;
    public final ValueProvider secondKey;
    public final SingletonProvider thirdKey;
    public final InstanceHolder fourthKey;
    public final ScopedProvider tenthProvider;

    /**
     * Stores the sources unchanged and resolves nothing here, so no source is read until get()
     * runs.
     */
    public ComponentProvider(
            ScopedProvider firstProvider,
            ScopedProvider secondProvider,
            ScopedProvider thirdProvider,
            DelegateProvider fourthProvider,
            Provider3 parentProvider,
            ScopedProvider fifthProvider,
            ScopedProvider sixthProvider,
            ScopedProvider seventhProvider,
            ScopedProvider eighthProvider,
            DelegateProvider ninthProvider,
            InstanceHolder firstKey,
            ValueProvider secondKey,
            SingletonProvider thirdKey,
            InstanceHolder fourthKey,
            ScopedProvider tenthProvider
    ) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.parentProvider = parentProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.thirdKey = thirdKey;
        this.fourthKey = fourthKey;
        this.tenthProvider = tenthProvider;
    }

    @Override
    public final Object get() {
        // Each cast throws ClassCastException if its source yields another type, so every source
        // must produce exactly the type named on its line.
        ContentSource first = (ContentSource) this.firstProvider.get();
        ContentSource second = (ContentSource) this.secondProvider.get();
        ClientComponents third = (ClientComponents) this.thirdProvider.get();
        ComponentConfig fourth = (ComponentConfig) this.fourthProvider.get();
        ComponentGateway parent = (ComponentGateway) this.parentProvider.get();
        ComponentObserver fifth = (ComponentObserver) this.fifthProvider.get();
        ComponentScheduler sixth = (ComponentScheduler) this.sixthProvider.get();
        ComponentFactory seventh = (ComponentFactory) this.seventhProvider.get();
        ComponentStore eighth = (ComponentStore) this.eighthProvider.get();
        RateLimit ninth = (RateLimit) this.ninthProvider.get();
        ComponentLogger firstKey = (ComponentLogger) this.firstKey.get();
        ComponentCache secondKey = (ComponentCache) this.secondKey.get();
        MultiHolder thirdKey = (MultiHolder) this.thirdKey.get();
        // Unlike the others, this value is read straight from the holder's instance field rather
        // than through get().
        ComponentContext fourthKey = (ComponentContext) this.fourthKey.instance;
        Executor tenth = (Executor) this.tenthProvider.get();

        // Argument order must match the ReaderComponent constructor exactly; first and second are
        // both ContentSource, so swapping them here would still compile and silently exchange
        // them.
        return new ReaderComponent(first, second, third, fourth, parent, fifth, sixth, seventh, eighth, ninth, firstKey, secondKey, thirdKey, fourthKey, tenth);
    }
}
