package evdarix.milibrisreader;

/** A reason offered in the ad report dialog: its code and the text shown for it. */
public class ReportOption {
    public final String code;
    public final String label;

    public ReportOption(String code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
