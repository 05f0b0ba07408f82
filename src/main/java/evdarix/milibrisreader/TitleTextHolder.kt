package evdarix.milibrisreader

import android.widget.TextView

/**
 * A block made of a title and a text whose lines are shared between them.
 */
interface TitleTextHolder {
    fun titleView(): TextView

    fun textView(): TextView
}
