package evdarix.milibrisreader;

/** The files of a crash report sent for one organisation. */
public abstract class OrgFilesPayload {
}
