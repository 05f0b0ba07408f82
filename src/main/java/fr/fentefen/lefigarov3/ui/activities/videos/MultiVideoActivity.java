/*
 * Hosts a MultiVideoFragment for a list of link profiles parsed from JSON, reordered so the
 * requested video comes first. A fresh start reads video_id, is_horizontal and link_profiles from
 * the intent through onNewIntent. A recreation reads the same keys from saved state, and
 * onSaveInstanceState writes them back with the current list serialized again. onCreate finishes
 * when the id is empty or the list ends up empty; otherwise it hands the list as JSON, plus the
 * id, to the fragment. The horizontal flag decides whether a rotation observer is kept between
 * onStart and onStop.
 */
package fr.fentefen.lefigarov3.ui.activities.videos;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;

import java.util.ArrayList;
import java.util.Objects;

import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.SwitchingContentObserver;
import evdarix.milibrisreader.CollectionHelper;
import evdarix.milibrisreader.MultiVideoFragment;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.Equality;

public final class MultiVideoActivity extends ComponentHost {

    public String videoId;
    /**
     * Filled by parseLinkProfiles and reordered in place by onNewIntent. If it is empty, onCreate
     * finishes.
     */
    public final ArrayList linkProfiles = new ArrayList();
    public boolean horizontal;

    /**
     * Replaces the list with the profiles parsed from a JSON array. Null or empty input leaves the
     * previous list untouched, while a parse error leaves it cleared and logs the error.
     */
    public final void parseLinkProfiles(String linkProfilesJson) {
        if (linkProfilesJson != null && linkProfilesJson.length() > 0) {
            ArrayList arrayList = this.linkProfiles;
            arrayList.clear();
            try {
                LinkProfile[] linkProfileArr = ConfigHolder.DEFAULT_CONFIG.fromJson(LinkProfile[].class, linkProfilesJson);
                Objects.requireNonNull(linkProfileArr);
                CollectionHelper.addAll(arrayList, (Object[]) linkProfileArr);
            } catch (Exception e) {
                AppHelper.logError(e);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        --AppConstants.articleCount;
        if (bundle == null) {
            Intent intent = getIntent();
            Objects.requireNonNull(intent);
            onNewIntent(intent);
        } else {
            // The saved list is already in its reordered order, so it is only parsed, not rotated
            // again.
            String string = bundle.getString("link_profiles");
            this.videoId = bundle.getString("video_id");
            this.horizontal = bundle.getBoolean("is_horizontal", false);
            parseLinkProfiles(string);
        }
        String str = this.videoId;
        // An empty list also covers a requested id that matched no profile, because onNewIntent
        // then clears the list.
        if (str == null || str.length() <= 0 || this.linkProfiles.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_multi_video);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Objects.requireNonNull(supportFragmentManager);
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        String currentVideoId = this.videoId;
        ArrayList arrayList = this.linkProfiles;
        Fragment fragment = new MultiVideoFragment();
        Bundle extras = new Bundle();
        // The fragment gets the list serialized back to JSON together with the current id.
        extras.putString("link_profiles", ConfigHolder.DEFAULT_CONFIG.toJson(arrayList));
        extras.putString("video_id", currentVideoId);
        fragment.setArguments(extras);
        // After recreation the fragment manager restores the existing fragment, so a fragment is
        // added only on a fresh start.
        if (bundle == null) {
            transaction.add(R.id.fragment_container, fragment, null);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (!isInMultiWindowMode()) {
            // Applies the same system UI flag value as onStart whenever multi-window mode is left.
            getWindow().getDecorView().setSystemUiVisibility(4870);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Objects.requireNonNull(intent);
        super.onNewIntent(intent);
        String stringExtra = intent.getStringExtra("link_profiles");
        this.videoId = intent.getStringExtra("video_id");
        this.horizontal = intent.getBooleanExtra("is_horizontal", false);
        parseLinkProfiles(stringExtra);
        ArrayList arrayList = this.linkProfiles;
        if (!arrayList.isEmpty()) {
            String str = this.videoId;
            if (str != null && str.length() > 0) {
                // rotate the list so that the requested video comes first
                int startIndex = 0;
                int index = 0;
                // startIndex and index advance together. The loop stops at the first profile whose
                // video id equals videoId by Equality.areEqual, or sets startIndex to -1 after the
                // last one.
                while (true) {
                    if (index >= arrayList.size()) {
                        startIndex = -1;
                        break;
                    } else if (Equality.areEqual(((LinkProfile) arrayList.get(index)).getVideoId(), this.videoId)) {
                        break;
                    } else {
                        startIndex++;
                        index++;
                    }
                }
                // For example, with ids a, b, c, d and videoId c, startIndex is 2, so c, d are
                // added and then a, b, giving c, d, a, b. With no match this list stays empty and
                // the profiles are cleared.
                ArrayList reordered = new ArrayList();
                if (startIndex >= 0) {
                    reordered.addAll(arrayList.subList(startIndex, arrayList.size()));
                    // This is skipped when the match is already first, so no wrap-around part is
                    // added.
                    if (startIndex > 0) {
                        reordered.addAll(arrayList.subList(0, startIndex));
                    }
                }
                // The list is cleared and refilled in place, so the same object is kept.
                arrayList.clear();
                arrayList.addAll(reordered);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Objects.requireNonNull(bundle);
        super.onSaveInstanceState(bundle);
        bundle.putString("video_id", this.videoId);
        bundle.putBoolean("is_horizontal", this.horizontal);
        // The list is saved in its current, already reordered order.
        bundle.putString("link_profiles", ConfigHolder.DEFAULT_CONFIG.toJson(this.linkProfiles));
    }

    public SwitchingContentObserver lifecycleHandle;

    @Override
    public final void onStart() {
        super.onStart();
        // When horizontal is true no observer is registered here and onStop skips the removal, so
        // the two checks must stay in step.
        if (!horizontal) {
            lifecycleHandle = AppHelper.registerRotationObserver(this);
        }
        // The system UI flag value is applied to the decor view only when the activity is not in
        // multi-window mode.
        if (!isInMultiWindowMode()) {
            getWindow().getDecorView().setSystemUiVisibility(4870);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (!horizontal) {
            AppHelper.unregisterRotationObserver(this, lifecycleHandle);
        }
    }
}
