/*
 * Serves as one supplier class for many object types: switchId picks which object get() builds,
 * and four slots hold whatever the chosen case needs. Each constructor fills the slots in its own
 * parameter order, and three of them fix switchId at 5, 8 or 16. get() then casts each slot back
 * to the type its case expects, resolving some through get() and reading others as plain objects
 * or through their fields. Every call builds a new object, except that id 2 may return null, so
 * nothing is cached here.
 */
package evdarix.milibrisreader;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class SwitchingProvider implements Supplier {
   /**
    * Ids 0 to 18 have their own case in get(); any other value, including a negative one, falls to
    * the default branch.
    */
   public final int switchId;

   /**
    * The slot fields mean different things for each switchId; a slot of the wrong type only fails
    * with a ClassCastException when get() runs, not at construction.
    */
   public final LazyProvider providerD;

   public final LazyProvider providerB;

   public final LazyProvider providerC;

   public final LazyProvider providerE;

   /**
    * Parameter order differs between constructors, so check which slot each argument lands in
    * before adding a case.
    */
   public SwitchingProvider(LazyProvider providerC, LazyProvider providerD, Supplier providerE, Provider2 providerB, int switchId) {
      this.switchId = switchId;
      this.providerC = providerC;
      this.providerD = providerD;
      this.providerE = providerE;
      this.providerB = providerB;
   }

   public SwitchingProvider(LazyProvider providerB, LazyProvider providerC, LazyProvider providerD, LazyProvider providerE, int switchId) {
      this.switchId = switchId;
      this.providerB = providerB;
      this.providerC = providerC;
      this.providerD = providerD;
      this.providerE = providerE;
   }

   public SwitchingProvider(Provider2 providerB, Supplier providerD, Supplier providerE, Provider2 providerC, int switchId) {
      this.switchId = switchId;
      this.providerB = providerB;
      this.providerD = providerD;
      this.providerE = providerE;
      this.providerC = providerC;
   }

   public SwitchingProvider(Supplier providerD, Provider2 providerB, LazyProvider providerE, Provider2 providerC, int switchId) {
      this.switchId = switchId;
      this.providerD = providerD;
      this.providerB = providerB;
      this.providerE = providerE;
      this.providerC = providerC;
   }

   /**
    * Fixes id 5, whose case calls D as an AdConfigurationProvider and resolves B, C and E with
    * get().
    */
   public SwitchingProvider(AdConfigurationProvider providerD, Provider2 providerB, Provider2 providerC, Provider2 providerE) {
      this.switchId = 5;
      this.providerD = providerD;
      this.providerB = providerB;
      this.providerC = providerC;
      this.providerE = providerE;
   }

   /**
    * Fixes id 8; there D is read through its module field and E through its provider field rather
    * than by calling get on them.
    */
   public SwitchingProvider(Provider2 providerC, ValueSupplier2 providerD, Provider2 providerB, ListenerProviderHolder providerE) {
      this.switchId = 8;
      this.providerC = providerC;
      this.providerD = providerD;
      this.providerB = providerB;
      this.providerE = providerE;
   }

   /**
    * Fixes id 16, whose case takes the context from D and the app info from E.
    */
   public SwitchingProvider(ContextProvider providerD, AppInfoProvider providerE, Provider2 providerB, Provider2 providerC) {
      this.switchId = 16;
      this.providerD = providerD;
      this.providerE = providerE;
      this.providerB = providerB;
      this.providerC = providerC;
   }

   /**
    * Backs id 1; resolves B, C, D and E in that order.
    */
   public ScheduledSignalTask createService() {
      return new ScheduledSignalTask((ScheduledExecutorService)((Provider2)this.providerB).get(), (TaskScheduler)((Provider2)this.providerC).get(), (SignalStore)((Provider2)this.providerD).get(), (ErrorReporter)((Provider2)this.providerE).get());
   }

   /**
    * Backs id 14; unlike ids 3, 4, 7 and 11, D and E are resolved with get() instead of being read
    * as modules.
    */
   public SignalCollectionTask createLgb() {
      return new SignalCollectionTask((TaskGraph)((Provider2)this.providerB).get(), (TaskExecutor)this.providerC.get(), (CollectionSettings)this.providerD.get(), (DefaultSignalCollector)((Supplier)this.providerE).get(), 0);
   }

   @Override
   public final Object get() {
      switch (this.switchId) {
         // Returns the signal-generation task itself, not its result. The task is keyed by the
         // request parameters from E, transforms client info read through D, and is bounded by the
         // SIGNALS_TIMEOUT setting. It also carries a listener that wraps the collector from C and
         // runs on the default executor.
         case 0: {
            TaskGraph taskGraph = (TaskGraph)((Provider2)this.providerB).get();
            ConfigProvider configProvider = (ConfigProvider)this.providerD;
            TaskExecutor executor = TaskExecutors.DEFAULT;
            Checks.checkNotNull(executor);
            ClientInfo clientInfo = ((ClientInfoProvider)configProvider.clientInfoProvider).getClientInfo();
            ClientInfoTransform transform = new ClientInfoTransform(0, executor, clientInfo);
            RequestParams params = ((RequestParamsProvider)this.providerE).getParams();
            SignalCollector collector = (SignalCollector)((Provider2)this.providerC).get();
            TaskBuilder builder = taskGraph.start(params.getTaskKey(), TaskStage.GENERATE_SIGNALS).transform(transform);
            ConfigKey timeoutKey = ConfigKeys.SIGNALS_TIMEOUT;
            ListenableTask task = builder.withTimeout(((Integer)timeoutKey.get()).intValue()).build();
            SignalCollectorCallback callback = new SignalCollectorCallback(collector);
            task.addListener(new FutureListener(0, task, callback), executor);
            return task;
         }
         case 1:
            return this.createService();
         case 2: {
            // All four slots are resolved before the flag is read; when SIGNAL_PRODUCER_ENABLED is
            // off this returns null, so callers using id 2 must expect null.
            SdkContext sdkContext = ((DelegatingProvider)this.providerD).get();
            ScheduledExecutorService service = (ScheduledExecutorService)((Provider2)this.providerB).get();
            EventClock clock = ((ClockProvider)this.providerE).getClock();
            SignalConfig config = (SignalConfig)((Provider2)this.providerC).get();
            ConfigKey enabledKey = ConfigKeys.SIGNAL_PRODUCER_ENABLED;
            return ((Boolean)enabledKey.get()).booleanValue()
               ? new DisabledScarSignalProducer(sdkContext, service, clock, config)
               : null;
         }
         case 3: {
            // Ids 3, 4, 7 and 11 share this shape: D must be the ContextModule itself, its source
            // is cast to the type each id needs, and only the collector differs.
            TaskGraph taskGraph = (TaskGraph)((Provider2)this.providerB).get();
            TaskExecutor executor = (TaskExecutor)this.providerC.get();
            ContextModule module = (ContextModule)this.providerD;
            Context context = (Context)module.contextProvider.get();
            SignalSource source = (SignalSource)module.sourceHolder.source;
            ContextSignalCollector collector = new ContextSignalCollector(0, context, source);
            SignalSettings settings = ((SignalSettingsProvider)this.providerE).getSettings();
            return new SignalCollectionTask(taskGraph, executor, settings, collector, 0);
         }
         case 4: {
            TaskGraph taskGraph = (TaskGraph)((Provider2)this.providerB).get();
            TaskExecutor executor = (TaskExecutor)this.providerC.get();
            ContextModule module = (ContextModule)this.providerD;
            Context context = (Context)module.contextProvider.get();
            IdentifierSource source = (IdentifierSource)module.sourceHolder.source;
            IdentifierSignalCollector collector = new IdentifierSignalCollector(context, source);
            SignalSettings settings = ((SignalSettingsProvider)this.providerE).getSettings();
            return new SignalCollectionTask(taskGraph, executor, settings, collector, 0);
         }
         case 5:
            return new AdSession(
               ((AdConfigurationProvider)this.providerD).getConfiguration(), (AdListenerRegistry)((Provider2)this.providerB).get(), (AdEventEmitter)((Provider2)this.providerC).get(), (AdStateTracker)((Provider2)this.providerE).get()
            );
         case 6:
            // Slot B must yield a String for the reporter's last argument.
            return new SignalReporter(
               (SignalConfig)this.providerC.get(),
               (ReportSink)this.providerD.get(),
               ((ReportContextProvider)this.providerE).getReportContext(),
               (String)((Provider2)this.providerB).get()
            );
         case 7: {
            TaskGraph taskGraph = (TaskGraph)((Provider2)this.providerB).get();
            TaskExecutor executor = (TaskExecutor)this.providerC.get();
            ContextModule module = (ContextModule)this.providerD;
            Context context = (Context)module.contextProvider.get();
            SettingsSource source = (SettingsSource)module.sourceHolder.source;
            ContextSignalCollector collector = new ContextSignalCollector(1, context, source);
            SignalSettings settings = ((SignalSettingsProvider)this.providerE).getSettings();
            return new SignalCollectionTask(taskGraph, executor, settings, collector, 0);
         }
         case 8: {
            // The requester and the listener hub come from holder fields and are checked for null
            // before the handler is built.
            RequestQueue queue = (RequestQueue)this.providerC.get();
            SignalRequester requester = (SignalRequester)((ValueSupplier2)this.providerD).module.signalRequester;
            Checks.checkNotNull(requester);
            ActiveViewTracker tracker = (ActiveViewTracker)((Provider2)this.providerB).get();
            ListenerHub hub = (ListenerHub)((ListenerProviderHolder)this.providerE).provider.get();
            Checks.checkNotNull(hub);
            return new SignalRequestHandler(queue, requester, tracker, hub);
         }
         case 9:
            // B, C and D are called for their values directly, and only E is resolved with get().
            return new RequestBuilder(
               ((ContextProvider)this.providerB).getContext(),
               ((ConfigProvider)this.providerC).getRequestConfig(),
               ((RequestInfoProvider)this.providerD).getRequestInfo(),
               (AdListenerSet)((ListenerSupplier)this.providerE).get()
            );
         case 10:
            // Slot B is read for its request id field, not resolved, so it must be the
            // AdConfigurationProvider itself.
            return new RequestSigner(
               (String)((AdConfigurationProvider)this.providerB).params.requestId, (AdListenerSet)((ListenerSupplier)this.providerC).get(), ((ConfigProvider)this.providerD).getRequestConfig(), (RequestLogger)this.providerE.get()
            );
         case 11: {
            TaskGraph taskGraph = (TaskGraph)((Provider2)this.providerB).get();
            TaskExecutor executor = (TaskExecutor)this.providerC.get();
            ContextModule module = (ContextModule)this.providerD;
            Context context = (Context)module.contextProvider.get();
            StorageSource source = (StorageSource)module.sourceHolder.source;
            ContextSignalCollector collector = new ContextSignalCollector(2, context, source);
            SignalSettings settings = ((SignalSettingsProvider)this.providerE).getSettings();
            return new SignalCollectionTask(taskGraph, executor, settings, collector, 0);
         }
         case 12:
            return new PingTask(
               (PingSender)((Provider2)this.providerB).get(),
               (RequestLogger)((Provider2)this.providerC).get(),
               ((ContextProvider)this.providerD).getContext(),
               ((DelegatingProvider)this.providerE).get()
            );
         case 13:
            return new CacheManager(
               ((ContextProvider)this.providerD).getContext(), (CacheStore)((Provider2)this.providerB).get(), (CacheConfig)this.providerE.get(), (RequestLogger)((Provider2)this.providerC).get()
            );
         case 14:
            return this.createLgb();
         case 15:
            // Passes 1 as the last argument where the other collection tasks pass 0, and reads the
            // settings and the source straight from module holders.
            return new SignalCollectionTask(
               (TaskGraph)((Provider2)this.providerB).get(),
               (TaskExecutor)this.providerC.get(),
               (AdSettings)((SettingsModule)this.providerD).settingsHolder.settings,
               new SettingsSignalCollector((SettingsSource)((SettingsSourceModule)this.providerE).sourceHolder.source, 2),
               1
            );
         case 16:
            // A new CallbackFactory is made on each call, so recorders never share one.
            return new AdEventRecorder(
               ((ContextProvider)this.providerD).getContext(),
               ((AppInfoProvider)this.providerE).getAppInfo(),
               (EventSink)((Provider2)this.providerB).get(),
               new CallbackFactory(22),
               (NetworkClient)((Provider2)this.providerC).get()
            );
         case 17:
            // Here D gives the clock and E the context, while id 16 takes its context from D; slot
            // roles are set per case, not fixed.
            return new ViewabilityTask(
               (ViewabilityMonitor)((Provider2)this.providerB).get(), ((ClockProvider)this.providerD).getClock(), ((ContextProvider)this.providerE).getContext(), (SignalConfig)((Provider2)this.providerC).get()
            );
         // Slots C, D and B are wrapped lazily, so they resolve on first use rather than now. Slot
         // E must be an InstanceHolder that holds an ExecutorService.
         case 18:
            return new AsyncLoader(
               Provider2.lazy((RawProvider)this.providerC),
               Provider2.lazy((RawProvider)this.providerD),
               (ExecutorService)((InstanceHolder)this.providerE).instance,
               Provider2.lazy((Provider2)this.providerB)
            );
         default: {
            // B, C and D are wrapped lazily and passed in that order, while E is resolved now, so
            // its holder's config must be available at this call.
            Provider2 lastProvider = (Provider2)this.providerD;
            Provider2 middleProvider = (Provider2)this.providerC;
            LazyValue lazyB = Provider2.lazy((Provider2)this.providerB);
            LazyValue lazyC = Provider2.lazy(middleProvider);
            LazyValue lazyD = Provider2.lazy(lastProvider);
            ComponentHolder holder = (ComponentHolder)this.providerE.get();
            return new ComponentLoader(
               lazyB,
               lazyC,
               lazyD,
               holder.getConfig().getPrimaryValue(),
               holder.getConfig().getSecondaryValue()
            );
         }
      }
   }
}
