/*
 * Click listener for an edit-field screen, with the action chosen at construction. Action 0
 * presses back on the hosting activity, and 1 and 2 hide the edit background. Any other value
 * writes the edited text, by field name and through reflection, into
 * AppConstants.appConfiguration, then hides the background and calls populateItems.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;

import java.lang.reflect.Field;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final EditFieldFragment owner;

    public SettingsClickListener(EditFieldFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View clickedView) {
        int action = this.action;
        EditFieldFragment owner = this.owner;
        switch (action) {
            case 0:
                androidx.activity.ComponentActivity activity = owner.getActivity();
                if (activity != null) activity.onBackPressed();
                break;
            case 1:
            case 2:
                owner.hideEditBackground();
                break;
            default:
                var view = owner.getView();
                TextView nameField = view != null
                        ? (TextView) view.findViewById(R.id.edit_field_name)
                        : null;
                // If the view or text field is missing, String.valueOf produces the text "null",
                // which cannot match any Java field name.
                String fieldName = String.valueOf(nameField != null ? nameField.getText() : null);
                var valueView = owner.getView();
                TextView valueField = valueView != null
                        ? (TextView) valueView.findViewById(R.id.edit_field_value)
                        : null;
                String fieldValue = String.valueOf(valueField != null ? valueField.getText() : null);

                // Writes the edited value into the matching configuration field via reflection.
                java.util.Iterator<Field> fields = java.util.Arrays.asList(AppConstants.appConfiguration.getClass().getDeclaredFields()).iterator();
                while (fields.hasNext()) {
                    Field field = fields.next();
                    try {
                        // Fields with a different or empty name are skipped. The loop ends after
                        // the first matching field that throws nothing, even when its type is none
                        // of int, boolean or String and so nothing is written.
                        if (TextUtils.isEmpty(field.getName()) || !fieldName.equals(field.getName())) {
                            continue;
                        }
                        field.setAccessible(true);

                        Class<?> type = field.getType();
                        if (Equality.areEqual(type, Integer.TYPE)) {
                            // "14" stores 14, but Integer.parseInt throws on text like "abc"; the
                            // catch then moves on to the next field, leaving the configuration
                            // unchanged.
                            field.set(AppConstants.appConfiguration, Integer.parseInt(fieldValue));
                        } else if (Equality.areEqual(type, Boolean.TYPE)) {
                            // Boolean.parseBoolean gives true only for "true" in any letter case;
                            // any other text stores false.
                            field.set(AppConstants.appConfiguration, Boolean.parseBoolean(fieldValue));
                        } else if (Equality.areEqual(type, String.class)) {
                            field.set(AppConstants.appConfiguration, fieldValue);
                        }
                    } catch (Exception e) {
                        continue;
                    }
                    break;
                }

                owner.hideEditBackground();
                owner.populateItems();
        }
    }

}
