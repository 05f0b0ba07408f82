/*
 * Lists the three kinds of analytics event: query, view and click.
 */
package evdarix.milibrisreader;

public enum AnalyticsEventType {
    QUERY,
    VIEW,
    CLICK
}
