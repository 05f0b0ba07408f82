package evdarix.milibrisreader

import androidx.recyclerview.widget.RecyclerView

/** Window-insets callback of a reader view: kind 22 pads an articles page's list to the system bars. */
class InsetsCallback(@JvmField val target: Any, @JvmField val kind: Int) : SingleArgFunction, InvokeCallback {
    override fun invoke(value: Any?): Any? {
        val insets = value as androidx.core.graphics.Insets
        val view = (target as RecyclerView.ViewHolder).itemView
        view.setPadding(view.paddingLeft, insets.top, view.paddingRight, insets.bottom)
        return Unit
    }
}
