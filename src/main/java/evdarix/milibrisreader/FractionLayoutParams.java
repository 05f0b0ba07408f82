package evdarix.milibrisreader;

/** Layout params of a child of a percent layout: they carry the child's percent sizes. */
public interface FractionLayoutParams {
    FractionSpec getFractionSpec();
}
