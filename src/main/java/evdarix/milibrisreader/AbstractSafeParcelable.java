package evdarix.milibrisreader;

/**
 * Base of the Play services values passed across a binder: the library's safe-parcelable base,
 * whose subclasses write their fields with {@code writeToParcel} and read them back through their
 * CREATOR.
 */
public abstract class AbstractSafeParcelable
        extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
}
