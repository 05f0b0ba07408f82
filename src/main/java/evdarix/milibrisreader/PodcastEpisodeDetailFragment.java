/*
 * Shows one podcast episode chosen by a slug. The slug and a source code come from a Bundle;
 * onActivityCreated wires the click listeners, builds the PodcastPlayerView presenter and starts a
 * cursor loader whose id, from loaderId, lets o create it and j accept only its results. j turns
 * the first row into the episode, looks up its show row directly through the content resolver, and
 * fills the header, image, dates, description and play button. The analytics event goes out from
 * onStart when the episode is loaded, or from j through statsPending when it is not.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.work.Data;

import com.google.android.gms.cast.framework.CastButtonFactory;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;
import fr.fentefen.lefigarov3.data.work.GraphQLPodcastSingleEpisodeWorker;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class PodcastEpisodeDetailFragment extends BaseFragment implements PodcastEpisodeController, CursorLoaderCallbacks {
    /**
     * Built in onActivityCreated; every user of it checks for null, since it is absent before
     * then.
     */
    public PodcastPlayerView detailPresenter;
    /**
     * Null until j builds it from a loaded row; onStart and sendPendingStats use it to decide
     * whether the analytics event can go out.
     */
    public PodcastEpisode episode;
    /**
     * Read from the slug_id argument; feeds loaderId, the episode URI in o, the background tag
     * and, for source 3, the worker input.
     */
    public String slugId;
    /**
     * Read from the source argument, 0 when missing; a value of 3 queues a fetch in
     * onActivityCreated, and the value is added to the analytics map.
     */
    public int source;
    /**
     * Set by onStart when no episode is loaded yet, so j sends the event afterwards;
     * sendPendingStats clears it.
     */
    public boolean statsPending;

    /**
     * A null bundle resets slugId to null and source to 0 instead of keeping earlier values; a
     * missing key gives the same defaults.
     */
    @Override
    public final void readArguments(Bundle bundle) {
        String str;
        int sourceValue = 0;
        if (bundle != null) {
            str = bundle.getString("slug_id");
        } else {
            str = null;
        }
        this.slugId = str;
        if (bundle != null) {
            sourceValue = bundle.getInt("source");
        }
        this.source = sourceValue;
    }

    /**
     * Reads the same keys that saveState writes, so a bundle from saveState restores both fields.
     */
    @Override
    public final void restoreState(Bundle bundle) {
        readArguments(bundle);
    }

    /**
     * Writes nothing into a null bundle; a null slug is stored under slug_id as null.
     */
    @Override
    public final void saveState(Bundle bundle) {
        if (bundle != null) {
            bundle.putString("slug_id", this.slugId);
        }
        if (bundle != null) {
            bundle.putInt("source", this.source);
        }
    }

    /**
     * Offsets the slug hash, taken modulo 700000, by 1400000; Java's % keeps the hash's sign, so
     * ids run from 700001 to 2099999, and a null slug gives 1400000. Example: hash 1500000 leaves
     * 100000, giving id 1500000; hash -1500000 leaves -100000, giving id 1300000.
     */
    public final int loaderId() {
        int hash;
        if (this.slugId != null) {
            String str = this.slugId;
            str.getClass();
            hash = str.hashCode() % 700000;
        } else {
            hash = 0;
        }
        return hash + 1400000;
    }

    /**
     * Does nothing without an episode; otherwise it clears statsPending, adds source to the
     * episode's stat map and sends the map through AnalyticsTracker. A null map is sent as null,
     * without the source.
     */
    public final void sendPendingStats() {
        if (this.episode != null) {
            this.statsPending = false;
            PodcastEpisode episode2 = this.episode;
            Map map = null;
            if (episode2 != null) {
                map = episode2.getStatMap(null);
            }
            if (map != null) {
                map.put("source", Integer.valueOf(this.source));
            }
            AnalyticsTracker.sendEvent(getActivity(), 26015, map);
        }
    }

    /**
     * Ignores the first argument and hands the episode and list to the presenter's togglePlayback;
     * calls made before onActivityCreated are dropped.
     */
    @Override
    public final void playEpisode(String str, PodcastEpisode podcastEpisode, List list) {
        PodcastPlayerView podcastPlayerView = this.detailPresenter;
        if (podcastPlayerView != null) {
            podcastPlayerView.togglePlayback(null, podcastEpisode, list);
        }
    }

    /**
     * Nothing is held from the cursor, so a reset only checks that the loader is not null.
     */
    @Override
    public final void e(ScreenCursorLoader loader) {
        loader.getClass();
    }

    /**
     * Acts only on a result from this fragment's loader id with an open cursor that has a first
     * row; anything else is ignored. Each view is looked up again and skipped when missing, so a
     * result that arrives without a view still sets the episode.
     */
    @Override
    public final void j(ScreenCursorLoader loader, Object obj) {
        PodcastShow podcastShow;
        Cursor cursor = (Cursor) obj;
        loader.getClass();
        if (loader.a == loaderId() && cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            this.episode = PodcastEpisode.Companion.newInstance(cursor);
            // When newInstance yields null no view is touched, but the pending-event check below
            // still runs and, with no episode, sends nothing.
            if (this.episode != null) {
                Context context = getContext();
                PodcastEpisode podcastEpisode = this.episode;
                String str = null;
                if (podcastEpisode != null) {
                    str = podcastEpisode.getShowId();
                }
                // The show row is queried inside this callback; no context, or a null or empty
                // show id, counts as no show.
                if (context == null || str == null || str.length() <= 0) {
                    podcastShow = null;
                } else {
                    // Try-with-resources closes the show cursor; any exception from the query or
                    // from building the show is logged and counts as no show.
                    try (Cursor query = context.getContentResolver().query(PodcastShowColumns.buildShowUri(str), null, null, null, null)) {
                        if (query == null || query.isClosed() || !query.moveToFirst()) {
                            podcastShow = null;
                        } else {
                            podcastShow = PodcastShow.Companion.newInstance(query);
                        }
                    } catch (Exception e) {
                        AppHelper.logError(e);
                        podcastShow = null;
                    }
                }
                // Show data fills gaps in the episode: the show photo replaces a missing episode
                // photo, and the show title replaces a null or empty show title; the header shows
                // the show title.
                if (podcastShow != null) {
                    View view = getView();
                    if (view != null) {
                        TextView textView = (TextView) view.findViewById(R.id.header);
                        if (textView != null) {
                            textView.setText(podcastShow.getTitle());
                        }
                    }
                    PodcastEpisode podcastEpisode2 = this.episode;
                    if ((podcastEpisode2 != null ? podcastEpisode2.getPhoto() : null) == null) {
                        PodcastEpisode podcastEpisode3 = this.episode;
                        if (podcastEpisode3 != null) {
                            podcastEpisode3.setPhoto(podcastShow.getPhoto());
                        }
                    }
                    PodcastEpisode podcastEpisode4 = this.episode;
                    if (podcastEpisode4 == null || (str = podcastEpisode4.getShowTitle()) == null || str.length() <= 0) {
                        PodcastEpisode podcastEpisode5 = this.episode;
                        if (podcastEpisode5 != null) {
                            podcastEpisode5.setShowTitle(podcastShow.getTitle());
                        }
                    }
                    // The background takes the show image's dominant color. A string that
                    // Color.parseColor rejects, such as 1A2B3C without #, throws
                    // IllegalArgumentException, which is logged so the rest of the screen still
                    // fills.
                    PhotoItem photo = podcastShow.getPhoto();
                    if (photo != null) {
                        Image image = photo.getImage();
                        if (image != null) {
                            String dominantColor = image.getDominantColor();
                            if (dominantColor != null && dominantColor.length() > 0) {
                                try {
                                    View view2 = getView();
                                    if (view2 != null) {
                                        View findViewById = view2.findViewById(R.id.background);
                                        if (findViewById != null) {
                                            PhotoItem photo2 = podcastShow.getPhoto();
                                            String str2 = null;
                                            if (photo2 != null) {
                                                Image image2 = photo2.getImage();
                                                if (image2 != null) {
                                                    str2 = image2.getDominantColor();
                                                }
                                            }
                                            findViewById.setBackgroundColor(Color.parseColor(str2));
                                        }
                                    }
                                } catch (Exception e) {
                                    AppHelper.logError(e);
                                }
                            }
                        }
                    }
                }
                View view3 = getView();
                if (view3 != null) {
                    TextView textView2 = (TextView) view3.findViewById(R.id.title);
                    if (textView2 != null) {
                        PodcastEpisode podcastEpisode6 = this.episode;
                        textView2.setText(podcastEpisode6 != null ? podcastEpisode6.getTitle() : null);
                    }
                }
                PodcastEpisode podcastEpisode7 = this.episode;
                PhotoItem photo3;
                Image image3;
                String url;
                // Loads from the episode photo's URL, which may now be the show's photo; with no
                // usable URL the placeholder is set directly.
                if (podcastEpisode7 != null && (photo3 = podcastEpisode7.getPhoto()) != null && (image3 = photo3.getImage()) != null
                        && (url = image3.getUrl()) != null && url.length() > 0) {
                    View view4 = getView();
                    ImageView imageView = view4 != null ? (ImageView) view4.findViewById(R.id.image) : null;
                    PodcastEpisode podcastEpisode8 = this.episode;
                    String str3 = null;
                    if (podcastEpisode8 != null) {
                        PhotoItem photo4 = podcastEpisode8.getPhoto();
                        Image image4 = photo4 != null ? photo4.getImage() : null;
                        if (image4 != null) {
                            str3 = image4.getUrl();
                        }
                    }
                    AppHelper.loadImage(imageView, str3, R.drawable.placeholder);
                } else {
                    View view5 = getView();
                    if (view5 != null) {
                        ImageView imageView2 = (ImageView) view5.findViewById(R.id.image);
                        if (imageView2 != null) {
                            imageView2.setImageResource(R.drawable.placeholder);
                        }
                    }
                }
                PodcastEpisode podcastEpisode9 = this.episode;
                podcastEpisode9.getClass();
                // A publish date of 0 or less counts as absent and hides both date views.
                if (podcastEpisode9.getPublishDate() > 0) {
                    View view6 = getView();
                    if (view6 != null) {
                        View dateView = view6.findViewById(R.id.date);
                        if (dateView != null) {
                            dateView.setVisibility(View.VISIBLE);
                        }
                    }
                    View view7 = getView();
                    if (view7 != null) {
                        View findViewById2 = view7.findViewById(R.id.publication_date);
                        if (findViewById2 != null) {
                            findViewById2.setVisibility(View.VISIBLE);
                        }
                    }
                    PodcastEpisode podcastEpisode10 = this.episode;
                    podcastEpisode10.getClass();
                    // Same-day dates show the today string and others use
                    // AppConstants.frenchDateFormat; a subscribed show wraps that text in the
                    // subscribed string and reveals the subscribed view, while publication_date
                    // always gets the full date and time.
                    if (AppHelper.isSameDay(podcastEpisode10.getPublishDate())) {
                        str = getString(R.string.podcast_episodes_today);
                    } else {
                        DateFormatter dateFormatter = AppConstants.frenchDateFormat;
                        PodcastEpisode podcastEpisode11 = this.episode;
                        podcastEpisode11.getClass();
                        str = dateFormatter.printer.format(podcastEpisode11.getPublishDate());
                    }
                    if (podcastShow != null && podcastShow.isSubscribe()) {
                        str = getString(R.string.podcast_episode_details_subscribed, str);
                        View view8 = getView();
                        if (view8 != null) {
                            View subscribedView = view8.findViewById(R.id.subscribed);
                            if (subscribedView != null) {
                                subscribedView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    View view9 = getView();
                    if (view9 != null) {
                        TextView textView3 = (TextView) view9.findViewById(R.id.date);
                        if (textView3 != null) {
                            textView3.setText(str);
                        }
                    }
                    View view10 = getView();
                    if (view10 != null) {
                        TextView textView4 = (TextView) view10.findViewById(R.id.publication_date);
                        if (textView4 != null) {
                            textView4.setText(getString(R.string.podcast_episode_details_publication_date, AppConstants.frenchDateTimeFormat.printer.format(this.episode.getPublishDate())));
                        }
                    }
                } else {
                    View view11 = getView();
                    if (view11 != null) {
                        View dateView = view11.findViewById(R.id.date);
                        if (dateView != null) {
                            dateView.setVisibility(View.GONE);
                        }
                    }
                    View view12 = getView();
                    if (view12 != null) {
                        View findViewById3 = view12.findViewById(R.id.publication_date);
                        if (findViewById3 != null) {
                            findViewById3.setVisibility(View.GONE);
                        }
                    }
                }
                // Asks the presenter to update its progress bar once the episode is set.
                PodcastPlayerView podcastPlayerView = this.detailPresenter;
                if (podcastPlayerView != null) {
                    podcastPlayerView.updateProgressBar();
                }
                // A null description becomes empty and hides the description view; non-empty text
                // is rendered through Html.fromHtml.
                PodcastEpisode podcastEpisode12 = this.episode;
                if (podcastEpisode12 == null || podcastEpisode12.getDescription() == null) {
                    str = "";
                } else {
                    PodcastEpisode podcastEpisode13 = this.episode;
                    str = podcastEpisode13 != null ? podcastEpisode13.getDescription() : null;
                }
                if (str.length() > 0) {
                    View view13 = getView();
                    if (view13 != null) {
                        View descriptionView = view13.findViewById(R.id.description);
                        if (descriptionView != null) {
                            descriptionView.setVisibility(View.VISIBLE);
                        }
                    }
                    View view14 = getView();
                    if (view14 != null) {
                        TextView textView5 = (TextView) view14.findViewById(R.id.description);
                        if (textView5 != null) {
                            PodcastEpisode podcastEpisode14 = this.episode;
                            textView5.setText(Html.fromHtml(podcastEpisode14 != null ? podcastEpisode14.getDescription() : null));
                        }
                    }
                } else {
                    View view15 = getView();
                    if (view15 != null) {
                        View descriptionView = view15.findViewById(R.id.description);
                        if (descriptionView != null) {
                            descriptionView.setVisibility(View.GONE);
                        }
                    }
                }
                // The play button gets listener 0 only when the episode URL is non-empty;
                // otherwise no listener is set here.
                PodcastEpisode podcastEpisode15 = this.episode;
                if (podcastEpisode15 != null) {
                    String url2 = podcastEpisode15.getUrl();
                    if (url2 != null && url2.length() > 0) {
                        View view16 = getView();
                        if (view16 != null) {
                            View findViewById4 = view16.findViewById(R.id.play_pause);
                            if (findViewById4 != null) {
                                findViewById4.setOnClickListener(new EpisodeDetailClickListener(this, 0));
                            }
                        }
                    }
                }
            }
            // Sends the event that onStart deferred; sendPendingStats does nothing if no episode
            // was built, so the flag stays set.
            if (this.statsPending) {
                sendPendingStats();
            }
        }
    }

    /**
     * Serves only the id from loaderId and throws NullPointerException for any other id or a null
     * slug; the loader queries the episode URI built from the slug.
     */
    @Override
    public final ScreenCursorLoader o(int id) {
        if (id != loaderId() || this.slugId == null) {
            throw new NullPointerException();
        }
        Context requireContext = requireContext();
        Uri uri = PodcastEpisodeContract.contentUri;
        String str = this.slugId;
        str.getClass();
        return new ScreenCursorLoader(requireContext, PodcastEpisodeContract.buildEpisodeUri(str), null, null, null, null);
    }

    /**
     * The presenter is built before initLoader, so j finds it when results arrive; listener kinds
     * 1 to 3 go to the media route, back and dots views.
     */
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Source 3 queues a one-time fetch of this slug. If WorkManager cannot be obtained, the
        // method throws here and skips the cast, back and dots listeners, the presenter and the
        // loader start.
        if (this.source == 3) {
            String str = this.slugId;
            if (str != null && str.length() > 0) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("slug_id", str);
                WorkData2 data = new WorkData2(linkedHashMap);
                Data.toByteArrayInternal(data.a);
                // Queues a one-time GraphQLPodcastSingleEpisodeWorker request whose input holds
                // the slug under slug_id; a null or empty slug queues nothing.
                WorkRequestBuilder oneTimeWorkBuilder = new WorkRequestBuilder(GraphQLPodcastSingleEpisodeWorker.class);
                ((WorkRequestSpec) oneTimeWorkBuilder.c).e = data;
                BuiltWorkRequest workItem = oneTimeWorkBuilder.i();
                AppWorkManager workManager = AppWorkManager.d();
                if (workManager != null) {
                    workManager.b(workItem);
                } else {
                    throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                }
            }
        }
        // The media route button is wired only when both an activity and a view exist;
        // CastButtonFactory then sets it up for the cast framework.
        if (!(getActivity() == null || getView() == null)) {
            View view = getView();
            if (view != null) {
                View findViewById = view.findViewById(R.id.media_route_button);
                if (findViewById != null) {
                    findViewById.setOnClickListener(new EpisodeDetailClickListener(this, 1));
                }
            }
            FragmentActivity activity = getActivity();
            activity.getClass();
            View view2 = getView();
            view2.getClass();
            CastButtonFactory.setUpMediaRouteButton(activity, (MediaRouteButton) view2.findViewById(R.id.media_route_button));
        }
        View view3 = getView();
        if (view3 != null) {
            View findViewById2 = view3.findViewById(R.id.hp_back);
            if (findViewById2 != null) {
                findViewById2.setOnClickListener(new EpisodeDetailClickListener(this, 2));
            }
        }
        View view4 = getView();
        if (view4 != null) {
            View findViewById3 = view4.findViewById(R.id.background);
            if (findViewById3 != null) {
                findViewById3.setTag(this.slugId);
            }
        }
        // The presenter receives the view, the activity and the view lifecycle owner;
        // Objects.requireNonNull fails at once on a null owner.
        this.detailPresenter = new PodcastPlayerView(getView(), getActivity(), 3, Objects.requireNonNull(getViewLifecycleOwner()));
        View view5 = getView();
        if (view5 != null) {
            View findViewById4 = view5.findViewById(R.id.dots);
            if (findViewById4 != null) {
                findViewById4.setOnClickListener(new EpisodeDetailClickListener(this, 3));
            }
        }
        // initLoader reuses an existing loader with the same id, for example after a configuration
        // change, instead of having o build a new one.
        LoaderManager.getInstance(this).initLoader(loaderId(), null, this);
    }

    /**
     * Reapplies tablet padding after each configuration change; onStart applies it too.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        configuration.getClass();
        super.onConfigurationChanged(configuration);
        AppHelper.applyTabletPaddingToViews(getView());
    }

    /**
     * Inflates the layout unattached and installs an InsetsListener, built on the root view, on
     * the top bar through ViewCompatUtils.l.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        layoutInflater.getClass();
        View inflate = layoutInflater.inflate(R.layout.fragment_podcast_episode_detail, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.top_bar_layout);
        InsetsListener insetsListener = new InsetsListener(inflate, 24);
        ViewCompatUtils.l(findViewById, insetsListener);
        return inflate;
    }

    /**
     * Each start sends the event again once an episode exists; before the first load it only sets
     * statsPending for j.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (this.episode != null) {
            sendPendingStats();
        } else {
            this.statsPending = true;
        }
        PodcastPlayerView podcastPlayerView = this.detailPresenter;
        if (podcastPlayerView != null) {
            podcastPlayerView.start();
        }
        AppHelper.applyTabletPaddingToViews(getView());
    }

    /**
     * Stops the presenter that onStart started; it is null only before onActivityCreated.
     */
    @Override
    public final void onStop() {
        super.onStop();
        PodcastPlayerView podcastPlayerView = this.detailPresenter;
        if (podcastPlayerView != null) {
            podcastPlayerView.stop();
        }
    }
}
