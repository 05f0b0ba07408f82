/*
 * Parcelable set of SchemaData entries with an optional schemaType. The class is its own
 * comparator and sorts the entries when it is built from values. Equality uses the type and the
 * sorted array, and the hash is cached in a field.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;

public final class SchemaDataSet implements Comparator, Parcelable {
    /**
     * This creator, mode 22, rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<SchemaDataSet> CREATOR = new CreatorFactory(22);
    /**
     * A value of 0 means not yet computed. If the real hash is 0, it is recomputed on every call.
     */
    public int cachedHashCode;
    public final String schemaType;
    public final SchemaData[] schemaDatas;
    public final int schemaDataCount;

    public SchemaDataSet(SchemaData... schemaDatas) {
        // The public varargs form copies the array, so the caller's array is not reordered by the
        // sort.
        this(null, true, schemaDatas);
    }

    public SchemaDataSet(String schemaType, boolean copy, SchemaData... schemaDatas) {
        this.schemaType = schemaType;
        // When copy is false, the sort reorders the passed array itself. withSchemaType passes
        // this instance's already sorted array, so the two sets share it.
        if (copy) schemaDatas = schemaDatas.clone();
        this.schemaDatas = schemaDatas;
        schemaDataCount = schemaDatas.length;
        // Sorting here makes sets built from the same entries in different orders compare equal.
        Arrays.sort(schemaDatas, this);
    }

    public SchemaDataSet(String schemaType, ArrayList list) {
        // toArray returns a fresh array, so skipping the copy does not touch the list.
        this(schemaType, false, (SchemaData[]) list.toArray(new SchemaData[0]));
    }

    /**
     * Nothing is sorted here. The order read is the order writeToParcel wrote, which was sorted.
     */
    public SchemaDataSet(Parcel in) {
        schemaType = in.readString();
        SchemaData[] retrievedDatas = in.createTypedArray(SchemaData.CREATOR);
        schemaDatas = retrievedDatas;
        schemaDataCount = schemaDatas.length;
    }

    public final SchemaDataSet withSchemaType(String schemaType) {
        // An equal type, including both being null, returns this instance unchanged.
        if (Objects.equals(this.schemaType, schemaType)) return this;
        return new SchemaDataSet(schemaType, false, schemaDatas);
    }

    // Entries with the universal UUID sort after all others.
    @Override
    public final int compare(Object lhsObj, Object rhsObj) {
        SchemaData lhs = (SchemaData) lhsObj;
        SchemaData rhs = (SchemaData) rhsObj;
        UUID uuidConstants = androidx.media3.common.C.UUID_NIL;
        if (uuidConstants.equals(lhs.uuid)) {
            // Two entries that both carry that UUID compare as equal. Otherwise UUID.compareTo
            // orders them.
            if (uuidConstants.equals(rhs.uuid)) {
                return 0;
            }
            return 1;
        }
        return lhs.uuid.compareTo(rhs.uuid);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        SchemaDataSet schemaDataSet;
        if (this == obj) {
            return true;
        }
        if (obj != null && SchemaDataSet.class == obj.getClass()) {
            schemaDataSet = (SchemaDataSet) obj;
            // Arrays.equals compares element by element in order, which relies on the sort done at
            // construction.
            return Objects.equals(this.schemaType, schemaDataSet.schemaType) && Arrays.equals(this.schemaDatas, schemaDataSet.schemaDatas);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (this.cachedHashCode == 0) {
            String schemaType = this.schemaType;
            // Example: a null type contributes 0 × 31, so the hash is just Arrays.hashCode of the
            // entries.
            this.cachedHashCode = ((schemaType == null ? 0 : schemaType.hashCode()) * 31) + Arrays.hashCode(this.schemaDatas);
        }
        return this.cachedHashCode;
    }

    @Override
    public final void writeToParcel(Parcel in, int flags) {
        in.writeString(schemaType);
        // The field order, string then typed array, must match the Parcel constructor's reads.
        in.writeTypedArray(schemaDatas, 0);
    }
}
