/*
 * Screen for one podcast show and its episode list, keyed by slugId. onActivityCreated queues a
 * background fetch of episode page 1, reads the show row through the content resolver, attaches
 * the adapter and starts the cursor loader. Each onLoadFinished rebuilds episodes from the cursor,
 * reads the show again, queues a show fetch if none is stored yet, then rebuilds showItems as
 * typed rows and notifies the adapter. slugId, show, episodes and showItems are shared by these
 * callbacks, and readArguments must run before onActivityCreated for any of them to have a slug.
 */
package evdarix.milibrisreader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;
import fr.fentefen.lefigarov3.data.work.GraphQLPodcastShowEpisodesWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLPodcastSingleShowWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class PodcastShowFragment extends BaseFragment
    implements CursorLoadCallbacks, PodcastEpisodeController {
  /**
   * Drives the loader id, both content queries and both work requests; null or empty disables the
   * fetches.
   */
  public String slugId;
  public MixedItemAdapter adapter;
  /**
   * Typed rows rebuilt wholesale on every load; never appended to incrementally.
   */
  public final ArrayList showItems = new ArrayList();
  public PodcastPlayerView impressionTracker;
  public final ArrayList episodes = new ArrayList();
  /**
   * Starts true and turns false only after a full load pass completes.
   */
  public boolean loading = true;
  /**
   * Sent as the page input of the episodes request; nothing in this file changes it.
   */
  public int page = 1;
  public boolean fromDeeplink;
  /**
   * Replaced on each show read, and null whenever the row is missing or the read fails.
   */
  public PodcastShow show;

  @Override
  public final void readArguments(Bundle args) {
    // A null bundle yields a null slug and false, which later turns off all fetching.
    this.slugId = args != null ? args.getString("slug_id") : null;
    this.fromDeeplink = args != null ? args.getBoolean("is_from_deeplink") : false;
  }

  @Override
  public final void restoreState(Bundle savedInstanceState) {
    // Restoring works because saveState writes the same two keys that readArguments reads.
    this.readArguments(savedInstanceState);
  }

  @Override
  public final void saveState(Bundle bundle) {
    if (bundle != null) {
      bundle.putString("slug_id", this.slugId);
    }

    if (bundle != null) {
      bundle.putBoolean("is_from_deeplink", this.fromDeeplink);
    }

  }

  // Loader id derived from the show slug, so each show gets its own loader.
  public final int getLoaderId() {
    String slug = this.slugId;
    // Java's remainder keeps the hash sign, so the offset lies between -649999 and 649999 and ids
    // stay positive. A hash of -1000000 gives -350000 and id 950000; a null slug gives 1300000.
    int offset = slug != null ? slug.hashCode() % 650000 : 0;
    return 1300000 + offset;
  }

  public final void bindSubscribeState(View view) {
    // Without a view or a loaded show nothing is bound; all three views follow the same
    // isSubscribe value.
    if (view != null && this.show != null) {
      View subscribeView = view.findViewById(R.id.subscribe_background);
      subscribeView.setSelected(this.show.isSubscribe());
      subscribeView = view.findViewById(R.id.subscribe_gfx);
      subscribeView.setSelected(this.show.isSubscribe());
      TextView subscribeText = view.findViewById(R.id.subscribe_text);
      subscribeText.setText(this.getString(this.show.isSubscribe() ? R.string.podcast_show_subscribed : R.string.podcast_show_subscribe));
    }

  }

  @Override
  public final void onEpisodesLoaded(String slugId, PodcastEpisode currentEpisode, List episodes) {
    if (this.impressionTracker != null) {
      // The slugId argument is not forwarded; null is passed in its place.
      this.impressionTracker.togglePlayback((String)null, currentEpisode, episodes);
    }

  }

  @Override
  public final void onLoaderReset(QueryLoader loader) {
  }

  @Override
  public final void onLoadFinished(QueryLoader loader, Object data) {
    Cursor cursor = (Cursor)data;
    // Results for any other loader id, or from a null or closed cursor, are ignored and leave the
    // current rows as they are.
    if (loader.id == this.getLoaderId()) {
      if (cursor != null && !cursor.isClosed()) {
        // Episodes are rebuilt from scratch, so the cursor alone defines the list after each load.
        this.episodes.clear();
        // Cleared once the last-episode marker shows up, so no further page is offered.
        boolean hasMore = true;
        if (cursor.moveToFirst()) {
          while(!cursor.isAfterLast()) {
            PodcastEpisode episode = PodcastEpisode.Companion.newInstance(cursor);
            if (episode != null) {
              // The marker row whose slug equals buildLastEpisodeId(slugId) is not shown and only
              // tells that no more pages exist.
              if (!Equality.areEqual(episode.getSlug(), PodcastEpisode.Companion.buildLastEpisodeId(this.slugId))) {
                if (this.show != null) {
                  String showTitle = episode.getShowTitle();
                  // This fill uses the show from before the read below; it is overwritten in the
                  // display loop anyway.
                  if (showTitle == null || showTitle.length() <= 0) {
                    PodcastShow currentShow = this.show;
                    episode.setShowTitle(currentShow != null ? currentShow.getTitle() : null);
                  }
                }

                this.episodes.add(episode);
              } else {
                hasMore = false;
              }
            }

            cursor.moveToNext();
          }
        }

        this.showItems.clear();
        PodcastShow loadedShow = null;
        Context context = this.getContext();
        // A missing context or empty slug skips the query, so show becomes null.
        if (context != null && this.slugId != null && this.slugId.length() > 0) {
          try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = PodcastShowColumns.buildUri(this.slugId);
            Cursor showCursor = resolver.query(uri, (String[])null, (String)null, (String[])null, (String)null);
            // Only the first row is read; an empty result or a query that throws also leaves the
            // show null.
            if (showCursor != null && !showCursor.isClosed() && showCursor.moveToFirst()) {
              loadedShow = PodcastShow.Companion.newInstance(showCursor);
            } else {
              loadedShow = null;
            }
            if (showCursor != null) {
              showCursor.close();
            }
          } catch (Exception e) {
            AppHelper.logError(e);
            loadedShow = null;
          }
        }

        this.show = loadedShow;
        String slug;
        // A loaded show gets one row of type 1 at the top. Otherwise a single-show fetch is
        // queued, whose result is picked up on a later load.
        if (this.show != null) {
          this.showItems.add(new PodcastListItem(1, (PodcastEpisode)null));
        } else {
          slug = this.slugId;
          if (slug != null && slug.length() > 0) {
            LinkedHashMap inputValues = new LinkedHashMap();
            inputValues.put("slug_id", slug);
            WorkData input = new WorkData(inputValues);
            WorkDataHelper.validate(input);
            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLPodcastSingleShowWorker.class);
            builder.workSpec.input = input;
            WorkItem work = builder.build();
            WorkManagerHolder instance = WorkManagerHolder.getInstance();
            // Returning here leaves showItems cleared, loading still true and the adapter not
            // notified until another load.
            if (instance == null) {
              Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
              return;
            }

            instance.enqueue(work);
          }
        }

        // Type 2 rows precede episodes only when at least one exists; each episode then gets a
        // type 3 row.
        if (!this.episodes.isEmpty()) {
          this.showItems.add(new PodcastListItem(2, (PodcastEpisode)null));

          for(Object item : this.episodes) {
            PodcastEpisode episode = (PodcastEpisode) item;
            PhotoItem photo = episode.getPhoto();
            Image image = photo != null ? photo.getImage() : null;
            String url = image != null ? image.getUrl() : null;
            // An episode without an image URL borrows the show's photo, or null when no show is
            // loaded.
            if (url == null || url.length() <= 0) {
              episode.setPhoto(this.show != null ? this.show.getPhoto() : null);
            }

            // Title and id are always set from the current show, replacing any value from the
            // cursor, and become null without a show.
            episode.setShowTitle(this.show != null ? this.show.getTitle() : null);
            episode.setShowId(this.show != null ? this.show.getSlug() : null);
            this.showItems.add(new PodcastListItem(3, episode));
          }
        }

        // With no marker seen, a type 4 row is added, for example after a load of 10 episodes
        // without the marker.
        if (hasMore) {
          this.showItems.add(new PodcastListItem(4, (PodcastEpisode)null));
        }

        this.loading = false;
        // A type 5 row closes any non-empty list. With no show, no episodes and no marker, the
        // rows end up as 4 then 5.
        if (this.showItems.size() > 0) {
          this.showItems.add(new PodcastListItem(5, (PodcastEpisode)null));
        }

        // The adapter exists only after onActivityCreated; a finish before that just updates the
        // lists.
        if (this.adapter != null) {
          this.adapter.notifyDataSetChanged();
        }
      }
    }

  }

  @Override
  public final QueryLoader onCreateLoader(int id) {
    QueryLoader loader;
    // Only this fragment's own id with a known slug is supported, and rows are ordered by
    // position.
    if (id == this.getLoaderId() && this.slugId != null) {
      loader = new QueryLoader(this.requireContext(), PodcastEpisodeContract.buildShowUri(this.slugId), (String[])null, (String)null, (String[])null, "position");
    } else {
      // Any other id or a null slug fails here rather than returning a loader.
      throw new NullPointerException();
    }

    return loader;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The tracker takes the view lifecycle owner, so it needs the view to exist at this point.
    this.impressionTracker = new PodcastPlayerView(this.getView(), this.getActivity(), 2, Objects.requireNonNull(this.getViewLifecycleOwner()));
    String slug = this.slugId;
    int currentPage = this.page;
    // Episode page fetch is queued only for a non-empty slug, with page 1 on first use.
    if (slug != null && slug.length() > 0) {
      LinkedHashMap inputValues = new LinkedHashMap();
      inputValues.put("slug_id", slug);
      inputValues.put("page", currentPage);
      WorkData input = new WorkData(inputValues);
      WorkDataHelper.validate(input);
      OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLPodcastShowEpisodesWorker.class);
      builder.workSpec.input = input;
      WorkItem work = builder.build();
      WorkManagerHolder instance = WorkManagerHolder.getInstance();
      // Returning here also skips the back button, show read, adapter setup and loader start.
      if (instance == null) {
        Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        return;
      }

      instance.enqueue(work);
    }

    View rootView = this.getView();
    if (rootView != null) {
      View backButton = rootView.findViewById(R.id.hp_back);
      if (backButton != null) {
        backButton.setOnClickListener(new ClickDispatcher5(this, 2));
      }
    }

    // Same single-row read as in onLoadFinished, done once so show is known before onStart runs.
    PodcastShow loadedShow = null;
    Context context = this.getContext();
    String currentSlugId = this.slugId;
    if (context != null && currentSlugId != null && currentSlugId.length() > 0) {
      try {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = PodcastShowColumns.buildUri(currentSlugId);
        Cursor cursor = resolver.query(uri, (String[])null, (String)null, (String[])null, (String)null);
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
          loadedShow = PodcastShow.Companion.newInstance(cursor);
        } else {
          loadedShow = null;
        }
        if (cursor != null) {
          cursor.close();
        }
      } catch (Exception e) {
        AppHelper.logError(e);
        loadedShow = null;
      }
    }

    this.show = loadedShow;
    RecyclerView recyclerView = null;
    View view = this.getView();
    if (view != null) {
      recyclerView = view.findViewById(R.id.recycler_view);
    }

    if (recyclerView != null) {
      recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
    }

    // Created before initLoader so a finished load can notify it.
    this.adapter = new MixedItemAdapter(this, 3);
    if (recyclerView != null) {
      recyclerView.setAdapter(this.adapter);
    }

    // Reusing the same id reconnects to an existing loader instead of querying again.
    LoaderHelper.of(this).initLoader(this.getLoaderId(), this);
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    AppHelper.applyTabletPaddingToViews(this.getView());
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_podcast_show_episodes, container, false);
    View topBarLayout = view.findViewById(R.id.top_bar_layout);
    // Applies window insets from the root view to the top bar.
    InsetsListener listener = new InsetsListener(view, 26);
    ViewInsetsHelper.setOnApplyWindowInsetsListener(topBarLayout, listener);
    return view;
  }

  @Override
  public final void onStart() {
    super.onStart();
    // The analytics event is sent only when a show with a non-empty title is loaded.
    if (this.show != null) {
      String title = this.show.getTitle();
      if (title != null && title.length() > 0) {
        HashMap params = new HashMap();
        PodcastShow currentShow = this.show;
        params.put("podcast_title", currentShow != null ? currentShow.getTitle() : null);
        AnalyticsTracker.track(this.getActivity(), 26014, params);
      }
    }

    if (this.impressionTracker != null) {
      this.impressionTracker.start();
    }

    AppHelper.applyTabletPaddingToViews(this.getView());
  }

  @Override
  public final void onStop() {
    super.onStop();
    // Stopping mirrors the start in onStart, so the tracker runs only while the fragment is
    // started.
    if (this.impressionTracker != null) {
      this.impressionTracker.stop();
    }

  }
}
