package evdarix.milibrisreader;

/**
 * Owner of a Custom Tabs connection made only to warm up the browser, so that a later tab opens
 * faster; the connection warms the service up as soon as it is bound.
 */
public final class TabsWarmupManager {
}
