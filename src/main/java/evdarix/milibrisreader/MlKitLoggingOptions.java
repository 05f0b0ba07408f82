/*
 * Field-free value type: every instance equals every other, all share one fixed hash code, and
 * toString prints a constant settings description.
 */
package evdarix.milibrisreader;

public final class MlKitLoggingOptions {

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        return other instanceof MlKitLoggingOptions;
    }

    @Override
    public final int hashCode() {
        return -228219804;
    }

    @Override
    public final String toString() {
        return "MLKitLoggingOptions{libraryName=common, enableFirelog=true, firelogEventType=1}";
    }
}
