package evdarix.milibrisreader

/** What a work constraint's tracker reports: the constraint is met, or not met for a reason. */
sealed class ConstraintsState
