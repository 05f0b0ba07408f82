/*
 * Sends encoded payloads either through a transport or through a list of child dispatchers, chosen
 * by kind. Kind 1 sets up a transport source in the constructor and fetches the transport from a
 * LazyValue on each dispatch. The constructor's default branch builds a list holding one kind-1
 * dispatcher, so kind 0 passes each payload to a single transport dispatcher.
 */
package evdarix.milibrisreader;

import android.content.Context;

import java.util.ArrayList;

public final class RequestDispatcher {

    public final int kind;
    public final Object delegate;

    public RequestDispatcher(Context context, DispatcherConfig settings, int kind) {
        this.kind = kind;
		switch (kind) {
			case 1:
                UploadDestination destination = UploadDestination.INSTANCE;
                TransportHub.initialize(context);
                TransportSource source = TransportHub.getInstance().newSource(destination);
                if (UploadDestination.SUPPORTED_ENCODINGS.contains(new PayloadEncoding("json"))) {
                    new LazyValue(new TransportSupplier(source, 2));
                }
                this.delegate = new LazyValue(new TransportSupplier(source, 3));
				break;
			default:
				delegate = new ArrayList();
				((ArrayList)delegate).add(new RequestDispatcher(context, settings, 1));
		}
	}

    public final void dispatch(ImmutableMapBuilder arg) {
		switch (kind) {
			case 0:
				ArrayList dispatchers = ((ArrayList)delegate);
				for (Object pair : dispatchers) {
					((RequestDispatcher)pair).dispatch(arg);
				}
				return;
			default:
				LazyValue lazy = (LazyValue) delegate;
				Marker2 transport = (Marker2) lazy.getValue();
				BundleRestorer bundleRestorer = new BundleRestorer(15);

				PayloadEvent m;
				// A non-zero priority builds the event through PayloadEvent.of; priority 0 builds
				// it directly with VERY_LOW priority.
				if (arg.priority != 0) {
					m = PayloadEvent.of(arg.encode());
				} else {
					byte[] bytes = arg.encode();
					m = new PayloadEvent(null, bytes, EventPriority.VERY_LOW, null);
				}

				((EventTransport) transport).schedule(m, bundleRestorer);
		}
	}
}
