package evdarix.milibrisreader

import android.os.Build
import android.widget.EditText

/** Tints the text cursor of an edit field with one colour; Android 10 and later draw it from a tintable drawable. */
fun EditText.setCursorColor(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        textCursorDrawable?.let { cursor ->
            cursor.mutate().setTint(color)
            textCursorDrawable = cursor
        }
    }
}
