package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Click listener for the buttons of a few screens; the kind picks the button. AI search: 0 back,
 * 1 and 2 the info sheet, 3 the classic search. Category choice: 0 back, 1 validate. Home
 * section: 0 reset the search, 2 reload.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object fragment;
    public final int kind;

    public ButtonClickListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment instanceof AiSearchFragment) {
            AiSearchFragment search = (AiSearchFragment) this.fragment;
            switch (this.kind) {
                case 0:
                    search.hideKeyboard();
                    search.requireActivity().onBackPressed();
                    return;
                case 3:
                    search.openClassicSearch();
                    return;
                default:
                    FragmentActivity activity = search.requireActivity();
                    new AiInfoBottomSheetFragment().show(activity.getSupportFragmentManager(), "ai_info");
                    return;
            }
        }
        if (this.fragment instanceof ChooseCategoriesFragment) {
            ChooseCategoriesFragment choose = (ChooseCategoriesFragment) this.fragment;
            if (this.kind == 1) {
                // Validating stores the chosen categories in their displayed order; back leaves them.
                long[] ids = new long[choose.chosenAdapter.categories.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = choose.chosenAdapter.categories.get(i).getId();
                }
                fr.fentefen.lefigarov3.data.ArticleDatabaseService.setUserCategoryPosition(choose.getActivity(), ids);
            }
            choose.requireActivity().onBackPressed();
            return;
        }
        HomeSectionFragment section = (HomeSectionFragment) this.fragment;
        if (this.kind == 0) {
            if (section.searchField != null) {
                section.searchField.setText("");
            }
            section.filterSearchResults();
        } else {
            section.reloadData();
        }
    }
}
