/*
 * Click listener that moves a screen to a fixed index and chooses its action by kind. Kind 0 pages
 * a GazetteActivity pager, kind 1 applies a settings option and closes its dialog, and any other
 * kind pages a WelcomePackStoryActivity pager.
 */
package evdarix.milibrisreader;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import fr.fentefen.lefigarov3.ui.activities.GazetteActivity;
import fr.fentefen.lefigarov3.ui.activities.WelcomePackStoryActivity;

public final class SelectIndexClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int index;

    /**
     * The parameters come in the order index, kind, target, which differs from the order of the
     * fields.
     */
    public SelectIndexClickListener(int i, int i2, Object instance) {
        this.kind = i2;
        this.target = instance;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        int i2 = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                GazetteActivity gazetteActivity = (GazetteActivity) obj;
                int i3 = GazetteActivity.DEFAULT_VALUE;
                gazetteActivity.pager.setCurrentItem(i2);
                return;
            case 1:
                RendererOption rendererOption = (RendererOption) obj;
                SettingsDialogController settingsDialogController = rendererOption.controller;
                int i4 = rendererOption.selectedIndex;
                // Only an index that differs from the current selection is applied, and the dialog
                // closes either way; tapping the already selected option 2 just dismisses it.
                if (i2 != i4) {
                    SettingsDialogController.selectOption(settingsDialogController, rendererOption.options[i2]);
                }
                settingsDialogController.dialog.dismiss();
                return;
            default:
                ViewPager viewPager = ((WelcomePackStoryActivity) obj).viewPager;
                // A null pager makes the click do nothing.
                if (viewPager != null) {
                    viewPager.setCurrentItem(i2);
                    return;
                }
                return;
        }
    }
}
