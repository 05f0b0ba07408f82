package evdarix.milibrisreader;

/**
 * The reason the user chose in the ad report dialog, kept until the report is sent.
 */
public interface ReportListener {
}
