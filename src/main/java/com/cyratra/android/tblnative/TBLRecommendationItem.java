package com.cyratra.android.tblnative;

import android.content.Context;

import com.cyratra.android.listeners.TBLNativeListener;
import com.cyratra.android.utils.TBLOnClickHelper;

import java.lang.ref.WeakReference;

/**
 * One recommendation of a placement: its data, the title view that shows it and its click. The
 * listener is held weakly so an item does not keep its screen alive.
 */
public class TBLRecommendationItem {

    private final TBLItemModel mItemModel;
    private final String mPlacementName;
    private final WeakReference<TBLNativeListener> mNativeListener;
    private TBLTextView mTitleView;

    public TBLRecommendationItem(TBLItemModel itemModel, String placementName, TBLNativeListener listener) {
        this.mItemModel = itemModel;
        this.mPlacementName = placementName;
        this.mNativeListener = new WeakReference<>(listener);
    }

    public WeakReference<TBLNativeListener> getTBLNativeListener() {
        return mNativeListener;
    }

    /**
     * The item's title view, made on first call and reused after.
     */
    public TBLTextView getTitleView(Context context) {
        if (mTitleView == null) {
            mTitleView = new TBLTextView(context);
            mTitleView.setText(mItemModel.name);
            mTitleView.setRecommendationItem(this);
        }
        return mTitleView;
    }

    /**
     * Tells the listener of the click; unless it answers false, the item's url is opened.
     */
    public void handleClick(Context context) {
        TBLNativeListener listener = mNativeListener.get();
        boolean isOrganic = "organic".equalsIgnoreCase(mItemModel.getOrigin());
        if (listener == null || listener.onItemClick(mPlacementName, mItemModel.getId(), mItemModel.getUrl(), isOrganic, mItemModel.getCustomData())) {
            TBLOnClickHelper.openClickUrl(context, mItemModel.getUrl(), mItemModel.getForceClickOnPackage());
        }
    }
}
