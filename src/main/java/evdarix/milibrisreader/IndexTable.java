/*
 * Holds parallel id and track-group arrays, a three-level int matrix and a fallback group; size is
 * fixed at construction as the length of ids.
 */
package evdarix.milibrisreader;

public final class IndexTable {

    public final int size;
    public final int[] ids;
    public final TrackGroups[] types;
    public final int[][][] matrix;
    public final TrackGroups fallback;

    public IndexTable(int[] ids, TrackGroups[] types, int[][][] matrix, TrackGroups backup) {
        this.ids = ids;
        this.types = types;
        this.matrix = matrix;
        this.fallback = backup;

        this.size = ids.length;
    }
}
