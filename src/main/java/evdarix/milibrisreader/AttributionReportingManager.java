package evdarix.milibrisreader;

/**
 * Reports ad attribution events; failures go to its logger.
 */
public class AttributionReportingManager {
    public final Logger logger;

    public AttributionReportingManager(Logger logger) {
        this.logger = logger;
    }
}
