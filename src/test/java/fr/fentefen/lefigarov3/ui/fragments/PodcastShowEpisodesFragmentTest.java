package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

import evdarix.milibrisreader.PlayerConstants;
import evdarix.milibrisreader.PodcastEpisodeStore;
import evdarix.milibrisreader.PodcastShowFragment;
import evdarix.milibrisreader.ReaderDatabase;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.work.GraphQLPodcastShowEpisodesWorker;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;
import fr.fentefen.lefigarov3.music.common.MusicServiceConnection;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A show's episodes, stored as the episode worker stores them, listed under the show; an episode's play button queues the list on the player. */
@RunWith(RobolectricTestRunner.class)
public class PodcastShowEpisodesFragmentTest {
    @After
    public void clearPlayer() {
        PlayerConstants.metadataQueue.clear();
    }

    /** The host, a fresh connection to its media service, and a show with two episodes stored. */
    static MainActivity mainWithStoredShow() {
        return mainWithStoredEpisodes(true);
    }

    /** The host, a fresh connection to its media service, and two episodes of a show, stored with the show's row or without. */
    static MainActivity mainWithStoredEpisodes(boolean withShow) {
        TestHost.start();
        ReflectionHelpers.setStaticField(MusicServiceConnection.class, "instance", null);
        LeFenbelixApplication app = (LeFenbelixApplication) RuntimeEnvironment.getApplication();
        if (withShow) ReaderDatabase.taskExecutor.create(app).getWritableDatabase().insertWithOnConflict("podcast_show", "_id",
                new PodcastShow("show-1", "Le grand entretien", "Chaque matin", null, 2, 1700000000000L).getContentValues(1, System.currentTimeMillis()), 5);
        PodcastEpisode first = new PodcastEpisode("ep-1", "Premier épisode", "Il était une fois", null, 600, 1700000000000L);
        PodcastEpisode second = new PodcastEpisode("ep-2", "Second épisode", "La suite", null, 700, 1690000000000L);
        first.setUrl("http://localhost:18471/ep1.mp3");
        second.setUrl("http://localhost:18471/ep2.mp3");
        PodcastEpisodeStore.saveEpisodes(0, app, "show-1", Arrays.asList(first, second));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the show as the home page's show card does, and lays its list out. */
    static RecyclerView openShow(MainActivity activity) {
        return openShow(activity, PodcastShowEpisodesFragment.Companion.newInstance("show-1", false));
    }

    /** Opens the given show screen, and lays its list out. */
    static RecyclerView openShow(MainActivity activity, Fragment show) {
        activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, show)
                .addToBackStack(null).commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = shown(activity).requireView().findViewById(R.id.recycler_view);
        // The episodes are read off the main thread: lay the list out again until the show's four rows are there.
        for (int i = 0; i < 50 && list.getChildCount() < 4; i++) {
            if (i > 0) {
                try { Thread.sleep(100); } catch (InterruptedException e) { throw new IllegalStateException(e); }
            }
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        return list;
    }

    static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static List<String> queued() {
        List<String> ids = new ArrayList<>();
        for (Object item : PlayerConstants.metadataQueue) ids.add(((MediaMetadataCompat) item).getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        return ids;
    }

    @Test
    public void showAndItsEpisodesAreListedAndPlayQueuesThem() {
        RecyclerView list = openShow(mainWithStoredShow());

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(R.id.title) != null) titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("Le grand entretien", "Tous les épisodes", "Premier épisode", "Second épisode"), titles.subList(0, 4));
        assertTrue(queued().isEmpty());

        list.findViewWithTag("ep-1").findViewById(R.id.play_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ep-1", "ep-2"), queued());
    }

    /** The show's description shows four lines, and the header's "more" row opens it in full. */
    @Test
    public void descriptionMoreOpensItInFull() {
        View header = openShow(mainWithStoredShow()).getChildAt(0);
        TextView description = header.findViewById(R.id.description);
        assertEquals(4, description.getMaxLines());

        header.findViewById(R.id.description_more).performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        assertEquals("Lire moins", ((TextView) header.findViewById(R.id.description_more_text)).getText().toString());
    }

    /** A show not stored yet is fetched by the show worker, and its title and description head the list once stored. */
    @Test
    public void showFetchedFromTheServerHeadsTheList() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/graphql", exchange -> {
            byte[] body = "{\"data\":{\"podcastShowBySlug\":{\"slug\":\"show-1\",\"title\":\"Le grand entretien\",\"description\":\"Chaque matin\",\"numberOfEpisodes\":2}}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        MainActivity activity = mainWithStoredEpisodes(false);
        ExecutorService pool = TestHost.startWorkManager();
        try {
            Fragment show = new PodcastShowFragment();
            Bundle arguments = new Bundle();
            arguments.putString("slug_id", "show-1");
            show.setArguments(arguments);
            RecyclerView list = openShow(activity, show);
            // The show is fetched on WorkManager's threads: lay the list out again until its header is there.
            for (int i = 0; i < 150 && (list.getChildCount() == 0 || !((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString().equals("Le grand entretien")); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 4000);
            }
            assertEquals("Le grand entretien", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
            ArrayList<View> description = new ArrayList<>();
            list.getChildAt(0).findViewsWithText(description, "Chaque matin", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, description.size());
        } finally {
            server.stop(0);
            pool.shutdownNow();
        }
    }

    /** Opening asks for the first page of episodes; the loading row at the list's end then asks for the second. */
    @Test
    public void loadingRowAsksForTheSecondPage() throws Exception {
        MainActivity activity = mainWithStoredShow();
        WorkManager work = WorkManager.getInstance(activity);
        List<UUID> earlier = new ArrayList<>();
        for (WorkInfo info : work.getWorkInfosByTag(GraphQLPodcastShowEpisodesWorker.class.getName()).get()) earlier.add(info.getId());
        openShow(activity);
        WorkSpecDao specs = WorkManagerImpl.getInstance(activity).getWorkDatabase().workSpecDao();
        List<Integer> pages = new ArrayList<>();
        for (WorkInfo info : work.getWorkInfosByTag(GraphQLPodcastShowEpisodesWorker.class.getName()).get()) {
            // The queue is read off the main thread, as WorkManager's database asks.
            if (!earlier.contains(info.getId())) pages.add(Executors.newSingleThreadExecutor().submit(() -> specs.getWorkSpec(info.getId().toString()).input.getInt("page", 0)).get());
        }
        Collections.sort(pages);
        assertEquals(Arrays.asList(1, 2), pages);
    }
}
