package evdarix.milibrisreader;

import java.nio.charset.Charset;
import java.util.List;

public abstract class ProtoConverter {
    static {
        ZERO_INT = 0;
        Charset.forName("UTF-8");
    }

    public static final int ZERO_INT;

    /**
     * Copies the version and each attribute's uid, type, value and model version, keeping
     * attribute order. A model without attributes yields only the version.
     */
    public static ModelInfoProto convert(ModelProto model) {
        ProtoBuilder builder = ModelInfoProto.newBuilder();
        int modelVersion = model.getVersion();
        // copyOnWrite must come before every direct write to builder.instance, so that a message
        // already returned by build() is never changed.
        builder.copyOnWrite();
        ((ModelInfoProto) builder.instance).setVersion(modelVersion);

        List<AttributeProto> attributes = (List<AttributeProto>) model.getAttributes();
        for (AttributeProto attribute : attributes) {
            ProtoBuilder attributeBuilder = AttributeInfoProto.newBuilder();
            String attributeUid = attribute.getDescriptor().getUid();

            attributeBuilder.copyOnWrite();
            ((AttributeInfoProto) attributeBuilder.instance).setUid(attributeUid);

            AttributeType attributeType = attribute.getType();
            attributeBuilder.copyOnWrite();
            ((AttributeInfoProto) attributeBuilder.instance).setType(attributeType);

            AttributeValue attributeValue = attribute.getValue();
            attributeBuilder.copyOnWrite();
            ((AttributeInfoProto) attributeBuilder.instance).setValue(attributeValue);

            int attributeModelVersion = attribute.getModelVersion();
            attributeBuilder.copyOnWrite();
            ((AttributeInfoProto) attributeBuilder.instance).setModelVersion(attributeModelVersion);

            AttributeInfoProto convertedAttribute = (AttributeInfoProto) attributeBuilder.build();
            builder.copyOnWrite();
            ((ModelInfoProto) builder.instance).addAttribute(convertedAttribute);
        }

        ModelInfoProto convertedModel = (ModelInfoProto) builder.build();
        return convertedModel;
    }
}
