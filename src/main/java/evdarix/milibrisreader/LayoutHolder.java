package evdarix.milibrisreader;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.post.Post;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostImportance;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The list of a live article: the article top, its posts with a day separator above the first
 * post of each day, ad slots between posts, and the article bottom. The route dialog uses the same
 * holder for its presenter and the header's expand animation.
 */
public class LayoutHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Object fragment;
    public final Object htmlUtils;
    public Object article;
    public final ArrayList items = new ArrayList();
    public final Object allItems = new ArrayList();
    /** Ids of the posts that open a new day. */
    public final Object daySeparatorPostIds = new ArrayList();
    public Object headerView;
    public Object footerView;
    public Object rootView;
    /** The article bottom, under which the page binds its end blocks (suggested article, recommendations, ads). */
    public Object contentView;
    public Object presenter;
    public RecyclerView recyclerView;
    /** How far below the top a post is placed when scrolled to. */
    public int position = 300;

    public LayoutHolder(ArticleFragment3 fragment, HtmlUtils htmlUtils) {
        this.fragment = fragment;
        this.htmlUtils = htmlUtils;
        if (fragment.getContext() != null) {
            LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
            headerView = inflater.inflate(R.layout.view_live_post_top_part, null);
            footerView = inflater.inflate(R.layout.view_live_post_bottom_part, null);
            contentView = footerView;
            position = fragment.getResources().getDisplayMetrics().heightPixels / 4;
        }
        rootView = fragment.getView();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int index) {
        return ((LiveListItem) items.get(index)).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 2 ? R.layout.view_live_post_top_placeholder
                : viewType == 3 ? R.layout.view_live_post_bottom_placeholder
                : viewType == 4 ? R.layout.view_live_posts_ad_container
                : R.layout.view_live_posts_single_post;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        View part = viewType == 2 ? (View) headerView : viewType == 3 ? (View) footerView : null;
        if (part != null) {
            if (part.getParent() instanceof ViewGroup) {
                ((ViewGroup) part.getParent()).removeView(part);
            }
            ((ViewGroup) view.findViewById(R.id.live_post_placeholder)).addView(part);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        LiveListItem item = (LiveListItem) items.get(index);
        if (item.type != 1) {
            return;
        }
        View row = holder.itemView;
        Post post = item.post;
        boolean firstOfDay = ((ArrayList) daySeparatorPostIds).contains(post.getId());
        row.findViewById(R.id.live_post_date_separator_layout).setVisibility(firstOfDay ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.live_post_separator).setVisibility(firstOfDay ? View.GONE : View.VISIBLE);
        row.findViewById(R.id.live_post_separator_margin).setVisibility(firstOfDay && item.index == 0 ? View.VISIBLE : View.GONE);
        if (firstOfDay) {
            String day = AppConstants.dayNameFormat.printer.format(post.getTimestamp());
            ((TextView) row.findViewById(R.id.live_post_date_separator)).setText(day.toUpperCase(Locale.getDefault()));
        }
        boolean important = post.getPostImportance() == PostImportance.IMPORTANT;
        int textColor = row.getContext().getColor(important ? R.color.article_live_post_important_text : R.color.article_text);
        row.findViewById(R.id.live_post_background).setBackgroundColor(row.getContext().getColor(
                important ? R.color.article_live_post_important_background : R.color.article_background));
        TextView time = row.findViewById(R.id.live_post_time);
        TextView title = row.findViewById(R.id.live_post_title);
        time.setTextColor(textColor);
        title.setTextColor(textColor);
        time.setText(new SimpleDateFormat("HH:mm", Locale.FRANCE).format(new Date(post.getTimestamp())));
        title.setText(post.getTitle() != null ? Html.fromHtml(post.getTitle()) : null);
        ViewGroup body = row.findViewById(R.id.live_post_items);
        if (!post.getBody().isEmpty()) {
            ((HtmlUtils) htmlUtils).renderItems(body, post.getBody(), false, false);
        } else {
            body.removeAllViews();
        }
        row.findViewById(R.id.live_post_share).setOnClickListener(new ClickDispatcher2(0, this, post));
        row.findViewById(R.id.live_post_separator_end).setVisibility(index == items.size() - 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /** The list position of the post with this id, or -1. */
    public int findIndex(String postId) {
        for (int i = 0; i < items.size(); i++) {
            Post post = ((LiveListItem) items.get(i)).post;
            if (post != null && postId.equals(post.getId())) {
                return i;
            }
        }
        return -1;
    }

    public void scrollToItem(int index, int offset) {
        if (index >= 0 && recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, offset);
        }
    }

    /** Scrolls the list to the given offsets. */
    public void scrollTo(int x, int y) {
        if (recyclerView != null) {
            recyclerView.scrollBy(x - recyclerView.computeHorizontalScrollOffset(), y - recyclerView.computeVerticalScrollOffset());
        }
    }

    /** Animates a view's height to the given value. */
    public void animateTo(View view, int height) {
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(view.getHeight(), height);
        animator.addUpdateListener(update -> {
            view.getLayoutParams().height = (Integer) update.getAnimatedValue();
            view.requestLayout();
        });
        animator.start();
    }

    /** Shows every post again, with the summary instead of the reminder. Callers notify the change. */
    public void showAllPosts() {
        items.clear();
        items.addAll((ArrayList) allItems);
        if (headerView != null) {
            ((View) headerView).findViewById(R.id.live_summary).setVisibility(((ViewGroup) ((View) headerView).findViewById(R.id.live_summary_visible)).getChildCount() > 0 ? View.VISIBLE : View.GONE);
            ((View) headerView).findViewById(R.id.reminder_part).setVisibility(View.GONE);
        }
    }

    /** Keeps only the first and last items and shows the reminder instead of the summary. */
    public void showReminder() {
        items.clear();
        for (Object item : (ArrayList) allItems) {
            int type = ((LiveListItem) item).type;
            if (type == 2 || type == 3) {
                items.add(item);
            }
        }
        if (headerView != null) {
            ((View) headerView).findViewById(R.id.live_summary).setVisibility(View.GONE);
            ((View) headerView).findViewById(R.id.reminder_part).setVisibility(View.VISIBLE);
        }
    }
}
