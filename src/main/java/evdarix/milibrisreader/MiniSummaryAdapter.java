/*
 * RecyclerView adapter for a list of mini article summaries. Null items are shown as loading
 * placeholders, and the final item uses its own layout. Binding shows a normalised title, starts a
 * cropped, rounded image load or hides the image, and wires one click handler to both title and
 * image. Each holder is recycled both when it is detached and when it is recycled.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.onereader.data.article.ArticleImage;
import com.evdarix.onereader.data.article.ArticleImageType;
import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.utils.ViewExtKt;

import fr.fentefen.lefigarov3.R;

import java.util.Locale;
import java.util.Objects;

public final class MiniSummaryAdapter extends ItemListUpdater {
    public final AssetsRepository imageLoader;
    public final boolean roundedCorners;
    public final ReaderFunctionAdapter clickHandler;

    public MiniSummaryAdapter(AssetsRepository assetsRepository, boolean z, ReaderFunctionAdapter readerFunctionAdapter) {
        // Item diffing is handed to the superclass through the supplied callback.
        super(new ItemDiffCallback(2));
        this.imageLoader = assetsRepository;
        this.roundedCorners = z;
        this.clickHandler = readerFunctionAdapter;
    }

    @Override
    public final int getItemViewType(int i) {
        // A null item means its data is not loaded yet, so type 0 selects the loading layout.
        if (getItem(i) == null) {
            return 0;
        }
        // With 5 items, position 4 returns 2 (last-item layout) and positions 0 to 3 return 1.
        if (i == getItemCount() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MiniSummaryViewHolder miniSummaryViewHolder = (MiniSummaryViewHolder) viewHolder;
        SynchronizedLazy lazyHolder2 = miniSummaryViewHolder.textHolder;
        IArticle item = (IArticle) getItem(i);
        // A null item binds nothing, so the loading placeholder is left as inflated.
        if (item != null) {
            AssetsRepository assetsRepository = this.imageLoader;
            ReaderFunctionAdapter readerFunctionAdapter = this.clickHandler;
            View view = miniSummaryViewHolder.itemView;
            Context context = view.getContext();
            String title = item.getTitle();
            Spanned spanned;
            String plainTitle;
            String displayTitle;
            // Html.fromHtml strips markup first. For example, "<b>BREAKING News</b>" becomes
            // "breaking news" and then "Breaking news". A null title sets the text to null.
            if (title != null && (spanned = Html.fromHtml(title, 0, null, null)) != null
                    && (plainTitle = spanned.toString()) != null) {
                // Lower-case the title, then title-case its first character.
                displayTitle = plainTitle.toLowerCase(Locale.getDefault());
                // An empty string skips the capitalisation, since it has no first character.
                if (displayTitle.length() > 0) {
                    char firstChar = displayTitle.charAt(0);
                    String head;
                    if (Character.isLowerCase(firstChar)) {
                        head = kotlin.text.CharsKt.titlecase(firstChar, Locale.getDefault());
                    } else {
                        head = String.valueOf(firstChar);
                    }
                    // Only the first character changes, so "élan" becomes "Élan" under the default
                    // locale.
                    displayTitle = new StringBuilder().append((Object) head).append(displayTitle.substring(1)).toString();
                }
            } else {
                displayTitle = null;
            }
            ((TextView) lazyHolder2.getValue()).setText(displayTitle);
            // The mini-summary image is preferred, and the default image is the fallback. If
            // neither exists, the image view is hidden.
            ArticleImage articleImage = item.getImages().get(ArticleImageType.MINI_SUMMARY);
            if (articleImage == null) {
                articleImage = item.getImages().get(ArticleImageType.DEFAULT);
            }
            if (articleImage != null) {
                // The placeholder drawable is shown while the real image loads.
                miniSummaryViewHolder.getImageView().setImageResource(R.drawable.or_mini_summary_holder);
                // The flag chooses the crop: true gives FaceCropTransform and false gives
                // CenterCropTransform. The rounded-corner transform is applied either way.
                BaseTransformation faceCropTransform = this.roundedCorners ? new FaceCropTransform() : new CenterCropTransform();
                RoundedCornersTransform cornersTransform = new RoundedCornersTransform(context.getResources()
                        .getDimensionPixelOffset(R.dimen.mini_summary_icon_rounded_corners));
                // The load task is stored on the holder, which is what recycle acts on.
                miniSummaryViewHolder.uiCancellableTask = new ArticlesScrollHolder(
                        new MiniSummaryImageListener(context, faceCropTransform, cornersTransform, miniSummaryViewHolder, 2));
                ViewExtKt.show(miniSummaryViewHolder.getImageView());
                Context context2 = view.getContext();
                ((PdfPageRenderer) assetsRepository).loadArticleImage(articleImage, context2, miniSummaryViewHolder.uiCancellableTask);
            } else {
                ViewExtKt.hide(miniSummaryViewHolder.getImageView());
            }
            // One listener serves both views, so tapping the image or the title sends the same
            // item to the handler.
            View.OnClickListener onClickListener = new ClickDispatcher2(18, readerFunctionAdapter, item);
            miniSummaryViewHolder.getImageView().setOnClickListener(onClickListener);
            ((TextView) lazyHolder2.getValue()).setOnClickListener(onClickListener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is reused to hold the layout id. Type 0 gives the loading layout, type 2
        // the last-item layout, and any other type the standard item layout.
        if (i == 0) {
            i = R.layout.or_mini_summary_loading;
        } else if (i != 2) {
            i = R.layout.mini_summary_item_view;
        } else {
            i = R.layout.mini_summary_last_item_view;
        }
        return new MiniSummaryViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false)));
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        MiniSummaryViewHolder miniSummaryViewHolder = (MiniSummaryViewHolder) viewHolder;
        super.onViewDetachedFromWindow(miniSummaryViewHolder);
        // Recycling runs on detach as well as in onViewRecycled, so a holder scrolled off screen
        // is recycled before it is reused.
        miniSummaryViewHolder.recycle();
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        MiniSummaryViewHolder miniSummaryViewHolder = (MiniSummaryViewHolder) viewHolder;
        super.onViewRecycled(miniSummaryViewHolder);
        miniSummaryViewHolder.recycle();
    }
}
