package evdarix.milibrisreader;

/**
 * The app session a crash report belongs to.
 */
public abstract class ReportSession {
}
