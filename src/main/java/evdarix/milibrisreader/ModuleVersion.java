/*
 * Holds a name, a version with a fallback and a rolled-out flag. Comparison, hashing, printing and
 * parcelling all read the version through getVersion, so a version of -1 means the fallback value
 * everywhere.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * A named, versioned entry that can be written to a {@link Parcel}.
 */
public final class ModuleVersion extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ModuleVersion> CREATOR = new VersionCreator(16);

  public final long version;

  public final int fallbackVersion;

  public final String name;

  public final boolean fullyRolledOut;

  public ModuleVersion(final String name, final long version) {
    // The short form sets the fallback to -1 and the flag to false, so a version of -1 here makes
    // getVersion return -1.
    this(name, -1, version, false);
  }

  public ModuleVersion(
      String name,
      int fallbackVersion,
      long version,
      boolean fullyRolledOut) {
    this.name = name;
    this.fallbackVersion = fallbackVersion;
    this.version = version;
    this.fullyRolledOut = fullyRolledOut;
  }

  /**
   * Returns the version, or the fallback version when the version is -1.
   */
  public final long getVersion() {
    // Example: version -1 with fallback 7 yields 7; version 12 yields 12 whatever the fallback.
    return this.version == -1 ? this.fallbackVersion : this.version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof ModuleVersion) {
      ModuleVersion moduleVersion = (ModuleVersion) o;
      // Compares effective versions, so an entry with version -1 and fallback 5 equals one with
      // version 5. fallbackVersion itself is never compared.
      return ObjectsHelper.equal(name, moduleVersion.name) && getVersion() == moduleVersion.getVersion() && fullyRolledOut == moduleVersion.fullyRolledOut;
    }

    return false;
  }

  @Override
  public final int hashCode() {
    // Hashes the same three values that equals compares, so equal objects hash alike.
    return Arrays.hashCode(new Object[] {name, getVersion(), fullyRolledOut});
  }

  @Override
  public final String toString() {
    ToStringHelper toStringHelper = new ToStringHelper(this);
    toStringHelper.add(name, "name");
    toStringHelper.add(getVersion(), "version");
    toStringHelper.add(fullyRolledOut, "is_fully_rolled_out");
    return toStringHelper.toString();
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int start = ParcelWriter2.beginObjectHeader(20293, out);
    ParcelWriter2.writeString(out, 1, this.name);
    ParcelWriter2.writeHeader(out, 2, 4);
    out.writeInt(this.fallbackVersion);
    // The parcel carries the effective version, while field 2 still holds the raw fallbackVersion.
    long version = this.getVersion();
    ParcelWriter2.writeHeader(out, 3, 8);
    out.writeLong(version);
    ParcelWriter2.writeHeader(out, 4, 4);
    out.writeInt(this.fullyRolledOut?1:0);
    ParcelWriter2.finishObjectHeader(start, out);
  }
}
