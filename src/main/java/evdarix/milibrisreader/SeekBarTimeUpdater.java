/*
 * Coroutine body that sets a seek bar and its two time labels on the owner's binding from a
 * millisecond value. Variant 0 prepares a track: the value becomes the bar's maximum, elapsed
 * shows zero and the end label the full length. Variant 1 moves the bar to the value and shows
 * elapsed and remaining time. create copies the object for a new continuation, and invoke runs
 * that copy straight away.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import android.text.format.DateUtils;
import android.widget.SeekBar;
import android.widget.TextView;

public final class SeekBarTimeUpdater extends SuspendLambda implements BinaryFunction {
    public final int variant;
    public final PageLoadHolder owner;

    public SeekBarTimeUpdater(PageLoadHolder owner, long durationMillis, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.owner = owner;
        this.durationMillis = durationMillis;
    }

    /**
     * Milliseconds: the total length in variant 0, the current position in variant 1.
     */
    public final long durationMillis;

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (variant) {
            case 0: {
                long durationMillis = this.durationMillis;
                return new SeekBarTimeUpdater(owner, durationMillis, continuation, 0);
            }
            default: {
                long durationMillis = this.durationMillis;
                return new SeekBarTimeUpdater(owner, durationMillis, continuation, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object scope, Object argument) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) argument;
        switch (variant) {
            case 0: {
                ((SeekBarTimeUpdater) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            }
            default: {
                ((SeekBarTimeUpdater) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        long durationMillis = this.durationMillis;
        PageLoadHolder owner = this.owner;
        switch (variant) {
            case 0: {
                // Rethrows when resumed with a failure, before any view is touched.
                ResultKt.throwOnFailure(result);
                ((SeekBar) owner.binding.seekBar).setMax((int) durationMillis);
                PageLoadCallback2 binding = owner.binding;
                ((TextView) binding.elapsedView).setText(DateUtils.formatElapsedTime(0L));
                ((TextView) binding.endTimeView).setText(DateUtils.formatElapsedTime(durationMillis / 1000L));
                return unit;
            }
            default: {
                ResultKt.throwOnFailure(result);
                ((SeekBar) owner.binding.seekBar).setProgress((int) durationMillis);
                PageLoadCallback2 binding = owner.binding;
                ((TextView) binding.elapsedView).setText(DateUtils.formatElapsedTime(durationMillis / 1000L));
                ((TextView) binding.endTimeView).setText(DateUtils.formatElapsedTime((((SeekBar) binding.seekBar).getMax() - durationMillis) / 1000L));
                return unit;
            }
        }
    }
}
