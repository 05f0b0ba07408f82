package evdarix.milibrisreader;

import java.io.IOException;
import java.util.HashMap;

/**
 * Encoder for client metrics.
 */
public final class ClientMetricsEncoder implements ObjectEncoder2 {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

    public static final FieldSpec windowDescriptor;
    public static final FieldSpec logSourceMetricsDescriptor;
    public static final FieldSpec globalMetricsDescriptor;
    public static final FieldSpec appNamespaceDescriptor;

    static {

        HashMap map = StringUtils.annotationMap(ProtoField.class, new ProtoFieldTag(1));
        windowDescriptor = new FieldSpec("window", StringUtils.toAnnotationList(map));

        HashMap map2 = StringUtils.annotationMap(ProtoField.class, new ProtoFieldTag(2));
        logSourceMetricsDescriptor = new FieldSpec("logSourceMetrics", StringUtils.toAnnotationList(map2));

        HashMap map3 = StringUtils.annotationMap(ProtoField.class, new ProtoFieldTag(3));
        globalMetricsDescriptor = new FieldSpec("globalMetrics", StringUtils.toAnnotationList(map3));

        HashMap map4 = StringUtils.annotationMap(ProtoField.class, new ProtoFieldTag(4));
        appNamespaceDescriptor = new FieldSpec("appNamespace", StringUtils.toAnnotationList(map4));
    }

    @Override public void encode(Object obj, Object context) throws IOException {
        MetricsReport clientMetrics = (MetricsReport) obj;
        CallbackArgs objectEncoderContext = (CallbackArgs) context;

        objectEncoderContext.add(windowDescriptor, clientMetrics.window);
        objectEncoderContext.add(logSourceMetricsDescriptor, clientMetrics.logSourceMetrics);
        objectEncoderContext.add(globalMetricsDescriptor, clientMetrics.globalMetrics);
        objectEncoderContext.add(appNamespaceDescriptor, clientMetrics.appNamespace);
    }
}
