/*
 * Fills a drawer row with three floating buttons, for categories, saved articles and
 * notifications, after the base class has populated the view. Each click first pops the top
 * back-stack entry at once, closes the drawer and resets the drawer menu, then opens its screen.
 * The saved and notifications buttons replace the container with a new fragment on the back stack;
 * the categories button does so with the category chooser only when the database reports no such
 * category, and otherwise switches the main pager to page 3. The click context is cast to
 * BaseActivity and MainActivity, so the row must live inside a MainActivity.
 */
package fr.fentefen.lefigarov3.ui.views.drawer;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.DatabaseArticleHelper;
import fr.fentefen.lefigarov3.ui.activities.BaseActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.fragments.FavouritesFragment;
import fr.fentefen.lefigarov3.ui.fragments.MyNotificationsFragment;
import fr.fentefen.lefigarov3.ui.fragments.settings.ChooseCategoriesFragment;
import fr.fentefen.lefigarov3.utils.Utils;

public class FABsMenuItem extends DrawerMenuItem {

	public FABsMenuItem(int type, Object label, Object image, View.OnClickListener click) {
		super(type, label, image, click);
	}

	@Override
	public void populateView(View ret) {
		super.populateView(ret);

		Utils.applyLatoRegularFont(ret.findViewById(R.id.fab_categories_text));
		Utils.applyLatoRegularFont(ret.findViewById(R.id.fab_notif_text));
		Utils.applyLatoRegularFont(ret.findViewById(R.id.fab_saved_text));

		ret.findViewById(R.id.fab_categories).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity)v.getContext()).getSupportFragmentManager().popBackStackImmediate();
				((BaseActivity)v.getContext()).closeDrawer();
				((MainActivity)v.getContext()).resetDrawerMenu();
				// Without any stored category of this kind the user is sent to pick some; with at
				// least one, the pager page is shown instead.
				if (!DatabaseArticleHelper.isThereAnyMauUneCategory(v.getContext())) {
					ChooseCategoriesFragment newFragment = ChooseCategoriesFragment.newInstance();
					FragmentTransaction transaction = ((BaseActivity)v.getContext()).getSupportFragmentManager().beginTransaction();
					transaction.replace(R.id.container, newFragment);
					// Placing the transaction on the back stack lets Back return to the previous
					// screen.
					transaction.addToBackStack(null);
					// Allows the commit after the activity has saved its state, at the cost of
					// that change being lost if the state is later restored.
					transaction.commitAllowingStateLoss();
				} else {
					((MainActivity)v.getContext()).setViewPager(3);
				}
			}
		});

		ret.findViewById(R.id.fab_saved).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity)v.getContext()).getSupportFragmentManager().popBackStackImmediate();
				((BaseActivity)v.getContext()).closeDrawer();
				((MainActivity)v.getContext()).resetDrawerMenu();
				FavouritesFragment newFragment = FavouritesFragment.newInstance();
				FragmentTransaction transaction = ((BaseActivity)v.getContext()).getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.container, newFragment);
				transaction.addToBackStack(null);
				transaction.commitAllowingStateLoss();
			}
		});

		ret.findViewById(R.id.fab_notif).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity)v.getContext()).getSupportFragmentManager().popBackStackImmediate();
				((BaseActivity)v.getContext()).closeDrawer();
				((MainActivity)v.getContext()).resetDrawerMenu();
				MyNotificationsFragment newFragment = MyNotificationsFragment.newInstance();
				FragmentTransaction transaction = ((BaseActivity)v.getContext()).getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.container, newFragment);
				transaction.addToBackStack(null);
				transaction.commitAllowingStateLoss();
			}
		});
	}

}
