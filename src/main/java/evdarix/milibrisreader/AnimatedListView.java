package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A list view that draws, over its rows, the snapshots of rows animating out of or into view. */
public class AnimatedListView extends ListView {
    public final List<AnimatedSnapshot> overlays = new ArrayList<>();

    public AnimatedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (overlays.isEmpty()) {
            return;
        }
        long now = AnimationUtils.currentAnimationTimeMillis();
        Iterator<AnimatedSnapshot> iterator = overlays.iterator();
        while (iterator.hasNext()) {
            AnimatedSnapshot snapshot = iterator.next();
            if (!snapshot.draw(canvas, now)) {
                iterator.remove();
                if (snapshot.endListener != null) {
                    snapshot.endListener.run();
                }
            }
        }
        invalidate();
    }
}
