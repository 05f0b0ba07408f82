package evdarix.milibrisreader;

/**
 * The platform's record of how the app's process last ended, attached to a crash report.
 */
public abstract class AppExitInfoData {
}
