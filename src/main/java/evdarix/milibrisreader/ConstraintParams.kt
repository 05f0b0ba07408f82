package evdarix.milibrisreader

/** Layout parameters of a view inside a ConstraintLayout. */
typealias ConstraintParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
