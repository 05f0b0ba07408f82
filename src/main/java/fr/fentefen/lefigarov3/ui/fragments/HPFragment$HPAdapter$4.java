/*
 * Handles the asynchronous Retrofit result of a live video asset request, keeping the video id and
 * the adapter item view it was made for. When the body carries a non-empty video URL, the id and
 * URL are stored on the outer fragment, and the live player is attached to the view and prepared.
 * A null body or an empty URL changes nothing.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import fr.fentefen.lefigarov3.data.model.helpers.VideoFenbelixAssetsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class HPFragment$HPAdapter$4 implements Callback<VideoFenbelixAssetsResponse> {
    final HPFragment.HPAdapter adapter;
    final String videoId;
    final View view;

    HPFragment$HPAdapter$4(final HPFragment.HPAdapter adapter, final String videoId, final View view) {
        this.adapter = adapter;
        this.videoId = videoId;
        this.view = view;
    }

    @Override
    public void onFailure(final Call<VideoFenbelixAssetsResponse> call, final Throwable t) {
        Log.d("", "");
    }

    @Override
    public void onResponse(final Call<VideoFenbelixAssetsResponse> call, final Response<VideoFenbelixAssetsResponse> response) {
        if (response.body() != null) {
            final String video = response.body().getVideo();
            if (!TextUtils.isEmpty(video)) {
                // Id and URL are stored before the attach and prepare calls, keeping the order the
                // fragment's helpers run in.
                HPFragment.setLiveVideoViewId(this.adapter.outerFragment(), this.videoId);
                HPFragment.setLiveVideoViewUrl(this.adapter.outerFragment(), video);
                // The cast requires the item view to be a ViewGroup, or it throws
                // ClassCastException.
                HPFragment.forwardAttachLiveVideoView(this.adapter.outerFragment(), (ViewGroup) this.view);
                HPFragment.forwardPrepareLiveVideoView(this.adapter.outerFragment());
            }
        }
    }
}
