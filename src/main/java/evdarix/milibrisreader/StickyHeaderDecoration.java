/*
 * RecyclerView decoration that works in one of two modes chosen at construction. Mode 0 draws
 * carousel keyline debug lines with a single Paint. Mode 1 draws section headers: d reserves space
 * above the first item of each section, and f draws each visible section's header, keeping the top
 * one pinned until the next header pushes it off. getHeaderView inflates, measures and caches one
 * header holder per header id. The two Object fields hold different types per mode, so every cast
 * in the class depends on mode.
 */
package evdarix.milibrisreader;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class StickyHeaderDecoration extends ItemDecoration {
    // 0: carousel keyline debug lines, 1: sticky section headers
    public final int mode;
    // Paint in mode 0, header holder cache in mode 1
    public Object paintOrCache;
    // Keylines in mode 0, header adapter data in mode 1
    public Object data;

    /**
     * Mode 1 leaves both Object fields null; a HashMap cache and a HeaderAdapterData must be
     * assigned before the first d or f call, or the first lookup fails on null.
     */
    public StickyHeaderDecoration(int mode) {
        super();
        this.mode = mode;
        switch (this.mode) {
            case 0:
            default:
                this.paintOrCache = new Paint();
                this.data = Collections.unmodifiableList(new ArrayList<>());
                ((Paint) paintOrCache).setStrokeWidth(5.0f);
                ((Paint) paintOrCache).setColor(-65281);
                break;
            case 1:
                break;
        }
    }

    @Override // evdarix.milibrisreader.ItemDecoration
    public void d(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State recyclerViewState) {
        switch (this.mode) {
            case 0:
            default:
                super.d(rect, view, recyclerView, recyclerViewState);
                return;
            case 1:
                HeaderAdapterData stickyHeaderAdapter = (HeaderAdapterData) this.data;
                int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                int headerHeight = 0;
                // An item gets top space only when it has a header (id not -1) and starts a
                // section, meaning it is at position 0 or the previous item's id differs. Example:
                // ids 0, 0, 1 at positions 0, 1, 2 give header space to positions 0 and 2 only.
                if (!(childAdapterPosition == -1 || stickyHeaderAdapter.getHeaderId(childAdapterPosition) == -1)) {
                    if (childAdapterPosition == 0 || stickyHeaderAdapter.getHeaderId(childAdapterPosition - 1) != stickyHeaderAdapter.getHeaderId(childAdapterPosition)) {
                        headerHeight = getHeaderView(recyclerView, childAdapterPosition).itemView.getHeight();
                    }
                }
                rect.set(0, headerHeight, 0, 0);
                return;
        }
    }

    @Override // evdarix.milibrisreader.ItemDecoration
    public final void f(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        switch (this.mode) {
            case 0:
                Paint carouselPaint = (Paint) this.paintOrCache;
                // On every draw, the width from the dimension resource replaces the 5.0 stroke set
                // in the constructor.
                carouselPaint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
                for (CarouselKeyline keyline : (List<CarouselKeyline>) this.data) {
                    // Blend of the start and end line colours at ratio 0
                    float startRatio = 1.0f - 0.0f;
                    carouselPaint.setColor(Color.argb(
                            (int) (Color.alpha(-16776961) * 0.0f + Color.alpha(-65281) * startRatio),
                            (int) (Color.red(-16776961) * 0.0f + Color.red(-65281) * startRatio),
                            (int) (Color.green(-16776961) * 0.0f + Color.green(-65281) * startRatio),
                            (int) (Color.blue(-16776961) * 0.0f + Color.blue(-65281) * startRatio)));
                    // Horizontal carousels get a vertical line between the top and bottom padding;
                    // vertical ones get a horizontal line between the left and right padding.
                    if (((CarouselLayoutManager) recyclerView.getLayoutManager()).isHorizontal()) {
                        canvas.drawLine(0.0f, (float) ((CarouselLayoutManager) recyclerView.getLayoutManager()).getPaddingTop(), 0.0f, (float) (((CarouselLayoutManager) recyclerView.getLayoutManager()).getHeight() - ((CarouselLayoutManager) recyclerView.getLayoutManager()).getPaddingBottom()), carouselPaint);
                    } else {
                        canvas.drawLine((float) ((CarouselLayoutManager) recyclerView.getLayoutManager()).getPaddingLeft(), 0.0f, (float) (((CarouselLayoutManager) recyclerView.getLayoutManager()).getWidth() - ((CarouselLayoutManager) recyclerView.getLayoutManager()).getPaddingRight()), 0.0f, carouselPaint);
                    }
                }
                return;
            case 1:
            default:
                HeaderAdapterData stickyHeaderAdapter = (HeaderAdapterData) this.data;
                int childCount = recyclerView.getChildCount();
                // Starting at -1, the no-header id, makes the first child with a real header
                // always draw; later children of the same section are skipped, giving one header
                // per visible section.
                long previousHeaderId = -1;
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View child = recyclerView.getChildAt(childIndex);
                    int adapterPosition = recyclerView.getChildAdapterPosition(child);
                    if (adapterPosition != -1) {
                        if (stickyHeaderAdapter.getHeaderId(adapterPosition) != -1) {
                            long headerId = stickyHeaderAdapter.getHeaderId(adapterPosition);
                            if (headerId != previousHeaderId) {
                                View headerView = getHeaderView(recyclerView, adapterPosition).itemView;
                                canvas.save();
                                int left = child.getLeft();
                                // By default the header sits directly above its item's current y.
                                int top = ((int) child.getY()) - headerView.getHeight();
                                // The first header sticks to the top until the next section's header pushes it up
                                if (childIndex == 0) {
                                    int visibleCount = recyclerView.getChildCount();
                                    long currentHeaderId = stickyHeaderAdapter.getHeaderId(adapterPosition);
                                    int nextIndex = 1;
                                    while (true) {
                                        if (nextIndex < visibleCount) {
                                            int nextChildPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(nextIndex));
                                            if (nextChildPosition == -1 || stickyHeaderAdapter.getHeaderId(nextChildPosition) == currentHeaderId) {
                                                nextIndex++;
                                                continue;
                                            }
                                            // The next section's header needs this header's height
                                            // plus its own above its item, and any shortfall
                                            // pushes this header up. Example: both 40 high with
                                            // the next item at y 60 give 60 minus 80, so the
                                            // header is drawn at -20; with the next item at y 200
                                            // the offset is 120, and top is just clamped at 0.
                                            int offset = (int) recyclerView.getChildAt(nextIndex).getY() - (this.getHeaderView(recyclerView, nextChildPosition).itemView.getHeight() + headerView.getHeight());
                                            if (offset < 0) {
                                                top = offset;
                                                break;
                                            }
                                        }
                                        // Reached when no later section is visible or it is far
                                        // enough away; clamping at 0 keeps the header pinned while
                                        // its first item scrolls above the top.
                                        top = Math.max(0, top);
                                        break;
                                    }
                                }
                                // save and restore confine this translate to the one header draw,
                                // so later headers start from an unshifted canvas.
                                canvas.translate(left, top);
                                headerView.setTranslationX(left);
                                headerView.setTranslationY(top);
                                headerView.draw(canvas);
                                canvas.restore();
                                previousHeaderId = headerId;
                            }
                        }
                    }
                }
                return;
        }
    }

    public androidx.recyclerview.widget.RecyclerView.ViewHolder getHeaderView(RecyclerView recyclerView, int adapterPosition) {
        HeaderAdapterData stickyHeaderAdapter = (HeaderAdapterData) this.data;
        long headerId = stickyHeaderAdapter.getHeaderId(adapterPosition);
        // The lookup is by header id, so each header is inflated and measured once, then reused
        // for every item in its section and on later frames.
        if (((HashMap) this.paintOrCache).containsKey(headerId)) {
            return (androidx.recyclerview.widget.RecyclerView.ViewHolder) ((HashMap) this.paintOrCache).get(headerId);
        }
        View view = Objects.requireNonNull(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.view_description_header, (ViewGroup) recyclerView, false));
        // The title uses the header id as an index into headerTitles, so ids must be valid indexes
        // in that list.
        HeaderViewHolder holder = new HeaderViewHolder(view);
        ((TextView) view.findViewById(R.id.header)).setText((CharSequence) ((ArrayList) stickyHeaderAdapter.headerTitles).get((int) stickyHeaderAdapter.getHeaderId(adapterPosition)));
        int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
        // Width is bounded by the RecyclerView's measured width minus its horizontal padding;
        // height is left unspecified, so the header takes its content height.
        view.measure(ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), view.getLayoutParams().width), ViewGroup.getChildMeasureSpec(heightSpec, recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), view.getLayoutParams().height));
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        // Laying out at 0,0 gives the view the height that d and f read when offsetting items and
        // placing headers.
        view.layout(0, 0, measuredWidth, measuredHeight);
        ((HashMap) this.paintOrCache).put(headerId, holder);
        return holder;
    }
}
