package com.bellemex.internal.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.bellemex.internal.interfaces.ModalViewEventListener;
import com.bellemex.internal.managers.ModalWindowManager;
import com.bellemex.internal.mraid.OnCustomDismissListener;

/**
 * Full-screen dialog an expanded MRAID ad opens: it shows either the ad's own view (expand
 * without URL) or a web view loading the expand URL, under a control bar with a close button.
 */
public class ModalWebView extends Dialog {
    private final RelativeLayout rootLayout;
    private final RelativeLayout controlBar;
    private final ImageButton closeButton;
    private WebView modalAdWebView;
    private boolean openedFromMraid = false;
    private OnCustomDismissListener customDismissListener;
    private ModalViewEventListener modalViewEventListener;

    /**
     * @param showsAdContent true when the dialog shows the ad's own view, false when it loads a URL.
     */
    public ModalWebView(Context context, boolean showsAdContent) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        setCancelable(false);
        rootLayout = new RelativeLayout(context);
        controlBar = new RelativeLayout(context);
        controlBar.setId(View.generateViewId());
        closeButton = new ImageButton(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDismissListener != null) {
                    customDismissListener.onDismissButtonClicked();
                } else {
                    dismiss();
                }
            }
        });
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        controlBar.addView(closeButton, closeParams);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(controlBar, barParams);
        setContentView(rootLayout);
    }

    public void setOpenedFromMraid(boolean openedFromMraid) {
        this.openedFromMraid = openedFromMraid;
    }

    public void setClosable(boolean closable) {
        closeButton.setVisibility(closable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setControlBarVisible(boolean visible) {
        controlBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCustomDismissListener(OnCustomDismissListener listener) {
        customDismissListener = listener;
    }

    public void setModalViewEventListener(ModalViewEventListener listener) {
        modalViewEventListener = listener;
    }

    /** Moves the ad's own view into the dialog and shows it. */
    public void setMraidContent(View adView, RelativeLayout.LayoutParams layoutParams) {
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(adView, 0, layoutParams);
        show();
    }

    /** Loads the URL in a web view of the given size and shows the dialog. */
    public void loadUrl(String url, int width, int height, boolean closable) {
        modalAdWebView = new WebView(getContext());
        modalAdWebView.getSettings().setJavaScriptEnabled(true);
        modalAdWebView.setWebViewClient(new WebViewClient());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(modalAdWebView, 0, params);
        modalAdWebView.loadUrl(url);
        setClosable(closable);
        show();
    }

    public View getModalAdWebView() {
        return modalAdWebView;
    }

    @Override
    public void show() {
        ModalWindowManager.getInstance().onModalPresenting();
        super.show();
        if (modalViewEventListener != null) {
            modalViewEventListener.onModalViewShown();
        }
    }

    @Override
    public void onBackPressed() {
        if (openedFromMraid && customDismissListener != null) {
            customDismissListener.onDismissButtonClicked();
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (customDismissListener != null) {
            customDismissListener.onDismissing(this);
        }
        super.dismiss();
        ModalWindowManager.getInstance().onModalDismissed();
        if (customDismissListener != null) {
            customDismissListener.onDismiss(this);
        }
        if (modalViewEventListener != null) {
            modalViewEventListener.onModalViewDismissed();
        }
    }

    /** Dismisses the dialog and frees its web view. */
    public void cleanUp() {
        dismiss();
        if (modalAdWebView != null) {
            modalAdWebView.destroy();
            modalAdWebView = null;
        }
    }
}
