package evdarix.milibrisreader;

/** The compliance data a logged event carries. */
public abstract class ComplianceInfo {
}
