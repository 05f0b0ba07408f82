/*
 * Lets the user pick categories to download. makeCategories builds one row per downloadable
 * category, with a switch that carries the category id as its view id and the name as its tag. The
 * switches are kept in mSwitches, which both the checked listeners and the download button read.
 * The button is enabled while at least one switch is on. Pressing it collects the checked ids and
 * starts the download when the network is up, or posts a notification otherwise, and then goes
 * back.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.DatabaseArticleHelper;
import fr.fentefen.lefigarov3.data.ArticleDownloadService;
import fr.fentefen.lefigarov3.data.model.Category;
import fr.fentefen.lefigarov3.ui.activities.BaseActivity;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadAllFragment extends BaseFragment {

  /**
   * The list is filled by makeCategories in the order the categories are returned, and is shared
   * by the button handler and every switch listener.
   */
  private List<Switch> mSwitches = new ArrayList<Switch>();
  /**
   * The button is assigned before makeCategories runs, because each switch listener enables or
   * disables it.
   */
  private View mButton;

  public static DownloadAllFragment newInstance() {
    return new DownloadAllFragment();
  }

  @Override
  protected void populateArguments(Bundle arguments) { }

  @Override
  protected void saveState(Bundle outState) { }

  @Override
  protected void restoreState(Bundle savedState) { }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    View root = getActivity().getLayoutInflater().inflate(R.layout.fragment_download_all, container, false);
    FontUtils.applyLatoMediumFont(root.findViewById(R.id.category_title));
    FontUtils.applyLatoLightFont(root.findViewById(R.id.info));
    FontUtils.applyLatoLightFont(root.findViewById(R.id.button));

    root.findViewById(R.id.menu_burger).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity) getActivity()).openDrawer();
      }
    });

    if (UtilsBase.hasKitKat()) {
      View topBar = root.findViewById(R.id.top_bar);
      topBar.setPadding(0, UtilsBase.getStatusBarHeight(getActivity()), 0, 0);
      ViewGroup.MarginLayoutParams params =
          (ViewGroup.MarginLayoutParams) topBar.getLayoutParams();
      params.height = UtilsBase.getStatusBarHeight(getActivity()) +
          getResources().getDimensionPixelSize(R.dimen.toolbar_default_height);
    }

    ImageView menuView = (ImageView) root.findViewById(R.id.menu_burger);
    if (UtilsBase.isPremium()) {
      menuView.setImageResource(R.drawable.burger_01_bigger);
    }

    mButton = root.findViewById(R.id.button);
    mButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Builds two underscore-joined strings with one entry per switch, in list order: krux gets
        // On or Off, and ga gets the normalized category name or OFF. For a checked Sport and an
        // unchecked Eco, krux is On_Off and ga is the normalized Sport name followed by _OFF.
        // Testing the separator on krux alone keeps both strings aligned.
        final StringBuilder krux = new StringBuilder();
        final StringBuilder ga = new StringBuilder();
        List<Integer> toDownload = new ArrayList<Integer>();
        for (Switch s : mSwitches) {
          if (s.isChecked()) {
            toDownload.add(s.getId());
          }
          if (krux.length() != 0) {
            krux.append("_");
            ga.append("_");
          }
          krux.append((s.isChecked()) ? "On" : "Off");
          ga.append((s.isChecked()) ? UtilsBase.normalizeString(s.getTag().toString()) :
              "OFF");
        }

        Map<String, String> stats = new HashMap<String, String>();
        stats.put("value", ga.toString());
        stats.put("krux_value", krux.toString());

        // The ids are copied into an int array for the download service call; the array is empty
        // if no switch is on.
        int[] ids = new int[toDownload.size()];
        for (int i = 0; i < toDownload.size(); i++) {
          ids[i] = toDownload.get(i);
        }
        if (UtilsBase.isNetworkAvailable(getActivity())) {
          ArticleDownloadService.downloadSelectedArticles(getActivity(), ids);
        } else {
          UtilsBase.makeSimpleNotification(getActivity(), getString(R.string.download_all_notification_header),
              getString(R.string.download_all_network_issue), false);
        }

        // The screen is left in both cases, whether or not the download was started.
        getActivity().onBackPressed();
      }
    });

    makeCategories((ViewGroup) root.findViewById(R.id.categories_items));
    return root;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Create categories list
   */
  private void makeCategories(ViewGroup container) {
    LayoutInflater inflater =
        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    List<Category> categories = DatabaseArticleHelper.getCategoriesForDownload(getActivity());
    // Mode 0 is MODE_PRIVATE, and getDir creates the directory if needed.
    File cacheDir = getActivity().getDir("icons", 0);
    for (final Category category : categories) {
      // The row is inflated with no parent, so its root layout attributes are not applied; addView
      // gives it the container's default layout params.
      View view = inflater.inflate(R.layout.view_download_all_item, null);
      FontUtils.applyClarendonLTFont(view.findViewById(R.id.title));
      ((TextView) view.findViewById(R.id.title)).setText(category.getName());
      Switch s = (Switch) view.findViewById(R.id.switcher);
      s.setTag(category.getName());
      mSwitches.add(s);
      // The click handler reads this view id back as the category id, so ids must fit in an int.
      s.setId((int) category.getId());
      s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // Every switch is rescanned on each change, stopping at the first checked one, so the
          // button reflects the whole set and not just this switch.
          boolean downloadSelected = false;
          for (Switch s : mSwitches) {
            if (s.isChecked()) {
              downloadSelected = true;
              break;
            }
          }
          mButton.setEnabled(downloadSelected);
        }
      });
      // The icon is looked up in the private "icons" directory, using a file name guessed from the
      // icon URL. It is shown, tinted by MULTIPLY, only if that file already exists and decodes. Nothing is
      // fetched here.
      File file = new File(cacheDir, URLUtil.guessFileName(category.getIcon(), null, null));
      if (file.exists()) {
        Drawable icon = Drawable.createFromPath(file.toString());
        if (icon != null) {
          icon.setColorFilter(UtilsBase.getColor(getResources(), R.color.ma_une_color), PorterDuff.Mode.MULTIPLY);
          ((ImageView) view.findViewById(R.id.image)).setImageDrawable(icon);
        }
      }
      container.addView(view);
    }
  }
}
