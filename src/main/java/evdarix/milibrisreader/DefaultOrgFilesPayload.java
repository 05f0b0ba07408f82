package evdarix.milibrisreader;

import java.util.List;

/** The files of a crash report and the id of the organisation they are sent for. */
public final class DefaultOrgFilesPayload extends OrgFilesPayload {
    public final List files;
    public final String orgId;

    public DefaultOrgFilesPayload(List files, String orgId) {
        this.files = files;
        this.orgId = orgId;
    }
}
