package evdarix.milibrisreader

/** A change [Layouts.align] applies to a control's layout, by [kind]; no file gives the change. */
class LayoutTweak(val kind: Int)
