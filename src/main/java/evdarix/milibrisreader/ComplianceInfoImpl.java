package evdarix.milibrisreader;

/** Compliance data holding the privacy context of the event. */
public final class ComplianceInfoImpl extends ComplianceInfo {
    public final PrequestHolder privacyContext;

    public ComplianceInfoImpl(PrequestHolder privacyContext) {
        this.privacyContext = privacyContext;
    }
}
