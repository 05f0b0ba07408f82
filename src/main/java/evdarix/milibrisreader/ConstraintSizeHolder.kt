package evdarix.milibrisreader

import androidx.viewbinding.ViewBinding

/** Holds the binding of a view whose root is resized to a square. */
class ConstraintSizeHolder(@JvmField val binding: ViewBinding)
