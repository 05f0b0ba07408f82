package evdarix.milibrisreader;

/**
 * The consent the ad partner's SDK reads from the IAB TCF preferences: the TC string and whether
 * GDPR applies (null when unknown).
 */
public final class ApsConsent {
    public String tcString;
    public Boolean gdprApplies;

    public void setTcString(String tcString) {
        this.tcString = tcString;
    }

    /** True when consent must be asked for and no TC string is stored. */
    public boolean isMissing() {
        return Boolean.TRUE.equals(gdprApplies) && (tcString == null || tcString.isEmpty());
    }
}
