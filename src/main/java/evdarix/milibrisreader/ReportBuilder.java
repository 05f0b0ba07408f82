/*
 * Abstract report node whose subclasses supply build to produce the finished Report.
 */
package evdarix.milibrisreader;

public abstract class ReportBuilder extends ReportNode {

    public abstract Report build();

}
