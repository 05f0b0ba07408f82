package evdarix.milibrisreader;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

/** Draws the glow at the two ends of a list in which an item is dragged past its first or last place. */
public class EdgeEffectDecorator extends RecyclerView.ItemDecoration {
    public RecyclerView recyclerView;
    /** 0 horizontal, 1 vertical. */
    public final int orientation;
    public boolean started;
    public EdgeEffect firstEdge;
    public EdgeEffect secondEdge;

    public EdgeEffectDecorator(RecyclerView recyclerView, int orientation) {
        this.recyclerView = recyclerView;
        this.orientation = orientation;
    }

    /** Makes the glow of one end: 0 for the start, 1 for the end. */
    public EdgeEffect createEdgeEffect(int edge) {
        EdgeEffect effect = new EdgeEffect(recyclerView.getContext());
        if (orientation == 1) {
            effect.setSize(recyclerView.getWidth(), recyclerView.getHeight());
        } else {
            effect.setSize(recyclerView.getHeight(), recyclerView.getWidth());
        }
        return effect;
    }

    public void releaseEdgeEffects() {
        if (firstEdge != null) {
            firstEdge.onRelease();
        }
        if (secondEdge != null) {
            secondEdge.onRelease();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        boolean more = false;
        if (firstEdge != null && !firstEdge.isFinished()) {
            int save = canvas.save();
            if (orientation == 0) {
                canvas.rotate(270f);
                canvas.translate(-parent.getHeight(), 0);
            }
            more |= firstEdge.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (secondEdge != null && !secondEdge.isFinished()) {
            int save = canvas.save();
            if (orientation == 1) {
                canvas.rotate(180f);
                canvas.translate(-parent.getWidth(), -parent.getHeight());
            } else {
                canvas.rotate(90f);
                canvas.translate(0, -parent.getWidth());
            }
            more |= secondEdge.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (more) {
            parent.postInvalidateOnAnimation();
        }
    }
}
