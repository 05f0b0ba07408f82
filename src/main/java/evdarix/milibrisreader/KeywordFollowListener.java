/*
 * Reacts to a follow switch on an article alerts fragment, for an author, chef, tag, keyword or
 * live post chosen by type. Turning the switch on while notifications are off reverts it and leads
 * the user to notification settings. Otherwise it logs an analytics event, stores or removes the
 * followed name in SharedPreferences under keywordKey, shows a confirmation and updates the
 * subscription, either through a category download or through the keyword subscription. Some types
 * then notify observers of the article's content URI. The guard lets code change the switch
 * without running this logic.
 */
package evdarix.milibrisreader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordSingle;

import java.util.HashMap;

public final class KeywordFollowListener implements CompoundButton.OnCheckedChangeListener {
   /**
    * While value is true, onCheckedChanged does nothing; it is raised around programmatic
    * setChecked calls so that they skip the follow logic.
    */
   public final BooleanHolder guard;
   public final ArticleAlertsFragment fragment;
   /**
    * Selects the behavior: 1 (author), 2 (chef) and 3 (hot tag) use category downloads, 4 and 5
    * use the keyword subscription, and 6 adds live-post tracking. Any other value still updates
    * preferences but logs and shows nothing.
    */
   public final int type;
   /**
    * Shown in messages, sent in analytics and stored as the preference value.
    */
   public final String name;
   /**
    * Used only by types 4 and 5; when it is null, those types skip both tracking and subscription
    * updates.
    */
   public final KeywordSingle keywordSingle;
   /**
    * May be null, in which case no follow state is stored.
    */
   public final SharedPreferences preferences;
   /**
    * Preference key for the follow state, and the suffix appended to the author, chef or hot-tag
    * cache prefix to form the download category.
    */
   public final String keywordKey;

