/*
 * Encodes an organization's files payload as two named fields, files and orgId, through a shared
 * INSTANCE.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class OrgFilesEncoder implements ObjectEncoder2 {
    public static final OrgFilesEncoder INSTANCE = new OrgFilesEncoder();

    public static final FieldDescriptor FILES_KEY = FieldDescriptor.of("files");

    public static final FieldDescriptor ORG_ID_KEY = FieldDescriptor.of("orgId");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The payload must be a DefaultOrgFilesPayload; other implementations fail with
        // ClassCastException.
        OrgFilesPayload orgFiles = (OrgFilesPayload) obj;
        CallbackArgs encoderContext = (CallbackArgs) obj2;
        encoderContext.add(FILES_KEY, ((DefaultOrgFilesPayload) orgFiles).files);
        encoderContext.add(ORG_ID_KEY, ((DefaultOrgFilesPayload) orgFiles).orgId);
    }
}
