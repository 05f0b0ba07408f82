package evdarix.milibrisreader

/** The tracked constraint is not met; [reason] is the stop reason given to the work. */
data class ConstraintsNotMet(val reason: Int) : ConstraintsState()
