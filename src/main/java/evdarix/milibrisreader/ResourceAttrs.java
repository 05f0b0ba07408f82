/*
 * Constant int arrays of ids grouped under names; each lists its ids in ascending order. Any
 * caller that reads them by position depends on this order, so inserting an id shifts every later
 * index. The final modifier fixes only the array reference, not its elements.
 */
package evdarix.milibrisreader;

public abstract class ResourceAttrs {
    /**
     * attrsIcon holds all six of these ids in the same order, with four more mixed in.
     */
    public static final int[] attrsMain = {16843247, 16843248, 16843249, 2130969098, 2130970055, 2130970056};
    public static final int[] attrsExtra = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130969091, 2130969092, 2130969093, 2130969097, 2130969750, 2130969818};
    /**
     * Its single id is also the last id of attrsBorder.
     */
    public static final int[] attrsTint = {2130970308};
    public static final int[] attrsBorder = {16842930, 16843256, 2130969169, 2130969170, 2130970308};
    /**
     * Same as attrsBorder without its last id.
     */
    public static final int[] attrsBorderBase = {16842930, 16843256, 2130969169, 2130969170};
    public static final int[] attrsAppearance = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968633, 2130968635, 2130969083, 2130969087, 2130969154, 2130969156, 2130969292, 2130969341, 2130969348, 2130969382, 2130969419, 2130969437, 2130969767, 2130969796, 2130969897, 2130969947, 2130969983, 2130970054, 2130970230, 2130970339};
    public static final int[] attrsCompat = {16843239, 2130969375, 2130969768};
    public static final int[] attrsPadding = {16843039, 16843040, 2130969646, 2130969653};
    public static final int[] attrsSize = {16842994, 16843062, 2130968626, 2130969679, 2130969894, 2130969959, 2130970304};
    public static final int[] attrsIcon = {16843247, 16843248, 16843249, 16843627, 16843628, 2130969098, 2130970055, 2130970056, 2130970068, 2130970069};
    /**
     * Same ten ids in the same order as attrsIcon, but kept as a separate array.
     */
    public static final int[] attrsIconAlt = {16843247, 16843248, 16843249, 16843627, 16843628, 2130969098, 2130970055, 2130970056, 2130970068, 2130970069};
}
