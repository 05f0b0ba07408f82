package com.bellemex.internal.views.avrpc;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellemex.internal.util.ImageUtils;

/**
 * Builds the control layers of the ad video player in code: the top bar (provider, time, close),
 * the bottom bar (progress, countdown, fullscreen), the play button and the buffering spinner.
 */
class VideoLayoutCreator {

    private static final int BAR_COLOR = Color.argb(128, 0, 0, 0);

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    View createHeaderLayout(Context context) {
        RelativeLayout top = new RelativeLayout(context);
        top.setId(R.id.top_container);
        top.setBackgroundColor(BAR_COLOR);
        int pad = dp(context, 4);
        top.setPadding(pad, pad, pad, pad);
        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        topParams.gravity = Gravity.TOP;
        top.setLayoutParams(topParams);

        ImageView providerIcon = new ImageView(context);
        providerIcon.setId(R.id.provider_icon);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dp(context, 24), dp(context, 24));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        top.addView(providerIcon, iconParams);

        TextView providerText = new TextView(context);
        providerText.setId(R.id.provider_text);
        providerText.setTextColor(Color.WHITE);
        providerText.setSingleLine(true);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.RIGHT_OF, R.id.provider_icon);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.leftMargin = pad;
        top.addView(providerText, textParams);

        ImageView closeButton = new ImageView(context);
        closeButton.setId(R.id.close_button);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(dp(context, 32), dp(context, 32));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        top.addView(closeButton, closeParams);

        TextView timeText = new TextView(context);
        timeText.setId(R.id.time_progress_top);
        timeText.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        timeParams.addRule(RelativeLayout.LEFT_OF, R.id.close_button);
        timeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        timeParams.rightMargin = pad;
        top.addView(timeText, timeParams);
        return top;
    }

    View createFooterLayout(Context context) {
        LinearLayout master = new LinearLayout(context);
        master.setId(R.id.bottom_container_master);
        master.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams masterParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        masterParams.gravity = Gravity.BOTTOM;
        master.setLayoutParams(masterParams);

        RelativeLayout bottom = new RelativeLayout(context);
        bottom.setId(R.id.bottom_container);
        bottom.setBackgroundColor(BAR_COLOR);
        int pad = dp(context, 4);
        bottom.setPadding(pad, pad, pad, pad);
        master.addView(bottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView expandButton = new ImageView(context);
        expandButton.setId(R.id.expand_button);
        expandButton.setImageBitmap(ImageUtils.getImageBitMapData("newexpandicon"));
        RelativeLayout.LayoutParams expandParams = new RelativeLayout.LayoutParams(dp(context, 32), dp(context, 32));
        expandParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        expandParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bottom.addView(expandButton, expandParams);

        TextView closeText = new TextView(context);
        closeText.setId(R.id.close_text);
        closeText.setTextColor(Color.WHITE);
        closeText.setVisibility(View.GONE);
        RelativeLayout.LayoutParams closeTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bottom.addView(closeText, closeTextParams);

        CustomProgressBar progressBar = new CustomProgressBar(context);
        progressBar.setId(R.id.custom_progress);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp(context, 6));
        progressParams.addRule(RelativeLayout.RIGHT_OF, R.id.close_text);
        progressParams.addRule(RelativeLayout.LEFT_OF, R.id.expand_button);
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
        progressParams.leftMargin = pad;
        progressParams.rightMargin = pad;
        bottom.addView(progressBar, progressParams);
        return master;
    }

    View createPlayButton(Context context) {
        ImageView playButton = new ImageView(context);
        playButton.setId(R.id.playbut);
        playButton.setImageBitmap(ImageUtils.getImageBitMapData("newplayicon"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(context, 64), dp(context, 64));
        params.gravity = Gravity.CENTER;
        playButton.setLayoutParams(params);
        return playButton;
    }

    View createBufferLoading(Context context) {
        ProgressBar spinner = new ProgressBar(context);
        spinner.setId(R.id.spinner);
        spinner.setIndeterminate(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        spinner.setLayoutParams(params);
        return spinner;
    }
}
