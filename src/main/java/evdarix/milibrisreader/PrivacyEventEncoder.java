/*
 * Writes a ComplianceInfo as two named fields: its privacy context and a fixed product id origin
 * of EVENT_OVERRIDE.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class PrivacyEventEncoder implements ObjectEncoder2 {

    public static final PrivacyEventEncoder INSTANCE = new PrivacyEventEncoder();

    public static final FieldDescriptor PRIVACY_CONTEXT = FieldDescriptor.of("privacyContext");
    public static final FieldDescriptor PRODUCT_ID_ORIGIN = FieldDescriptor.of("productIdOrigin");

    @Override
    public final void encode(Object obj, Object output) throws IOException {
        ComplianceInfo complianceInfo = (ComplianceInfo) obj;
        CallbackArgs context = (CallbackArgs) output;
        // Requires the ComplianceInfoImpl class; any other ComplianceInfo throws
        // ClassCastException.
        context.add(PRIVACY_CONTEXT, ((ComplianceInfoImpl) complianceInfo).privacyContext);
        // This field is the same constant for every input.
        context.add(PRODUCT_ID_ORIGIN, ProductIdSource.EVENT_OVERRIDE);
    }
}
