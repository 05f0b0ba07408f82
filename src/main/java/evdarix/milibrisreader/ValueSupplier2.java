/*
 * Supplies one dependency from a FullHeightHeaderBinding, chosen by kind: 0 gives the JSON object,
 * 1 the signal requester, 2 the clock provider, and any other value the logger provider.
 */
package evdarix.milibrisreader;

import org.json.JSONObject;

public final class ValueSupplier2 implements ValueSource {
    public final FullHeightHeaderBinding source;
    public final int kind;

    public ValueSupplier2(FullHeightHeaderBinding holder, int type) {
        this.kind = type;
        this.source = holder;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                JSONObject jsonObject = (JSONObject) this.source.json;
                // Kinds 0 and 1 run a null check before returning; kind 2 and the default return
                // the field as is.
                NullChecks.checkNotNull(jsonObject);
                return jsonObject;
            }
            case 1: {
                SignalRequester signal = (SignalRequester) this.source.signalRequester;
                NullChecks.checkNotNull(signal);
                return signal;
            }
            case 2: {
                ClockProvider provider = (ClockProvider) this.source.clockProvider;
                return provider;
            }
            default: {
                LoggerProvider logger = (LoggerProvider) this.source.loggerProvider;
                return logger;
            }
        }
    }
}
