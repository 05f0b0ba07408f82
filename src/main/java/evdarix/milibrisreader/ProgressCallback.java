package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.feature.zoom.PdfZoomView;
import com.evdarix.onereader.repository.BaseListener;

/**
 * Two listeners under one name. Variant 2 reports the download of a kiosk issue: each step
 * broadcasts the percentage done for the issue's progress bar. Variant 14 receives the
 * low-definition image of a zoom view's second page and shows it.
 */
public final class ProgressCallback implements BaseListener<Object> {
    public final int variant;
    public final Object target;
    public final Object owner;
    private int lastPercentage = -1;

    /** Download progress of the issue {@code issueId}, broadcast from {@code context}. */
    public ProgressCallback(int variant, Object issueId, Object context) {
        this.variant = variant;
        this.target = issueId;
        this.owner = context;
    }

    public ProgressCallback(Object target, int variant) {
        this.variant = variant;
        this.target = target;
        this.owner = null;
    }

    /** Broadcasts the percentage once per whole percent; an unknown total sends nothing. */
    public void onProgress(long done, long total) {
        if (total <= 0) {
            return;
        }
        int percentage = (int) Math.min(100L, done * 100L / total);
        if (percentage == lastPercentage) {
            return;
        }
        lastPercentage = percentage;
        Intent progress = new Intent("fenbelix.action.DOWNLOAD_PDF_PROGRESS");
        progress.putExtra("issue_id", (String) target);
        progress.putExtra("param_percentage", percentage);
        AppLocalBroadcastManager.getInstance((Context) owner).sendBroadcast(progress);
    }

    @Override
    public void onSuccess(Object result) {
        PdfZoomView view = (PdfZoomView) target;
        Bitmap bitmap = result instanceof Bitmap ? (Bitmap) result : BitmapFactory.decodeFile(String.valueOf(result));
        if (bitmap != null) {
            view.setMSecondLdBitmap(bitmap);
            view.refreshContent();
        }
    }

    @Override
    public void onFailure(ReaderError error) {
        android.util.Log.e("PdfZoomView", "Second page image failed to load", error);
    }
}
