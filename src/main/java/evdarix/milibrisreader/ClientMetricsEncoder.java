/*
 * Encodes a MetricsReport by handing its window, logSourceMetrics, globalMetrics and appNamespace
 * values to a CallbackArgs context, each paired with its own FieldDescriptor. The descriptors are
 * built once in the static block, each named after its field and carrying a ProtoField annotation
 * with a tag from 1 to 4. The encoder keeps no state of its own, so the shared INSTANCE can serve
 * every report.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.util.HashMap;

/**
 * Encoder for client metrics.
 */
public final class ClientMetricsEncoder implements ObjectEncoder2 {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

    public static final FieldDescriptor windowDescriptor;
    public static final FieldDescriptor logSourceMetricsDescriptor;
    public static final FieldDescriptor globalMetricsDescriptor;
    public static final FieldDescriptor appNamespaceDescriptor;

    static {

        // Each tag number matches the position of that field's write in encode, so window is tag 1
        // and appNamespace is tag 4.
        HashMap map = StringUtils.annotationMap(ProtoField.class, new ProtoFieldTag(1));
        windowDescriptor = new FieldDescriptor("window", StringUtils.toAnnotationList(map));

        HashMap map2 = StringUtils.annotationMap(ProtoField.class, new ProtoFieldTag(2));
        logSourceMetricsDescriptor = new FieldDescriptor("logSourceMetrics", StringUtils.toAnnotationList(map2));

        HashMap map3 = StringUtils.annotationMap(ProtoField.class, new ProtoFieldTag(3));
        globalMetricsDescriptor = new FieldDescriptor("globalMetrics", StringUtils.toAnnotationList(map3));

        HashMap map4 = StringUtils.annotationMap(ProtoField.class, new ProtoFieldTag(4));
        appNamespaceDescriptor = new FieldDescriptor("appNamespace", StringUtils.toAnnotationList(map4));
    }

    /**
     * obj must be a MetricsReport and context a CallbackArgs, or the casts throw
     * ClassCastException.
     */
    @Override public void encode(Object obj, Object context) throws IOException {
        MetricsReport clientMetrics = (MetricsReport) obj;
        CallbackArgs objectEncoderContext = (CallbackArgs) context;

        objectEncoderContext.add(windowDescriptor, clientMetrics.window);
        objectEncoderContext.add(logSourceMetricsDescriptor, clientMetrics.logSourceMetrics);
        objectEncoderContext.add(globalMetricsDescriptor, clientMetrics.globalMetrics);
        objectEncoderContext.add(appNamespaceDescriptor, clientMetrics.appNamespace);
    }
}
