/*
 * Abstract callback for view dragging: subclasses decide which views may be captured, clamp
 * positions, and react to state changes, movement and release. Drag ranges default to 0 and the
 * capture notification defaults to doing nothing. The class also provides a static factory for
 * ArticleAlertsFragment.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.view.View;

public abstract class ViewDragCallback {

    public abstract int clampViewPositionHorizontal(View child, int left);

    public abstract int clampViewPositionVertical(View child, int top);

    public int getViewHorizontalDragRange(View child) {
        return 0;
    }

    public int getViewVerticalDragRange() {
        return 0;
    }

    public abstract void onViewDragStateChanged(int state);

    public abstract void onViewPositionChanged(View changedView, int left, int top);

    public abstract void onViewReleased(View releasedChild, float xVelocity, float yVelocity);

    public void onViewCaptured(View capturedChild, int pointerId) {
    }

    public abstract boolean tryCaptureView(View child, int pointerId);

    /**
     * Puts both strings into the fragment's argument Bundle under the keys article_id and
     * location, so they are kept with the fragment's arguments and the fragment can read them back
     * from there.
     */
    public static ArticleAlertsFragment newArticleAlertsFragment(String articleId, String location) {
        ArticleAlertsFragment articleAlertsFragment = new ArticleAlertsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("article_id", articleId);
        arguments.putString("location", location);
        articleAlertsFragment.setArguments(arguments);
        return articleAlertsFragment;
    }
}