   public KeywordFollowListener(BooleanHolder guard, ArticleAlertsFragment fragment, int type, String name, KeywordSingle keywordSingle, SharedPreferences preferences, String keywordKey) {
      this.guard = guard;
      this.fragment = fragment;
      this.type = type;
      this.name = name;
      this.keywordSingle = keywordSingle;
      this.preferences = preferences;
      this.keywordKey = keywordKey;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      button.getClass();
      BooleanHolder guard = this.guard;
      if (!guard.value) {
         ArticleAlertsFragment fragment = this.fragment;
         // Only switching on is blocked by disabled notifications; switching off always goes
         // ahead.
         if (isChecked && !AppUtils.areNotificationsEnabled(fragment.getActivity())) {
            // revert the switch without re-entering this listener
            guard.value = true;
            button.setChecked(false);
            guard.value = false;
            // Opens notification settings, then either explains why push is needed or asks for the
            // permission directly.
            AppUtils.enableNotificationSettings(fragment.getActivity());
            if (AppUtils.shouldShowNotificationRationale(fragment.getActivity())) {
               fragment.showPushInfoPopUp();
            } else {
               AppUtils.requestPushPermissionIfNeeded(fragment.getActivity(), "modalArticlePush");
            }

         } else {
            // Base analytics parameters used by types 1 to 3; types 4 and 5 send the keyword's own
            // stat parameters instead.
            HashMap params = new HashMap();
            params.put("is_subsribe", isChecked);
            params.put("location", "modalArticlePush");
            int type = this.type;
            String name = this.name;
            KeywordSingle keywordSingle = this.keywordSingle;
            if (type != 1) {
               if (type != 2) {
                  if (type != 3) {
                     // Keyword types report through separate event ids for subscribe and
                     // unsubscribe, with the article's page category, or null when no article is
                     // set.
                     if ((type == 4 || type == 5) && keywordSingle != null) {
                        FragmentActivity activity = fragment.getActivity();
                        int eventId;
                        if (isChecked) {
                           eventId = 27009;
                        } else {
                           eventId = 27010;
                        }

                        Keyword keyword = keywordSingle.getKeyword();
                        Article article = fragment.article;
                        String category;
                        if (article != null) {
                           category = article.getGTMPageCategory(false);
                        } else {
                           category = null;
                        }

                        AnalyticsTracker.track(activity, eventId, keyword.getStatParams(null, category));
                     }
                  } else {
                     params.put("tag", name);
                     params.put("article", fragment.article);
                     AnalyticsTracker.track(fragment.getActivity(), 9004, params);
                  }
               } else {
                  params.put("chef_name", name);
                  AnalyticsTracker.track(fragment.getActivity(), 22001, params);
               }
            } else {
               params.put("author_name", name);
               AnalyticsTracker.track(fragment.getActivity(), 9005, params);
            }

            SharedPreferences preferences = this.preferences;
            String keywordKey = this.keywordKey;
            // The follow state is written before the subscription update, so the stored value
            // follows the switch whatever the later steps do.
            if (isChecked) {
               if (preferences != null) {
                  SharedPreferences.Editor editor = preferences.edit();
                  if (editor != null) {
                     editor = editor.putString(keywordKey, name);
                     if (editor != null) {
                        editor.apply();
                     }
                  }
               }

               if (AppUtils.areNotificationsEnabled(fragment.getActivity())) {
                  // Types 1 to 3 refresh the matching cache category through BaseDownloadService.
                  // Type 4 updates the keyword subscription once, with true as the second
                  // argument. Type 5 updates it twice, once with true and once with false.
                  if (type != 1) {
                     if (type != 2) {
                        if (type != 3) {
                           if (type != 4) {
                              if (type == 5) {
                                 fragment.showMessage(fragment.getString(R.string.article_details_keyword_added, name));
                                 if (keywordSingle != null) {
                                    AppUtils.updateKeywordSubscription(fragment.getActivity(), true, isChecked, keywordSingle.getKeyword(), false);
                                    AppUtils.updateKeywordSubscription(fragment.getActivity(), false, isChecked, keywordSingle.getKeyword(), false);
                                 }
                              }
                           } else {
                              fragment.showMessage(fragment.getString(R.string.hot_tag_added, name));
                              if (keywordSingle != null) {
                                 AppUtils.updateKeywordSubscription(fragment.getActivity(), true, isChecked, keywordSingle.getKeyword(), false);
                              }
                           }
                        } else {
                           fragment.showMessage(fragment.getString(R.string.hot_tag_added, name));
                           BaseDownloadService.startCategoryDownload(AppConstants.hottagsCachePrefix + keywordKey, fragment.getActivity(), true, false);
                        }
                     } else {
                        fragment.showMessage(fragment.getString(R.string.chef_added_info, name));
                        BaseDownloadService.startCategoryDownload(AppConstants.chefsCachePrefix + keywordKey, fragment.getActivity(), true, false);
                     }
                  } else {
                     fragment.showMessage(fragment.getString(R.string.authour_added_info, name));
                     BaseDownloadService.startCategoryDownload(AppConstants.authorsCachePrefix + keywordKey, fragment.getActivity(), true, false);
                  }
               } else {
                  button.setChecked(false);
                  AppUtils.enableNotificationSettings(fragment.getActivity());
                  if (AppUtils.shouldShowNotificationRationale(fragment.getActivity())) {
                     fragment.showPushInfoPopUp();
                  } else {
                     AppUtils.requestPushPermissionIfNeeded(fragment.getActivity(), "modalArticlePush");
                  }
               }
            } else {
               // Unfollowing removes the stored key and mirrors the follow branch without the
               // notification check, passing isChecked (false) where the follow branch passes
               // true.
               if (preferences != null) {
                  SharedPreferences.Editor editor = preferences.edit();
                  if (editor != null) {
                     editor = editor.remove(keywordKey);
                     if (editor != null) {
                        editor.apply();
                     }
                  }
               }

               if (type != 1) {
                  if (type != 2) {
                     if (type != 3) {
                        if (type != 4) {
                           if (type == 5) {
                              fragment.showMessage(fragment.getString(R.string.article_details_keyword_removed, name));
                              if (keywordSingle != null) {
                                 AppUtils.updateKeywordSubscription(fragment.getActivity(), true, isChecked, keywordSingle.getKeyword(), false);
                                 AppUtils.updateKeywordSubscription(fragment.getActivity(), false, isChecked, keywordSingle.getKeyword(), false);
                              }
                           }
                        } else {
                           fragment.showMessage(fragment.getString(R.string.hot_tag_removed, name));
                           if (keywordSingle != null) {
                              AppUtils.updateKeywordSubscription(fragment.getActivity(), true, isChecked, keywordSingle.getKeyword(), false);
                           }
                        }
                     } else {
                        fragment.showMessage(fragment.getString(R.string.hot_tag_removed, name));
                        BaseDownloadService.startCategoryDownload(AppConstants.hottagsCachePrefix + keywordKey, fragment.getActivity(), isChecked, false);
                     }
                  } else {
                     fragment.showMessage(fragment.getString(R.string.chef_removed_info, name));
                     BaseDownloadService.startCategoryDownload(AppConstants.chefsCachePrefix + keywordKey, fragment.getActivity(), isChecked, false);
                  }
               } else {
                  fragment.showMessage(fragment.getString(R.string.authour_removed_info, name));
                  BaseDownloadService.startCategoryDownload(AppConstants.authorsCachePrefix + keywordKey, fragment.getActivity(), isChecked, false);
               }
            }

            // Live-post tracking runs for both switch states.
            if (type == 6) {
               ArticleFragment3.trackLivePostSubscription(fragment.getActivity(), fragment.article, "modalArticlePush", isChecked, fragment);
            }

            // For these types, observers of this article's content URI are notified of a change;
            // this is skipped when the fragment has no activity.
            if (type == 1 || type == 2 || type == 5 || type == 6) {
               Context context = fragment.getActivity();
               if (context != null) {
                  ContentResolver resolver = context.getContentResolver();
                  if (resolver != null) {
                     resolver.notifyChange(ArticleColumns.buildArticleUri(fragment.articleId), null);
                  }
               }
            }

         }
      }
   }
}
