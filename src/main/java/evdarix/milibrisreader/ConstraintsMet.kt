package evdarix.milibrisreader

/** The tracked constraint is met. */
object ConstraintsMet : ConstraintsState()
