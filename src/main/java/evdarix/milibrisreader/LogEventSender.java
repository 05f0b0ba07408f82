/*
 * Sends log events through a datatransport factory. The constructor sets up the transport runtime
 * and a provider for the event sink. send marks the event's binding hidden and disabled, encodes a
 * LogEnvelope built around its holder into bytes, and sends those bytes at very low priority.
 */
package evdarix.milibrisreader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class LogEventSender implements LogTransport {
    public final LogOptions options;
    public final LazyProvider transport;

    public LogEventSender(Context context, LogOptions options2) {
        this.options = options2;
        EncodingConfig config = EncodingConfig.DEFAULT_CONFIG;
        // The runtime must be initialized with the context before getInstance() is called on the
        // next line.
        TransportRuntime.initialize(context);
        TransportFactory factory = TransportRuntime.getInstance().newFactory(config);
        if (EncodingConfig.SUPPORTED_ENCODINGS.contains(new EncodingName("json"))) {
            ScopedProvider.of(new TransportProvider(factory, 0));
        }
        // Stored as a LazyProvider, and the sink is fetched with get() on each send.
        this.transport = ScopedProvider.of(new TransportProvider(factory, 1));
    }

    @Override
    public final void send(ImageLoadListener logEvent) {
        EventSink eventSink = (EventSink) this.transport.get();
        LogEncoderConfig encoderConfig = LogEncoderConfig.CONFIG;
        // The caller's event is changed in place: its binding is made invisible and disabled, then
        // wrapped into holder.value, and the LogEnvelope below is built from that holder.
        Holder2 holder = (Holder2) logEvent.holder;
        ((ArticlesViewBinding) logEvent.binding).visible = false;
        ArticlesViewBinding binding = (ArticlesViewBinding) logEvent.binding;
        binding.enabledFlag = Boolean.FALSE;
        holder.value = new BindingWrapper(binding);
        byte[] byteArray;
        try {
            // Keeps the UTF-8 failure handler below reachable for the compiler
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            LogEncoding.check();
            LogEnvelope envelope = new LogEnvelope(holder);
            // A fresh registry is filled from LogEncoderConfig on every send, and both of its maps
            // are copied for the encoder context.
            EncoderRegistryBuilder builder = new EncoderRegistryBuilder(1);
            encoderConfig.configure(builder);
            HashMap objectEncoders = new HashMap<>(builder.objectEncoders);
            HashMap valueEncoders = new HashMap<>(builder.valueEncoders);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                StreamEncoderContext encoderContext = new StreamEncoderContext(stream, objectEncoders, valueEncoders);
                // Encoding dispatches on the envelope's class; with no LogEnvelope encoder
                // registered, an EncodingException is thrown.
                ObjectEncoder2 encoder = (ObjectEncoder2) objectEncoders.get(LogEnvelope.class);
                if (encoder == null) {
                    throw new EncodingException("No encoder for ".concat(String.valueOf(LogEnvelope.class)));
                }
                encoder.encode(envelope, encoderContext);
            } catch (IOException e) {
                // whatever was written so far is sent
            }
            byteArray = stream.toByteArray();
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
        com.google.android.datatransport.Priority priority = com.google.android.datatransport.Priority.VERY_LOW;
        // Only the encoded bytes and the priority are set on the request; the other two arguments
        // are null.
        EventRequest request = new EventRequest(null, byteArray, priority, null);
        ((TransportEventSink) eventSink).send(request, new LogHelper(15));
    }
}
