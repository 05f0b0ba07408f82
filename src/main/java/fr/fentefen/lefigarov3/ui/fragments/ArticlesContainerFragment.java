/*
 * Hosts one article list screen whose behaviour is chosen by a category id. It sets the title and
 * stat name, clears cached sections and articles for the search and single-category ids, embeds a
 * SectionsFragment for that id, and starts the matching download through ArticleDownloadService.
 * Arguments and saved state use the same keys, so a restored fragment rebuilds the same screen. It
 * also fits the top bar under the status bar, picks the menu icon from the host and premium state,
 * and fades a background as the page scrolls.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.fentefen.lefigarov3.Commons;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDownloadService;
import fr.fentefen.lefigarov3.data.DatabaseContract;
import fr.fentefen.lefigarov3.ui.activities.BaseActivity;
import fr.fentefen.lefigarov3.ui.activities.SingleSectionCategoryActivity;
import fr.fentefen.lefigarov3.ui.fragments.helpers.HpFragmentContainer;
import fr.fentefen.lefigarov3.ui.views.FenbelixHPScrollReceiver;
import fr.fentefen.lefigarov3.utils.ActivityHelper;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;

public class ArticlesContainerFragment extends BaseFragment
    implements FenbelixHPScrollReceiver, HpFragmentContainer {

  private long mCategoryId;
  private String mSearchTag;
  private String mArticleType;
  private String mSearchRecipe;
  private String mLabel;
  private String mSource;
  private String mRankingId;
  private String mStatName;
  private String mPath;
  private String mType;

  /**
   * Holds the screen height in pixels, set in onStart and on configuration change; setBarAlpha
   * divides by it, so it must be nonzero before scroll updates arrive.
   */
  private int mScreenHeight;
  /**
   * Holds the last alpha index applied, from 0 to 255; because it starts at 0, a first computed
   * index of 0 does not repaint.
   */
  private int mLastAlphaSet = 0;

  public static ArticlesContainerFragment newInstance(long categoryId, String search, String articlesType,
      String searchRecipe, String label, String source, String rankingId, String path, String type) {
    ArticlesContainerFragment f = new ArticlesContainerFragment();
    Bundle args = new Bundle();
    args.putLong("category_id", categoryId);
    args.putString("search", search);
    args.putString("articles_type", articlesType);
    args.putString("search_recipe", searchRecipe);
    args.putString("label", label);
    args.putString("source", source);
    args.putString("ranking_id", rankingId);
    args.putString("path", path);
    args.putString("type", type);
    f.setArguments(args);

    return f;
  }

  /** A category's articles, or a tag search when search is set, with no other option. */
  public static ArticlesContainerFragment newInstance(long categoryId, String search) {
    return newInstance(categoryId, search, null, null, null, null, null, null, null);
  }

  @Override
  protected void populateArguments(Bundle arguments) {
    // These keys must match those written by newInstance and saveState, because restoreState feeds
    // the saved bundle back through this method; mStatName is not stored and is recomputed in
    // onCreateView.
    mCategoryId = arguments.getLong("category_id");
    mSearchTag = arguments.getString("search");
    mArticleType = arguments.getString("articles_type");
    mSearchRecipe = arguments.getString("search_recipe");
    mSource = arguments.getString("source");
    mLabel = arguments.getString("label");
    mRankingId = arguments.getString("ranking_id");
    mPath = arguments.getString("path");
    mType = arguments.getString("type");
  }

  @Override
  protected void saveState(Bundle outState) {
    outState.putLong("category_id", mCategoryId);
    outState.putString("search", mSearchTag);
    outState.putString("articles_type", mArticleType);
    outState.putString("search_recipe", mSearchRecipe);
    outState.putString("source", mSource);
    outState.putString("label", mLabel);
    outState.putString("ranking_id", mRankingId);
    outState.putString("path", mPath);
    outState.putString("type", mType);
  }

  @Override
  protected void restoreState(Bundle savedState) {
    populateArguments(savedState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = getActivity().getLayoutInflater().inflate(R.layout.fragment_articles_container, container, false);
    FontUtils.applyLatoMediumFont(root.findViewById(R.id.category_title));
    // 1766: daily news, 1772: tag search, 1778: recipe search, 1776: single category
    if (mCategoryId == 1766L) {
      ((TextView) root.findViewById(R.id.category_title)).setText(getString(R.string.daily_news_category_title));
      // Daily news keeps its cached rows: nothing is deleted here, and makeDownload starts no
      // download for this id.
      mStatName = "Daily";
    } else if (mCategoryId == 1772L) {
      ((TextView) root.findViewById(R.id.category_title)).setText(mSearchTag);
      mStatName = mSearchTag;
      // Remove previous articles
      getActivity().getContentResolver().delete(DatabaseContract.SectionEntry.CONTENT_URI,
          "category_id = ?",
          new String[] {String.valueOf(mCategoryId)});
      // Sections and articles stored under the search id are cleared before the child list is
      // created, so it does not show a previous search's results while the new one downloads.
      getActivity().getContentResolver().delete(DatabaseContract.ArticleEntry.CONTENT_URI,
          "category_id = ?",
          new String[] { String.valueOf(mCategoryId) });
    } else if (mCategoryId == 1778L) {
      ((TextView) root.findViewById(R.id.category_title)).setText(mSearchRecipe);
      mStatName = "Recipe_Search";
      // Remove previous articles
      getActivity().getContentResolver().delete(DatabaseContract.SectionEntry.CONTENT_URI,
          "category_id = ?",
          new String[] {String.valueOf(mCategoryId)});
      getActivity().getContentResolver().delete(DatabaseContract.ArticleEntry.CONTENT_URI,
          "category_id = ?",
          new String[] { String.valueOf(mCategoryId) });
    } else if (mCategoryId == 1776L) {
      ((TextView) root.findViewById(R.id.category_title)).setText(mLabel);
      // For the single-category id, the title and stat name both come from the label. Ids that
      // match no branch keep the layout's title and leave mStatName null.
      mStatName = mLabel;
      // Remove previous articles
      getActivity().getContentResolver().delete(DatabaseContract.SectionEntry.CONTENT_URI,
          "category_id = ?",
          new String[] {String.valueOf(1776L)});
      getActivity().getContentResolver().delete(DatabaseContract.ArticleEntry.CONTENT_URI,
          "category_id = ?",
          new String[] { String.valueOf(1776L) });
    }

    // Create fragment
    SectionsFragment articlesFragment = SectionsFragment.newInstance(mCategoryId, true);
    FragmentManager fragmentManager = getChildFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    // replace swaps out any fragment already in the container. commitAllowingStateLoss lets this
    // run even after state was saved, at the cost of the change possibly being lost on restore.
    fragmentTransaction.replace(R.id.category_container, articlesFragment);
    fragmentTransaction.commitAllowingStateLoss();
    
    ImageView menuView = (ImageView) root.findViewById(R.id.menu_burger);
    // The icon is a back arrow inside SingleSectionCategoryActivity, a bigger burger for premium
    // users, and otherwise the layout's default.
    if (getActivity() instanceof SingleSectionCategoryActivity) {
      menuView.setImageResource(R.drawable.ic_back_white_24dp);
    } else if (UtilsBase.isPremium()) {
      menuView.setImageResource(R.drawable.burger_01_bigger);
    }
    menuView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A host that is a BaseActivity opens its drawer; any other host is replaced by the main
        // activity.
        if (getActivity() instanceof BaseActivity) {
          ((BaseActivity) getActivity()).openDrawer();
        } else {
          ActivityHelper.openMainActivity(getActivity());
          getActivity().finish();
        }
      }
    });

    // From KitKat on, the top bar is padded by the status bar height and its height grows by that
    // amount over the toolbar height, so its content sits below the status bar. For example, a 72
    // px status bar and a 168 px toolbar give a 240 px bar.
    if (UtilsBase.hasKitKat()) {
      View topBar = root.findViewById(R.id.top_bar);
      topBar.setPadding(0, UtilsBase.getStatusBarHeight(getActivity()), 0, 0);
      ViewGroup.MarginLayoutParams params =
          (ViewGroup.MarginLayoutParams) topBar.getLayoutParams();
      params.height = UtilsBase.getStatusBarHeight(getActivity()) +
          getResources().getDimensionPixelSize(R.dimen.toolbar_default_height);
    }

    return root;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The download starts once the activity exists; makeDownload is a public override, so it can
    // also be run again from outside.
    makeDownload();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    mScreenHeight = UtilsBase.getScreenHeight(getActivity());
  }

  @Override
  public void setBarAlpha(int y) {
    if (getView() != null) {
      // Background alpha follows the scroll position, capped at one screen height
      if (y > mScreenHeight * 1f) {
        y = (int) (mScreenHeight * 1f);
      }
      if (y < 0) {
        y = 0;
      }
      // The clamped offset is scaled to 0..255 with integer division. With a 2000 px screen, y =
      // 500 gives 500*255/2000 = 63, and y = 3000 is clamped to 2000 and gives 255.
      y = y * 255 / mScreenHeight;
      // The background repaints only when the index changes; the index selects one of the
      // precomputed colours in Commons.sAlphaColours.
      if (y != mLastAlphaSet) {
        mLastAlphaSet = y;
        getView().findViewById(R.id.alpha_background).setBackgroundColor(
            Commons.sAlphaColours[mLastAlphaSet]);
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The height is refreshed on each start so setBarAlpha works with the current screen size.
    mScreenHeight = UtilsBase.getScreenHeight(getActivity());

    Map<String, String> stats = new HashMap<String, String>();
    stats.put("title", mStatName);
    stats.put("ranking_type", "");
    stats.put("remote_id", mStatName);
    stats.put("source", "newspaper.example");
  }

  @Override
  public String getLabel() {
    return mLabel;
  }

  @Override
  public String getSearchTag() {
    return mSearchTag;
  }

  @Override
  public void makeDownload() {
    // Each id uses its own download: 1772 searches the tag with the article type and source, and
    // 1778 searches recipes. 1776 prefers a path, then a ranking id, then the label and type.
    // Other ids, including 1766, start nothing. TextUtils.isEmpty treats null and empty alike, so
    // an empty path falls through to the ranking id.
    if (mCategoryId == 1772L) {
      ArticleDownloadService.searchTag(getActivity(), mSearchTag, mArticleType, mSource);
    } else if (mCategoryId == 1778L) {
      ArticleDownloadService.searchRecipes(getActivity(), mSearchRecipe, mCategoryId);
    } else if (mCategoryId == 1776L) {
      if (!TextUtils.isEmpty(mPath)) {
        ArticleDownloadService.downloadArticlesWithPath(getActivity(), mPath, mCategoryId);
      } else {
        if (!TextUtils.isEmpty(mRankingId)) {
          ArticleDownloadService.downloadArticles(getActivity(), mSource, mRankingId, mCategoryId);
        } else {
          ArticleDownloadService.downloadUncategorizedArticlesByOldWay(getActivity(), mSource, mLabel, mType);
        }
      }
    }
  }
}
