/*
 * Runs a background job that reconciles the signed-in user's favourites between the local article
 * store and a GraphQL favourites API. Companion.scheduleWork enqueues a one-time job that carries
 * a mode. doWork first claims the shared static AppConstants.offlineMode flag under a class lock.
 * When AppConstants.pendingDeeplink differs from the user id, it replays the entries of two shared
 * caches, and it clears server links in the article table when the stored last user differs. When
 * the mode asks for it, it then pulls list changes since the stored version, applies them, pushes
 * pending additions and removals in chunks of 20, and downloads missing favourite articles.
 */
package fr.fentefen.lefigarov3.data.work;

import evdarix.milibrisreader.BookletRepository;
import kotlin.jvm.internal.Intrinsics;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.model.graphql.helper.FavouriteSynchronizationItem;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SingleArticleDataResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SingleArticleResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.favourites.AddFavouriteItemHelper;
import fr.fentefen.lefigarov3.data.model.graphql.helper.favourites.FavouriteAddResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.favourites.FavouriteListResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.favourites.FavouriteRemoveResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.ArticleColumns;
import evdarix.milibrisreader.SectionStore;
import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.ViewUtils2;
import evdarix.milibrisreader.DatabaseAccessProvider;
import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.ReaderDatabase;
import evdarix.milibrisreader.ArticleDatabaseHelper;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.AppApplication;

public final class GraphQLFavouriteSynchronizationMainWorker extends Worker {
  public static final Companion Companion = new Companion();

  /** Queues one synchronization run in the given mode (1 full, 2 without the main sync, 3 when due). */
  public static final class Companion {
    /**
     * The mode is stored under the "mode" input key, which doWork reads back. The request is
     * tagged with the worker's class name. If no WorkManagerHolder instance exists, the request is
     * logged and dropped rather than queued.
     */
    public void scheduleWork(int mode) {
      Map<String, Object> inputMap = new java.util.LinkedHashMap<>();
      inputMap.put("mode", mode);
      evdarix.milibrisreader.Data workData = new evdarix.milibrisreader.Data(inputMap);
      evdarix.milibrisreader.WorkDataHelper.validate(workData);
      evdarix.milibrisreader.OneTimeWorkBuilder builder = new evdarix.milibrisreader.OneTimeWorkBuilder(GraphQLFavouriteSynchronizationMainWorker.class);
      builder.workSpec.input = workData;
      ((java.util.Set) builder.tags).add("GraphQLFavouriteSynchronizationMainWorker");
      evdarix.milibrisreader.WorkManagerHolder holder = evdarix.milibrisreader.WorkManagerHolder.getInstance();
      if (holder == null) {
        evdarix.milibrisreader.Logger2.error("WorkManager is not initialized properly.");
        return;
      }
      holder.enqueue(builder.build());
    }
  }

  public GraphQLFavouriteSynchronizationMainWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @Override
  public Result doWork() {
    // Becomes true only when a different user was recorded as the last one; it then triggers the
    // article table reset further down.
    boolean forceDbFavouriteClear = false;
    boolean claimed;
    // Checked and set together under one lock, and cleared only at the end, so a second run that
    // starts while this one is in progress fails the guard and does nothing.
    synchronized (GraphQLFavouriteSynchronizationMainWorker.class) {
      // A run proceeds only with a current user, offlineMode unset, the initialization worker's
      // initialized flag set, and a non-empty currentArticleId. Setting offlineMode inside the
      // same lock is what marks this run as the owner.
      claimed = AppConstants.currentUser != null && !AppConstants.offlineMode && GraphQLFavouriteSynchronizationInitializationWorker.initialized && AppConstants.currentArticleId != null && AppConstants.currentArticleId.length() > 0;
      if (claimed) {
        AppConstants.offlineMode = true;
      }
    }
    if (claimed) {
      // A missing key gives -1, which falls to the default branch, so no main sync happens.
      int mode = this.getInputData().getInt("mode", -1);
      User currentUser = AppConstants.currentUser;
      String currentUserId = currentUser.getId();
      // These three preferences persist across runs: the last user id, the list version already
      // applied, and the time of the last completed main sync. Their defaults (null, 0 and 0) mean
      // nothing has been applied yet.
      SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
      String lastUser = sharedPreferences.getString("fr.fentefen.lefigarov3.data.last_user_logged_for_favourite", null);
      int lastVersion = sharedPreferences.getInt("fr.fentefen.lefigarov3.data.last_user_logged_for_favourite_version", 0);
      long lastSynchronizationTimestamp = sharedPreferences.getLong("fr.fentefen.lefigarov3.data.favourite_last_synchronization_timestamp", 0L);
      long currentTimestamp = System.currentTimeMillis();
      boolean doMainSync;
      switch (mode) {
        case 1:
          doMainSync = true;
          break;
        case 2:
          doMainSync = false;
          break;
        case 3:
          // Mode 3 syncs only when the configured delay in minutes has elapsed. For example, a
          // delay of 15 gives 900000 ms, so a last sync 10 minutes ago (600000 ms) is skipped. A
          // stored timestamp of 0 always passes.
          doMainSync = currentTimestamp - lastSynchronizationTimestamp >= TimeUnit.MINUTES.toMillis(AppConstants.appConfiguration.getFavoriteApiMinFrequencyDelay());
          break;
        default:
          doMainSync = false;
      }

      // A version of 0 makes the server return the whole list. That happens when no user was
      // recorded or when the recorded user differs; the second case also schedules the table
      // reset.
      if (lastUser != null && lastUser.length() > 0) {
        if (!lastUser.equals(currentUserId)) {
          forceDbFavouriteClear = true;
          lastVersion = 0;
        }
      } else {
        lastVersion = 0;
      }

      // The two cache snapshots are taken only when pendingDeeplink is "not_logged_user". The two
      // matching preference files are then cleared, but only if AppConstants.initialized2 is set.
      if (!Intrinsics.areEqual(currentUserId, AppConstants.pendingDeeplink)) {
        HashMap sectionAddSuccessIds = new HashMap();
        HashMap imageRemoveSuccessIds = new HashMap();
        if (Intrinsics.areEqual(AppConstants.pendingDeeplink, "not_logged_user")) {
          sectionAddSuccessIds.putAll(AppConstants.sectionCache);
          imageRemoveSuccessIds.putAll(AppConstants.imageCache);
          Context context = this.getApplicationContext();
          if (context != null && AppConstants.initialized2) {
            context.getSharedPreferences("fr.fentefen.lefigarov3.favourite_synchronization_not_send_add_not_logged_user", Context.MODE_PRIVATE).edit().clear().apply();
            context.getSharedPreferences("fr.fentefen.lefigarov3.favourite_synchronization_not_send_remove_not_logged_user", Context.MODE_PRIVATE).edit().clear().apply();
          }
        }

        // The favourites are loaded for the current user before the snapshots are replayed. Each
        // check below therefore reads AppConstants.sectionCache and imageCache as they stand after
        // that load, not as they stood in the snapshots.
        AppUtils.loadFavouritesForUser(this.getApplicationContext(), currentUserId);
        // For each snapshotted removal: if the same id is now pending as an addition, the addition
        // is marked with the true flag used after a successful send. Otherwise the removal is
        // re-recorded with its snapshotted server id and false.
        for (Object key : imageRemoveSuccessIds.keySet()) {
          String id = (String) key;
          if (AppConstants.sectionCache.containsKey(id)) {
            AppUtils.updateFavouriteAdd(this.getApplicationContext(), id, 0L, true);
          } else {
            AppUtils.updateFavouriteRemove(this.getApplicationContext(), id, (String) imageRemoveSuccessIds.get(id), false);
          }
        }

        if (forceDbFavouriteClear) {
          AppUtils.loadFavouritesForUser(this.getApplicationContext(), currentUserId);
        }

        AppUtils.loadFavouritesForUser(this.getApplicationContext(), currentUserId);
        // For each snapshotted addition: an id pending removal is marked with the true flag. An id
        // not yet pending as an addition is re-added with its snapshotted timestamp, or with the
        // current time when that is null.
        for (Object key : sectionAddSuccessIds.keySet()) {
          String id = (String) key;
          if (AppConstants.imageCache.containsKey(id)) {
            AppUtils.updateFavouriteRemove(this.getApplicationContext(), id, null, true);
          } else if (!AppConstants.sectionCache.containsKey(id)) {
            Context context = this.getApplicationContext();
            Long timestamp = (Long) sectionAddSuccessIds.get(id);
            AppUtils.updateFavouriteAdd(context, id, timestamp != null ? timestamp.longValue() : currentTimestamp, false);
          }
        }
      }

      if (forceDbFavouriteClear) {
        Context context = this.getApplicationContext();
        if (context != null) {
          // db stays null when the application context does not implement DatabaseAccessProvider,
          // and then no update is attempted.
          SQLiteDatabase db = null;
          if (context.getApplicationContext() instanceof DatabaseAccessProvider) {
            LeFenbelixApplication application = (LeFenbelixApplication) context.getApplicationContext();
            db = ReaderDatabase.taskExecutor.create(application).getWritableDatabase();
          }

          if (db != null) {
            try {
              // Detach every article from its server favourite entry
              ContentValues values = new ContentValues();
              values.put("favourite_server_id", "");
              values.put("favourite_timestamp", Long.valueOf(0L));
              // Only rows with a non-null, non-empty favourite_server_id match. Each of them gets
              // an empty server id and a zero timestamp. Any error is logged only when the
              // application context is an AppApplication.
              db.update("article", values, "favourite_server_id IS NOT NULL AND favourite_server_id != ?", new String[]{""});
            } catch (Exception e) {
              if (context.getApplicationContext() instanceof AppApplication) {
                AppUtils.logError(e);
              }
            }
          }
        }
      }

      // currentArticleId is a shared static, so it is checked again here rather than relying on
      // the guard result.
      if (doMainSync && AppConstants.currentArticleId != null && AppConstants.currentArticleId.length() > 0) {
        try {
          // The request body asks for the list named by AppConstants.defaultTheme across the
          // domain list, starting at lastVersion, with limit 10000 and offset 0. Arrays.copyOf
          // with the array's own length just passes the three arguments through.
          ApiResponse response = ApiService.graphQlService.getFavouriteList(String.format("{\"name\":\"%s\",\"domains\": [%s],\"sinceVersion\": %d,\"limit\": 10000,\"offset\": 0}", Arrays.copyOf(new Object[]{AppConstants.defaultTheme, !TextUtils.isEmpty("") ? "\"\"" : "\"AVIS_VIN\",\"BOURSE\",\"ETUDIANT\",\"EXPLORIMMO\",\"GOLF\",\"IMMOBILIER\",\"LEFIGARO\",\"LEPARTICULIER\",\"MADAME\",\"PROPRIETES\",\"SANTE\",\"TVMAG\",\"VIDEO\",\"GUIDE_ACHAT\",\"EMPLOI\"", Integer.valueOf(lastVersion)}, 3))).execute();
          FavouriteListResponse favouriteListResponse;
          if (response != null) {
            favouriteListResponse = (FavouriteListResponse) response.body;
          } else {
            favouriteListResponse = null;
          }

          // A 401 schedules a token refresh and skips the rest. The version and sync time are not
          // saved, so a later mode 3 run still counts as due.
          if (response != null && response.rawResponse.code() == 401) {
            ViewUtils2.scheduleTokenRefresh(-1, true, false);
          } else if (favouriteListResponse != null) {
            List<FavouriteSynchronizationItem> items = favouriteListResponse.getItems();
            FavouriteListResponse.FavouriteListDataResponse data = favouriteListResponse.getData();
            FavouriteListResponse.FavouriteListQueriesResponse favoriteQueries;
            FavouriteListResponse.FavouriteListByNameResponse favoriteListByName;
            int newVersion;
            // Each link in the data, favoriteQueries, favoriteListByName chain may be null. A
            // break anywhere stores version 0, so the next run requests the full list again.
            if (data != null && (favoriteQueries = data.getFavoriteQueries()) != null && (favoriteListByName = favoriteQueries.getFavoriteListByName()) != null) {
              newVersion = favoriteListByName.getVersion();
            } else {
              newVersion = 0;
            }

            for (FavouriteSynchronizationItem item : items) {
              // For an addition, an id already pending locally is marked as sent. If the full
              // article is stored, it gets the server timestamp and favourite id. Otherwise the
              // item goes to updateDownloadedFavourite with false.
              if (item.isAdding()) {
                if (AppConstants.sectionCache.containsKey(item.getGraphQlId())) {
                  AppUtils.updateFavouriteAdd(this.getApplicationContext(), item.getGraphQlId(), 0L, true);
                }

                boolean hasFullArticle = BookletRepository.hasArticle(this.getApplicationContext(), item.getGraphQlId());
                if (hasFullArticle) {
                  BookletRepository.updateFavourite(item.getTimestamp(), this.getApplicationContext(), item.getGraphQlId(), item.getFavouriteId());
                } else {
                  AppUtils.updateDownloadedFavourite(this.getApplicationContext(), item, false);
                }
              } else {
                // For a removal, a pending local removal is marked as sent. The article's
                // favourite data is then reset to timestamp 0 and an empty server id.
                if (AppConstants.imageCache.containsKey(item.getGraphQlId())) {
                  AppUtils.updateFavouriteRemove(this.getApplicationContext(), item.getGraphQlId(), null, true);
                }

                BookletRepository.updateFavourite(0L, this.getApplicationContext(), item.getGraphQlId(), "");
              }
            }

            // The user id and new version are saved before the pushes below. A failed push
            // therefore does not cause the same server changes to be fetched again.
            sharedPreferences.edit()
                .putString("fr.fentefen.lefigarov3.data.last_user_logged_for_favourite", currentUserId)
                .putInt("fr.fentefen.lefigarov3.data.last_user_logged_for_favourite_version", newVersion)
                .apply();

            // Send pending additions in chunks of 20
            HashMap addedSectionsCopy = new HashMap(AppConstants.sectionCache);
            if (!addedSectionsCopy.isEmpty()) {
              ArrayList addedSectionsSplittedList = new ArrayList();
              int index1 = 0;
              for (Object key : addedSectionsCopy.keySet()) {
                String sectionId = (String) key;
                // A new chunk starts whenever the running index is a multiple of 20. For example,
                // 45 entries open chunks at indexes 0, 20 and 40, giving chunks of 20, 20 and 5.
                if (index1++ % 20 == 0) {
                  addedSectionsSplittedList.add(new HashMap());
                }

                Map lastChunk = (Map) addedSectionsSplittedList.get(addedSectionsSplittedList.size() - 1);
                Long timestamp = (Long) addedSectionsCopy.get(sectionId);
                // A null timestamp is stored in the chunk as 0.
                lastChunk.put(sectionId, timestamp != null ? timestamp.longValue() : 0L);
              }

              for (Object chunk : addedSectionsSplittedList) {
                HashMap currentSections = (HashMap) chunk;
                ArrayList updateItems = new ArrayList();
                for (Object key : currentSections.keySet()) {
                  String sectionId = (String) key;
                  Long timestamp = (Long) currentSections.get(sectionId);
                  long creationTimestamp = timestamp != null ? timestamp.longValue() : currentTimestamp;
                  // Each item pairs the id with its creation time formatted by
                  // AppConstants.utcFormat.
                  updateItems.add(new AddFavouriteItemHelper(sectionId, AppConstants.utcFormat.printer.format(creationTimestamp)));
                }

                try {
                  Object[] formatArgs = new Object[]{ConfigHolder.DEFAULT_CONFIG.toJson(updateItems), AppConstants.defaultTheme};
                  // The two format arguments fill the elements JSON and the list name into the
                  // addFavorites mutation.
                  FavouriteAddResponse favouriteAddResponse = ApiService.graphQlService.addFavourites(AppUtils.stringToJsonRequestBody(String.format("{\"query\":\"mutation addFavorites($input: AddFavoriteInput!) {favoriteMutations {add(input: $input) {...favoriteListLight}}}fragment favoriteListLight on FavoriteList {__typename id name version createdAt updatedAt list {__typename totalCount elements {__typename id version createdAt updatedAt deletedAt graphId}}}\",\"variables\":{\"input\":{\"elements\":%s,\"name\":\"%s\"}}}", Arrays.copyOf(formatArgs, 2)))).execute().body;
                  // With a body, every returned id to server-id pair is written to the article
                  // store, and then every id in the chunk is marked as sent. With a null body or
                  // an exception, nothing in the chunk is marked, and later chunks still go out.
                  if (favouriteAddResponse != null) {
                    Map<String, String> favouriteIds = favouriteAddResponse.getFavouriteIds();
                    for (String sectionId : favouriteIds.keySet()) {
                      BookletRepository.updateFavouriteServerId(this.getApplicationContext(), sectionId, favouriteIds.get(sectionId));
                    }

                    for (Object key : currentSections.keySet()) {
                      String imageAddSuccessId = (String) key;
                      AppUtils.updateFavouriteAdd(this.getApplicationContext(), imageAddSuccessId, 0L, true);
                    }
                  }
                } catch (Exception exception) {
                  AppUtils.logError(exception);
                }
              }
            }

            // Send pending removals in chunks of 20
            HashMap removedImagesCopy = new HashMap(AppConstants.imageCache);
            if (!removedImagesCopy.isEmpty()) {
              ArrayList imageStringsSplitted = new ArrayList();
              int index2 = 0;
              for (Object key : removedImagesCopy.keySet()) {
                String imageString = (String) key;
                // The counter also advances for entries skipped below, so a removal chunk can hold
                // fewer than 20 server ids.
                if (index2++ % 20 == 0) {
                  imageStringsSplitted.add(new HashMap());
                }

                String value = (String) removedImagesCopy.get(imageString);
                // Entries with a null or empty server id are not sent.
                if (value != null && value.length() > 0) {
                  ((Map) imageStringsSplitted.get(imageStringsSplitted.size() - 1)).put(imageString, value);
                }
              }

              for (Object chunk : imageStringsSplitted) {
                HashMap currentImages = (HashMap) chunk;
                ArrayList favouriteServerIds = new ArrayList();
                for (Object key : currentImages.keySet()) {
                  // Only the server ids are sent. The local ids stay in currentImages so they can
                  // be marked after the response.
                  favouriteServerIds.add(currentImages.get((String) key));
                }

                try {
                  FavouriteRemoveResponse favouriteRemoveResponse = ApiService.graphQlService.removeFavourite(AppUtils.stringToJsonRequestBody(String.format("{\"variables\":{\"input\":{\"favoriteIds\":%s}},\"query\":\"mutation removeFavorites($input: RemoveFavoritesInput!) {favoriteMutations {remove(input: $input) {__typename id version createdAt updatedAt deletedAt}}}\"}", Arrays.copyOf(new Object[]{ConfigHolder.DEFAULT_CONFIG.toJson(favouriteServerIds)}, 1)))).execute().body;
                  // A non-null body marks every local id of the chunk as removed. A failure leaves
                  // the chunk unmarked and is only logged.
                  if (favouriteRemoveResponse != null) {
                    for (Object key : currentImages.keySet()) {
                      String removeSuccessId = (String) key;
                      AppUtils.updateFavouriteRemove(this.getApplicationContext(), removeSuccessId, null, true);
                    }
                  }
                } catch (Exception exception) {
                  AppUtils.logError(exception);
                }
              }
            }

            // Observers of ArticleColumns.CONTENT_URI are notified once, after both push phases.
            this.getApplicationContext().getContentResolver().notifyChange(ArticleColumns.CONTENT_URI, null);

            // Download the favourite articles that are not stored locally yet
            HashMap downloadedFavourites = new HashMap(AppConstants.articleCache);
            if (!downloadedFavourites.isEmpty()) {
              for (Object key : downloadedFavourites.keySet()) {
                String articleId = (String) key;
                FavouriteSynchronizationItem item = (FavouriteSynchronizationItem) downloadedFavourites.get(articleId);
                if (item != null) {
                  // An exception from this request is not caught here. It reaches the outer
                  // handler, which stops the remaining downloads and skips saving the sync time.
                  SingleArticleResponse articleResponse = ApiService.graphQlService.queryById(String.format("{\n\"id\": \"%s\"}", Arrays.copyOf(new Object[]{articleId}, 1))).execute().body;
                  if (articleResponse != null) {
                    SingleArticleDataResponse articleData = articleResponse.getData();
                    ResourceResponse resource;
                    Article article;
                    if (articleData != null && (resource = articleData.getResource()) != null) {
                      article = resource.getArticle();
                    } else {
                      article = null;
                    }

                    // A found article is saved with the item's timestamp and linked to its
                    // favourite id, followed by a 100 ms pause between downloads.
                    if (article != null) {
                      Context context = this.getApplicationContext();
                      long timestamp = item.getTimestamp();
                      SectionStore.saveArticle(context, article, articleId, null, timestamp, false);
                      BookletRepository.updateFavouriteServerId(this.getApplicationContext(), articleId, item.getFavouriteId());
                      try {
                        Thread.sleep(100L);
                      } catch (Exception ignored) {
                        // interruption only shortens the pause
                      }
                    }

                    // Reached for any non-null response, even when no article was in it. A null
                    // body skips this call for that item.
                    AppUtils.updateDownloadedFavourite(this.getApplicationContext(), item, true);
                  }
                }
              }
            }

            // The sync time is written only after the list was processed and the download loop
            // finished, and mode 3 measures its delay from this value.
            sharedPreferences.edit()
                .putLong("fr.fentefen.lefigarov3.data.favourite_last_synchronization_timestamp", System.currentTimeMillis())
                .apply();
          }
        } catch (Exception exception) {
          AppUtils.logError(exception);
        }
      }

      // Releases the flag claimed under the lock so later runs can pass the guard.
      AppConstants.offlineMode = false;
    }

    // Success is returned in every case, including when the guard failed or the sync was skipped.
    return Result.success();
  }
}
