package evdarix.milibrisreader;

/** A child's link to the job it hangs from, through which the child reports its own failure. */
public interface ChildFailureHandler {
    /** True when the job takes the failure (and cancels), false when the child must handle it. */
    boolean handle(Throwable cause);
}
