/*
 * Holds an int table, an index table, nested int tables and TrackGroupArray2 tables by reference,
 * exactly as passed in.
 */
package evdarix.milibrisreader;

public final class TableData {
    public final int[] intTable;
    public final int length;
    public final int[] indexTable;
    public final int[][][] nestedTables;
    public final TrackGroupArray2[] typeTables;
    public final TrackGroupArray2 fallbackTable;

    public TableData(int[] tableOne, TrackGroupArray2[] stringsList, int[] tables, int[][][] intTables, TrackGroupArray2 byteStringBytes) {
        this.intTable = tableOne;
        this.typeTables = stringsList;
        this.nestedTables = intTables;
        this.indexTable = tables;
        this.fallbackTable = byteStringBytes;
        // length mirrors the first array's length, so passing a null intTable throws
        // NullPointerException during construction.
        this.length = tableOne.length;

    }

}
