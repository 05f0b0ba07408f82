/*
 * Lists the app configuration's int, boolean and String fields whose names are also keys in the
 * remote config cache, as rows of name and value. onCreateView collects and sorts those names by
 * reflection and fills visibleKeys with all of them. onActivityCreated then renders visibleKeys,
 * reading each current value by reflection on AppConstants.appConfiguration. searchField is set in
 * onCreateView and must exist before hideKeyboard runs.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.fentefen.lefigarov3.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeSet;

public final class EditFieldFragment extends Fragment {
    /**
     * Sorted names of every listed config field, rebuilt on each onCreateView.
     */
    public final ArrayList allConfigKeys = new ArrayList();
    /**
     * Names that populateItems renders, in order; starts as a copy of allConfigKeys.
     */
    public final ArrayList visibleKeys = new ArrayList();
    public final Handler handler = new Handler();
    public final DispatchRunnable4 itemClickListener = new DispatchRunnable4(this, 11);
    public EditText searchField;

    public final void populateItems() {
        View findViewById;
        LayoutInflater from;
        View findViewById2;
        View view = getView();
        ViewGroup viewGroup = view == null ? null : (ViewGroup) view.findViewById(R.id.items);
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        from = LayoutInflater.from(getActivity());
        // Iterating over a copy keeps the loop independent of later changes to visibleKeys.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.visibleKeys);
        Iterator keyIterator = arrayList.iterator();
        int i = 0;
        while (keyIterator.hasNext()) {
            final int i2 = i + 1;
            final String str = (String) keyIterator.next();
            // If no container is found, rows are still inflated against a null parent but never
            // added.
            View inflate = from.inflate(R.layout.view_debug_remote_config_item, viewGroup, false);
            ((TextView) inflate.findViewById(R.id.field_name)).setText(str);
            SerializableBox serializableBox = new SerializableBox();
            FieldIterator fieldIterator = new FieldIterator(AppConstants.appConfiguration.getClass().getDeclaredFields());
            // Searches the declared fields linearly for the one named str; the break stops at the
            // first match whose value reads without error.
            while (fieldIterator.hasNext()) {
                Field field = (Field) fieldIterator.next();
                try {
                    if (TextUtils.isEmpty(field.getName()) || !Equality.areEqual(field.getName(), str)) {
                        continue;
                    }
                    field.setAccessible(true);
                    // A null field value throws on toString; the catch moves on, so the row keeps
                    // the layout's value text and serializableBox.value stays unset.
                    serializableBox.value = field.get(AppConstants.appConfiguration).toString();
                    ((TextView) inflate.findViewById(R.id.field_value)).setText((CharSequence) serializableBox.value);
                } catch (Exception unused) {
                    continue;
                }
                break;
            }
            // Striping uses the zero-based index: rows 1, 3 and 5 get the divider color, while
            // rows 0, 2 and 4 keep the layout background.
            if (i % 2 == 1) {
                findViewById2 = inflate.findViewById(R.id.field_background);
                findViewById2.setBackgroundColor(getResources().getColor(R.color.menu_divider_full, null));
            }
            findViewById = inflate.findViewById(R.id.field_background);
            // The click handler gets the key and the same box that holds the value read above.
            findViewById.setOnClickListener(new ClickActionListener(5, this, serializableBox, str));
            if (viewGroup != null) {
                viewGroup.addView(inflate);
            }
            i = i2;
        }
    }

    /**
     * Hides the edit overlay if the view exists, then always hides the keyboard, which needs
     * searchField to be set.
     */
    public final void hideEditBackground() {
        View view = getView();
        if (view != null) {
            View findViewById = view.findViewById(R.id.edit_background);
            if (findViewById != null) {
                findViewById.setVisibility(View.GONE);
            }
        }
        hideKeyboard();
    }

    public final void hideKeyboard() {
        Context activity = getActivity();
        InputMethodManager inputMethodManager = (InputMethodManager) (activity != null
                ? activity.getSystemService("input_method") : null);
        if (inputMethodManager != null) {
            EditText editText = this.searchField;
            if (editText == null) {
                Equality.throwUninitialized("sentenceEditText");
                throw null;
            }
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 2);
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Rows are rendered here because getView() returns the inflated view only after
        // onCreateView has returned.
        populateItems();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_debug_remote_config, viewGroup, false);
        inflate.findViewById(R.id.back).setOnClickListener(new SettingsClickListener(this, 0));
        inflate.findViewById(R.id.edit_background).setOnClickListener(new SettingsClickListener(this, 1));
        inflate.findViewById(R.id.edit_cancel).setOnClickListener(new SettingsClickListener(this, 2));
        inflate.findViewById(R.id.edit_ok).setOnClickListener(new SettingsClickListener(this, 3));
        Switch realConfigSwitch = (Switch) inflate.findViewById(R.id.real_remote_config_enabled_switch);
        realConfigSwitch.setChecked(AppConstants.adsEnabled);
        Switch realConfigSwitch2 = (Switch) inflate.findViewById(R.id.real_remote_config_enabled_switch);
        SettingsToggleListener toggleListener = new SettingsToggleListener(2);
        realConfigSwitch2.setOnCheckedChangeListener(toggleListener);
        // Clearing first means a recreated view does not duplicate names.
        this.allConfigKeys.clear();
        AppRemoteConfig cacheManager = AppConstants.cacheManager;
        TreeSet keys = cacheManager.getKeys();
        FieldIterator fieldIterator = new FieldIterator(AppConstants.appConfiguration.getClass().getDeclaredFields());
        while (fieldIterator.hasNext()) {
            Field field = (Field) fieldIterator.next();
            try {
                // A field is listed only if its name is non-empty and is in the cache's key set; a
                // reflection failure just skips the field.
                if (!TextUtils.isEmpty(field.getName()) && keys.contains(field.getName())) {
                    field.setAccessible(true);
                    // only int, boolean and String settings are listed
                    if (!Equality.areEqual(field.getType(), Integer.TYPE)
                            && !Equality.areEqual(field.getType(), Boolean.TYPE)
                            && !Equality.areEqual(field.getType(), String.class)) {
                        continue;
                    }
                    this.allConfigKeys.add(field.getName());
                }
            } catch (Exception unused) {
            }
        }
        // Natural String order, so uppercase letters sort before lowercase.
        Collections.sort(this.allConfigKeys);
        this.visibleKeys.clear();
        this.visibleKeys.addAll(this.allConfigKeys);
        EditText editText = (EditText) inflate.findViewById(R.id.search);
        this.searchField = editText;
        SwitchingTextWatcher textWatcher = new SwitchingTextWatcher(this, 2);
        editText.addTextChangedListener(textWatcher);
        EditText editText2 = this.searchField;
        if (editText2 == null) {
            Equality.throwUninitialized("sentenceEditText");
            throw null;
        }
        // Bit 524288 is ORed into the input type only when it is missing, and every other
        // input-type bit is left as it was.
        if ((editText2.getInputType() & 524288) != 524288) {
            EditText editText3 = this.searchField;
            if (editText3 == null) {
                Equality.throwUninitialized("sentenceEditText");
                throw null;
            }
            editText3.setInputType(editText3.getInputType() | 524288);
        }
        return inflate;
    }

    @Override
    public final void onStop() {
        super.onStop();
        hideKeyboard();
        // Runs on every stop, so leaving the screen applies formatConfiguration to the shared
        // configuration object.
        AppConstants.appConfiguration.formatConfiguration();
    }
}
