package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import tv.melsadex.sdk.internal.BridgeWidget;

/** Hands a bridge widget's background failure message to its error reporter. */
public final class BridgeCallback implements Function1<String, Unit> {
    public final BridgeWidget widget;
    public final int kind;

    public BridgeCallback(BridgeWidget widget, int kind) {
        this.widget = widget;
        this.kind = kind;
    }

    @Override
    public Unit invoke(String message) {
        widget.getErrorReporter().report(message);
        return Unit.INSTANCE;
    }
}
