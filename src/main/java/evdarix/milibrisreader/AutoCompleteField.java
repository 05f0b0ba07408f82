package evdarix.milibrisreader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * A text field whose suggestions show in its own drop-down; picking one writes it into the field.
 */
public class AutoCompleteField extends AutoCompleteTextView {
    public final DropdownPopup dropdownPopup;

    public AutoCompleteField(Context context) {
        this(context, null);
    }

    public AutoCompleteField(Context context, AttributeSet attrs) {
        super(context, attrs);
        dropdownPopup = new DropdownPopup(context);
        dropdownPopup.dropDownList.setOnItemClickListener(new ItemClickDispatcher(this, 1));
    }

    /** The text an item is written into the field as. */
    public static CharSequence convertSelectionToText(AutoCompleteField field, Object item) {
        return field.convertSelectionToString(item);
    }
}
