/*
 * Intercepts selection changes that report -1 for either end and, instead of passing them on,
 * moves the cursor of spannable text to position 0. Every valid selection goes to
 * AppCompatTextView unchanged.
 */
package fr.fentefen.lefigarov3.ui.views;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SelectionFixedTextView extends AppCompatTextView {
  public SelectionFixedTextView(Context context) {
    super(context);
  }

  public SelectionFixedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onSelectionChanged(int selStart, int selEnd) {
    if (selStart == -1 || selEnd == -1) {
      // An invalid selection is not passed to the parent; reset it to the start instead
      CharSequence text = getText();
      if (text instanceof Spannable) {
        Selection.setSelection((Spannable) text, 0, 0);
      }
    } else {
      super.onSelectionChanged(selStart, selEnd);
    }
  }
}
