package evdarix.milibrisreader

import android.content.Context
import android.widget.RelativeLayout

/** The root layout of a video ad, by [kind]; no file gives what it intercepts, so it only lays out. */
class InterceptingLayout(val kind: Int, context: Context, val owner: Any?) : RelativeLayout(context)
