package evdarix.milibrisreader

import java.util.TreeSet

/**
 * Database table names, compared without regard to case.
 */
class TableNameSet : TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
