package evdarix.milibrisreader;

import android.view.View;

import com.evdarix.onereader.data.DisplayMode;

/**
 * Clicks of the reader's personalize dialog, by kind: 0 and 1 widen and narrow the line spacing,
 * 2 closes the dialog, 3 and 4 shrink and enlarge the text, 5, 6 and 7 pick the dark, light and
 * automatic display modes. Each change is kept in the view model and its preferences.
 */
public final class PersonalizeClickListener implements View.OnClickListener {
    private static final double STEP = 0.1;
    public final PersonalizeDialogFragment fragment;
    public final int kind;

    public PersonalizeClickListener(PersonalizeDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PersonalizeViewModel model = fragment.viewModel;
        switch (kind) {
            case 0:
                step(model, model.lineSpacing, PersonalizeViewModel.KEY_LINE_SPACING, 1.5, STEP);
                break;
            case 1:
                step(model, model.lineSpacing, PersonalizeViewModel.KEY_LINE_SPACING, 1.5, -STEP);
                break;
            case 2:
                fragment.dismiss();
                break;
            case 3:
                step(model, model.textSize, PersonalizeViewModel.KEY_TEXT_SIZE, 1.0, -STEP);
                break;
            case 4:
                step(model, model.textSize, PersonalizeViewModel.KEY_TEXT_SIZE, 1.0, STEP);
                break;
            case 5:
                setDisplayMode(model, DisplayMode.DARK);
                break;
            case 6:
                setDisplayMode(model, DisplayMode.LIGHT);
                break;
            default:
                setDisplayMode(model, DisplayMode.AUTO);
                break;
        }
    }

    private static void step(PersonalizeViewModel model, LiveDataHolder value, String key, double fallback, double delta) {
        Double current = (Double) value.getValue();
        double next = (current != null ? current : fallback) + delta;
        value.setValue(next);
        model.preferences.edit().putFloat(key, (float) next).apply();
    }

    private static void setDisplayMode(PersonalizeViewModel model, DisplayMode mode) {
        model.displayMode.setValue(mode);
        model.preferences.edit().putString(PersonalizeViewModel.KEY_DISPLAY_MODE, mode.name()).apply();
    }
}
