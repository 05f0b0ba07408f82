/*
 * Shows a dialog where the user picks one of three image quality levels, stored as an int (0 low,
 * 1 medium, 2 high) in private shared preferences. onCreateView reads the stored level and checks
 * the matching box. Each box routes clicks through setTabletSelected so the boxes act as a single
 * choice. OK logs a stat and, only when the level differs from the one read at creation, saves it
 * and notifies observers of the category content URI. Cancel just closes the dialog.
 */
package fr.fentefen.lefigarov3.ui.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.DatabaseContract.CategoryEntry;
import fr.fentefen.lefigarov3.data.Stats;
import fr.fentefen.lefigarov3.utils.Utils;

/**
 * Permet la sélection de la qualité des images
 */
@SuppressWarnings("WeakerAccess")
public class ImageDialog extends DialogFragment {
    public static final String TAG = ImageDialog.class.getSimpleName();

    /**
     * Level read when the view is built; OK compares against it to skip the write and notification
     * when nothing changed.
     */
    int mInitialOption;
    /**
     * Array index equals the stored quality level, so index 2 is high quality.
     */
    CheckBox[] mAllCheckBoxes;

    public ImageDialog() {
    }

    public static ImageDialog newInstance() {
        ImageDialog instance = new ImageDialog();
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        Stats.addStat(getActivity(), "Parametres::Image::Image::Image");
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup parent, Bundle state) {
        View view = inflater.inflate(R.layout.dialog_images, parent, false);

        // On récupère les checkboxes
        mAllCheckBoxes = new CheckBox[3];
        mAllCheckBoxes[0] = (CheckBox) view.findViewById(R.id.chk_low_quality);
        mAllCheckBoxes[1] = (CheckBox) view.findViewById(R.id.chk_medium_quality);
        mAllCheckBoxes[2] = (CheckBox) view.findViewById(R.id.chk_hi_quality);
        final SharedPreferences prefs = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
        // Falls back to 0 (low quality) when no level has been saved yet.
        mInitialOption = prefs.getInt("fr.fentefen.lefigarov3.settings.notifications.image_quality", 0);

        setTabletSelected(mInitialOption);

        Utils.overrideFonts(view);
        for (int i = 0; i < mAllCheckBoxes.length; i++) {
            // Copy of the loop index, so each listener keeps its own box's level.
            final int option = i;
            mAllCheckBoxes[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on an already checked box first toggles it off; this call checks it
                    // again so one box always stays checked.
                    setTabletSelected(option);
                }
            });
        }
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                // Stays 0 if no box is checked; otherwise it ends as the last checked index.
                int level = 0;
                for (int i = 0; i < mAllCheckBoxes.length; i++) {
                    if (mAllCheckBoxes[i].isChecked()) {
                        builder.append("On");
                        level = i;
                    } else {
                        builder.append("Off");
                    }
                    if (i != mAllCheckBoxes.length - 1) {
                        builder.append("_");
                    }
                }
                // For medium quality the pattern is "Off_On_Off", used twice in the label.
                Stats.addStat(getActivity(), "Parametres::Image::" + builder + "::" + builder, null, 1);

                // On ne notifie le changement que lorsque l'utilisateur a changé d'option
                if (mInitialOption != level) {
                    // commit writes synchronously, so the new level is stored before observers are
                    // notified.
                    prefs.edit().putInt("fr.fentefen.lefigarov3.settings.notifications.image_quality", level).commit();

                    getActivity().getContentResolver().notifyChange(CategoryEntry.CONTENT_URI, null);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Permet d'indiquer la checkbox sélectionnée
     */
    final void setTabletSelected(int option) {
        // An option outside 0–2 leaves every box unchecked.
        for (int i = 0; i < mAllCheckBoxes.length; i++) {
            mAllCheckBoxes[i].setChecked(i == option);
        }
    }
}
