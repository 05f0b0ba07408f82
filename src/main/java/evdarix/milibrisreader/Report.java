package evdarix.milibrisreader;

/** A report built from the state a report builder holds. */
public abstract class Report extends ReportNode {
}
