package evdarix.milibrisreader;

/**
 * A crash report, as sent for one app session; {@link CrashlyticsReportData} holds its values.
 */
public abstract class CrashReportBase {
}
