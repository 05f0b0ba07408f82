/*
 * Builds the core state of a media player from a builder: renderer factory, load control,
 * bandwidth meter, timeout and live flag, plus an analytics collector wired to those parts.
 * Position, index and state start at fixed values before any playback.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArraySet;

public final class PlayerCore {
    /**
     * One executor shared by every instance of the class.
     */
    public static final SwitchingExecutor DEFAULT_POOL = new SwitchingExecutor(1);
    public final ValueSmoother bandwidthMeter;
    public final AnalyticsCollector analyticsCollector;
    public int state;
    public final Context context;
    public int currentIndex;
    public final LoadController loadControl;
    public FrameRenderer renderer;
    public final boolean isLive;
    /**
     * Sparse array keyed by int, created empty.
     */
    public final SparseArray periodHolders;
    /**
     * Copy-on-write, so listeners can be added or removed while being iterated.
     */
    public final CopyOnWriteArraySet listeners;
    public int lastIndex;
    public final long timeoutMs;
    public final VideoGraphFactoryLoader renderersFactory;
    public Pair pendingSeek;
    public long positionUs;
    public ArrayQueue eventDispatcher;
    /** The playback thread's handler; no file starts that thread, so it stays unset. */
    public HandlerWrapper handler;

    public PlayerCore(PlayerCoreBuilder builder) {
        context = builder.context;
        this.eventDispatcher = new ArrayQueue(2);
        this.renderersFactory = (VideoGraphFactoryLoader) builder.renderersFactory;
        this.periodHolders = new SparseArray<>();
        ImmutableList2 emptyList = ImmutableArrayList.EMPTY;
        SampleEmpty empty = SampleEmpty.EMPTY;
        this.isLive = builder.live;
        this.loadControl = (LoadController) builder.loadControl;
        long timeout = builder.timeout;
        // The timeout is kept as given, in ms; the sentinel -9223372036854775807 means none is
        // set and passes through unchanged.
        this.timeoutMs = timeout;
        this.bandwidthMeter = (ValueSmoother) builder.bandwidthMeter;
        // Must stay after the assignments of bandwidthMeter and loadControl, because it reads
        // those fields and would otherwise receive null.
        this.analyticsCollector = new AnalyticsCollector((ValueSource) builder.analyticsSource, bandwidthMeter, loadControl);
        this.listeners = new CopyOnWriteArraySet<>();
        CoreParametersBuilder config = new CoreParametersBuilder();
        new CoreParameters(config);
        // The same sentinel as the timeout marks that no position is set yet.
        this.positionUs = -9223372036854775807L;
        // Starts at -1, before any valid index.
        this.lastIndex = -1;
        this.state = 0;
    }
}
