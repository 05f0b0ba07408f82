/*
 * Binds rows for several unrelated list screens in one RecyclerView adapter. The final viewType,
 * fixed at construction, picks a branch in every callback. data holds the screen object, or in the
 * default branch a list of Tutorials, and that branch reads its lists. getItemCount and
 * getItemViewType read the screen's list. onCreateViewHolder inflates a layout for each row type
 * and wires the listeners that do not depend on the item. onBindViewHolder fills a recycled view
 * from the item at a position and resets what an earlier item may have set; some binds also write
 * flags back to the screen (loading, hasLoaded, adEnabled, isTooltipShown) so a page load, ad or
 * focus request runs once.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evdarix.onereader.data.tutorial.Tutorials;
import com.evdarix.onereader.utils.ViewExtKt;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.AIItem;
import fr.fentefen.lefigarov3.data.model.Comment;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleInternalType;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject;
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeDisplayHelper;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;
import fr.fentefen.lefigarov3.data.model.helper.AISearchAdapterItem;
import fr.fentefen.lefigarov3.data.model.kiosk.Issue;
import fr.fentefen.lefigarov3.data.model.sms.SmsMessage;
import fr.fentefen.lefigarov3.data.work.GraphQLPodcastShowEpisodesWorker;
import fr.fentefen.lefigarov3.ui.activities.SmsActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * One adapter shared by several screens. viewType picks the screen and fixes the runtime type of
 * data. 0 AiSearchFragment, 1 CommentsFragment, 2 KioskIssuesFragment, 3
 * PodcastShowFragment, 4 PushListItemsFragment, 5 FavouritesFragment, 6 FlashListFragment,
 * 7 SmsActivity, 8 BookmarksFragment. Any other value expects an ArrayList of Tutorials. A
 * mismatch fails with a ClassCastException in every callback.
 */
public final class MixedItemAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  /**
   * Every callback casts this without checking, so its runtime type must match viewType. It is
   * public and not final, so it can be assigned after the no-argument constructor.
   */
  public Object data;
  /**
   * Fixed for the adapter's life. Not the per-row type: getItemViewType returns that type, and
   * onCreateViewHolder receives it as its type argument.
   */
  public final int viewType;
  
  /**
   * Selects the default branch, with data still null. getItemCount would then call size on null
   * and throw a NullPointerException, so an ArrayList of Tutorials must be assigned to data before
   * the list is shown.
   */
  public MixedItemAdapter()
  {
    super();
    viewType = 9;
  }
  
  /**
   * Stores the screen and the branch as given. Nothing checks that they match.
   */
  public MixedItemAdapter(Object paramObject, int paramInt)
  {
    super();
    viewType = paramInt;
    data = paramObject;
  }
  
  /**
   * Fills message i from the activity's messages list. The media views are reset first. Then come
   * the author colours (or the layout defaults saved in onCreateViewHolder), the avatar, the text
   * and the author name. At most one media block is shown last, picked by media type.
   */
  private final void bindSmsMessage(RecyclerView.ViewHolder holder, int i)
  {
    View vh = ((SmsViewHolder)holder).itemView;
    SmsActivity activity = (SmsActivity)data;
    final SmsMessage smsMessage = (SmsMessage)activity.messages.get(i);
    // Media starts hidden on each bind, because the recycled holder may have shown media for an
    // earlier message. The play overlay is hidden on the next line for the same reason.
    ViewFinder.setVisibilities(vh, R.id.image_layout, 8, R.id.webview, 8);
    vh.findViewById(R.id.play_layout).setVisibility(View.GONE);
    if (!TextUtils.isEmpty(smsMessage.getAuthor().getColorBackground()))
    {
      // mutate gives this view its own drawable state, so the colour filter does not tint other
      // bubbles that share sms_background. Color.parseColor throws IllegalArgumentException for a
      // string it cannot parse, and nothing catches that here.
      Drawable drawable = activity.getResources().getDrawable(R.drawable.sms_background, null).mutate();
      drawable.setColorFilter(Color.parseColor(smsMessage.getAuthor().getColorBackground()), PorterDuff.Mode.MULTIPLY);
      vh.findViewById(R.id.main_view).setBackground(drawable);
    }
    else
    {
      // Restores the background stored as a tag on main_view in onCreateViewHolder. This undoes a
      // tint left by a message bound earlier to the same holder.
      vh.findViewById(R.id.main_view).setBackground((Drawable)vh.findViewById(R.id.main_view).getTag(R.id.main_view));
    }
    // Text colour follows the same pattern: the author's colour, or the ColorStateList stored in
    // the text view's tag.
    if (!TextUtils.isEmpty(smsMessage.getAuthor().getColorText())) {
      ((TextView)vh.findViewById(R.id.text)).setTextColor(Color.parseColor(smsMessage.getAuthor().getColorText()));
    } else {
      ((TextView)vh.findViewById(R.id.text)).setTextColor((ColorStateList)vh.findViewById(R.id.text).getTag(R.id.text));
    }
    // The avatar loads only when a URL is set. Without one, the icon view is not touched in this
    // method.
    if (!TextUtils.isEmpty(smsMessage.getAuthor().getImageUrl()))
    {
      ImageRequest imgReq = ImageLoader.getInstance().load(smsMessage.getAuthor().getImageUrl());
      imgReq.transform(new ImageTransform());
      imgReq.into((ImageView)vh.findViewById(R.id.icon));
    }
    // Text is parsed as HTML. Empty or null text sets an empty string, so text from a recycled row
    // does not stay.
    if (!TextUtils.isEmpty(smsMessage.getText())) {
      ((TextView)vh.findViewById(R.id.text)).setText(Html.fromHtml(smsMessage.getText()));
    } else {
      ((TextView)vh.findViewById(R.id.text)).setText("");
    }
    ((TextView)vh.findViewById(R.id.author)).setText(smsMessage.getAuthor().getName());
    // Every case returns at once. Media that a case does not show stays hidden from the reset
    // above, and the default case shows nothing.
    switch (smsMessage.getMediaType()) {
      case IMAGE:
        if (!TextUtils.isEmpty(smsMessage.getMedia().getUrl()))
        {
          vh.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
          // The height is sms_image_size divided by the media ratio, cast to int, so the box
          // follows the media's proportions. For example, 600 px with a ratio of 1.5 gives 600 /
          // 1.5 = 400 px. The width is not set here.
          vh.findViewById(R.id.image_layout).getLayoutParams().height = ((int)(activity.getResources().getDimensionPixelSize(R.dimen.sms_image_size) / smsMessage.getMedia().getMediaRatio()));
          AppHelper.loadImage((ImageView)vh.findViewById(R.id.image), AppHelper.buildResizedImageUrl(smsMessage.getMedia().getUrl(), activity.getResources().getDimensionPixelSize(R.dimen.sms_image_size), 0, false, false), R.drawable.placeholder);
        }
        return;
      case EMBED: 
        // The embed data is wrapped by HtmlEmbedBuilder and loaded with no base URL into the web
        // view, which the same ViewFinder call makes visible.
        if (!TextUtils.isEmpty(smsMessage.getMedia().getData())) {
          ((WebView)ViewFinder.setVisibilityAndFind(R.id.webview, 0, R.id.webview, vh)).loadDataWithBaseURL(null, HtmlEmbedBuilder.wrap(smsMessage.getMedia().getData()), "text/html", "utf-8", null);
        }
        return;
      case BRIGHTCOVE: 
        // Both the URL, which is loaded as the resized preview image, and the data must be
        // non-empty. If either is missing, no media is shown.
        if ((!TextUtils.isEmpty(smsMessage.getMedia().getUrl())) && (!TextUtils.isEmpty(smsMessage.getMedia().getData())))
        {
          ViewFinder.setVisibilities(vh, R.id.image_layout, 0, R.id.play_layout, 0);
          vh.findViewById(R.id.image_layout).getLayoutParams().height = ((int)(activity.getResources().getDimensionPixelSize(R.dimen.sms_image_size) / smsMessage.getMedia().getMediaRatio()));
          AppHelper.loadImage((ImageView)vh.findViewById(R.id.image), AppHelper.buildResizedImageUrl(smsMessage.getMedia().getUrl(), activity.getResources().getDimensionPixelSize(R.dimen.sms_image_size), 0, false, false), R.drawable.placeholder);
          vh.findViewById(R.id.clickable).setOnClickListener(new WidgetClickListener(1));
        }
        return;
      case GIF: 
        // Unlike the IMAGE case, the GIF URL goes straight to Glide without the resized-URL step.
        // The click handler receives the adapter, the message and the row view.
        if (!TextUtils.isEmpty(smsMessage.getMedia().getUrl()))
        {
          ViewFinder.setVisibilities(vh, R.id.image_layout, 0, R.id.play_layout, 0);
          vh.findViewById(R.id.image_layout).getLayoutParams().height = ((int)(activity.getResources().getDimensionPixelSize(R.dimen.sms_image_size) / smsMessage.getMedia().getMediaRatio()));
          Glide.with(activity).load(smsMessage.getMedia().getUrl()).placeholder(R.drawable.placeholder).into((ImageView)vh.findViewById(R.id.image));
          vh.findViewById(R.id.clickable).setOnClickListener(new ClickHandler(5, this, smsMessage, vh));
        }
        return;
      default:
        return;
    }
  }
  
  /**
   * Binds the rows of the bookmarks list according to getItemViewType: 3 is the search header, 2
   * is a date header and 1 is an ArticleBase card. A type 4 row is only made visible.
   */
  private final void bindBookmarkItem(RecyclerView.ViewHolder holder, int i)
  {
    View view = ((BookmarkViewHolder)holder).itemView;
    BookmarksFragment frg = (BookmarksFragment)data;
    ArrayList displayedItems = frg.displayedItems;
    ArrayList selectedBookmarkItems = frg.selectedBookmarkItems;
    Object item = displayedItems.get(i);
    // Each row is made visible before any type-specific binding. Type 4 rows get nothing else in
    // this method.
    view.setVisibility(View.VISIBLE);
    if (getItemViewType(i) == 3)
    {
      // The clear button shows only while the search field holds text. An empty field gives GONE;
      // "a" gives VISIBLE.
      view.findViewById(R.id.favourites_close).setVisibility(frg.searchField.getText().toString().length() == 0 ? View.GONE : View.VISIBLE);
      return;
    }
    if (getItemViewType(i) == 2)
    {
      ((TextView)view.findViewById(R.id.date)).setText(item.toString());
      return;
    }
    if (getItemViewType(i) == 1)
    {
      // no separator right below a date header
      boolean showSeparator = !((i > 0) && (getItemViewType(i - 1) == 2));
      // In selection mode, the checkbox and the layout_margin background are selected when the
      // article id is in selectedBookmarkItems. Outside selection mode, both are cleared so a
      // recycled card does not keep an old selection.
      if (frg.selectionMode)
      {
        View checkbox = ViewFinder.setVisibilityAndFind(R.id.checkbox, 0, R.id.checkbox, view);
        ArticleBase base = (ArticleBase)item;
        checkbox.setSelected(selectedBookmarkItems.contains(base.getId()));
        view.findViewById(R.id.layout_margin).setSelected(selectedBookmarkItems.contains(base.getId()));
      }
      else
      {
        view.findViewById(R.id.checkbox).setVisibility(View.GONE);
        view.findViewById(R.id.layout_margin).setSelected(false);
      }
      // Visibility is set again from the same flag, so the checkbox always matches selectionMode
      // whichever branch ran.
      view.findViewById(R.id.checkbox).setVisibility(frg.selectionMode ? View.VISIBLE : View.GONE);
      ArticleBase base = (ArticleBase)item;
      // A null item skips the rest of the card binding and keeps whatever the recycled view
      // showed.
      if (base != null)
      {
        // For premium articles currencySuffix is appended before Html.fromHtml, so the suffix is
        // parsed as HTML together with the title.
        StringBuilder titleBuilder = new StringBuilder().append(base.getTitle());
        String premiumIcon;
        if (base.isPremium()) {
          premiumIcon = AppConstants.currencySuffix;
        } else {
          premiumIcon = "";
        }
        CharSequence title = new SpannableString(Html.fromHtml(titleBuilder.append(premiumIcon).toString()));
        if (!TextUtils.isEmpty(base.getHotelReview()))
        {
          // The review text is prefixed by a no-break space, a note sign and another no-break
          // space. Three spans cover its whole length: semibold font, medium text size and the
          // review colour. TextUtils.concat keeps the spans of both parts.
          String review = "\u00a0\u266a\u00a0" + base.getHotelReview();
          SpannableStringBuilder reviewBuilder = new SpannableStringBuilder(review);
          reviewBuilder.setSpan(new TypefaceSpan(FontLoader.getFont(frg.getContext(), R.font.sourcesanspro_semibold)), 0, review.length(), 0);
          reviewBuilder.setSpan(new AbsoluteSizeSpan(frg.getResources().getDimensionPixelSize(R.dimen.default_text_medium_size)), 0, review.length(), 0);
          reviewBuilder.setSpan(new ForegroundColorSpan(frg.getResources().getColor(R.color.hp_hotel_review, null)), 0, review.length(), 0);
          title = TextUtils.concat(title, reviewBuilder);
        }
        ((TextView)view.findViewById(R.id.title)).setText(title);
        String favouriteImage = base.getFavouriteImage();
        if (view.findViewById(R.id.image) != null)
        {
          // The recipe image, when the layout has one, starts hidden so a recycled card does not
          // keep it.
          if (ViewFinder.setVisibilityAndFind(R.id.image, 8, R.id.image_recipe, view) != null) {
            view.findViewById(R.id.image_recipe).setVisibility(View.GONE);
          }
          if (!TextUtils.isEmpty(favouriteImage))
          {
            if (view.findViewById(R.id.image_layout) != null) {
              view.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
            }
            ImageView imageView = (ImageView)view.findViewById(R.id.image);
            // For RECIPE articles the recipe image replaces the standard image, but only in
            // layouts that contain it.
            if ((view.findViewById(R.id.image_recipe) != null) && (base.getInternalType() == ArticleInternalType.RECIPE)) {
              imageView = (ImageView)view.findViewById(R.id.image_recipe);
            }
            // The URL is resized to the measured size of the chosen view. From here favouriteImage
            // holds the resized URL, and the video check below tests that value.
            Size size = AppHelper.getViewSize(imageView);
            imageView.setVisibility(View.VISIBLE);
            favouriteImage = AppHelper.buildResizedImageUrl(favouriteImage, size.getWidth(), size.getHeight(), true, false);
            AppHelper.loadImage(imageView, favouriteImage, R.drawable.placeholder);
          }
          else if (view.findViewById(R.id.image_layout) != null)
          {
            view.findViewById(R.id.image_layout).setVisibility(View.GONE);
          }
        }
        // The label is hidden first, so a recycled card loses an old label. The age is in whole
        // minutes: 0 to 59 shows section_super_hot_time with the count (45 minutes old shows 45),
        // and 60 to 119 shows section_hot_time. A negative age (a future timestamp) or 120 and
        // more leaves it hidden.
        view.findViewById(R.id.hot).setVisibility(View.GONE);
        long l = (System.currentTimeMillis() - base.getCreatedTimestamp()) / 60000L;
        if ((l >= 0L) && (l < 120L))
        {
          view.findViewById(R.id.hot).setVisibility(View.VISIBLE);
          if (l < 60L) {
            ((TextView)view.findViewById(R.id.hot)).setText(frg.getString(R.string.section_super_hot_time, Long.valueOf(l)));
          } else {
            ((TextView)view.findViewById(R.id.hot)).setText(frg.getString(R.string.section_hot_time));
          }
        }
        boolean isVideo = false;
        // The video overlay needs both the layout view and a non-empty image. When it shows,
        // isVideo also suppresses the article type badge below.
        if ((view.findViewById(R.id.hp_video_standard_layout) != null) && (!TextUtils.isEmpty(favouriteImage)))
        {
          if (base.getInternalType() == ArticleInternalType.VIDEO)
          {
            view.findViewById(R.id.hp_video_standard_layout).setVisibility(View.VISIBLE);
            isVideo = true;
          }
          else
          {
            view.findViewById(R.id.hp_video_standard_layout).setVisibility(View.GONE);
          }
        }
        // The type badge shows for an internal type whose gfx id is not -1, unless the video
        // overlay is shown. In every other case it is hidden.
        if ((base.getInternalType() != null) && (base.getInternalType().getGfxId() != -1) && (!isVideo))
        {
          ((ImageView)ViewFinder.setVisibilityAndFind(R.id.article_type_layout, 0, R.id.article_type_gfx, view)).setImageResource(base.getInternalType().getGfxId());
          ((TextView)view.findViewById(R.id.article_type_title)).setText(base.getInternalType().getStringId());
        }
        else
        {
          view.findViewById(R.id.article_type_layout).setVisibility(View.GONE);
        }
        // Uses showSeparator, computed at the top from the row above.
        view.findViewById(R.id.separator).setVisibility(showSeparator ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.clickable).setOnClickListener(new ClickActionListener(24, frg, view, base));
      }
    }
  }
  
  /**
   * Returns the size of the list the branch reads. The screen owns that list and it is read live,
   * so the screen must notify the adapter after changing it.
   */
  @Override
  public final int getItemCount()
  {
    switch (viewType)
    {
    case 0: 
      return ((AiSearchFragment)data).items.size();
    case 1: 
      return ((CommentsFragment)data).displayItems.size();
    case 2: 
      return ((KioskIssuesFragment)data).issues.size();
    case 3: 
      return ((PodcastShowFragment)data).showItems.size();
    case 4: 
      return ((PushListItemsFragment)data).items.size();
    case 5: 
      return ((FavouritesFragment)data).filteredArticles.size();
    case 6: 
      return ((FlashListFragment)data).items.size();
    case 7: 
      return ((SmsActivity)data).messages.size();
    case 8: 
      return ((BookmarksFragment)data).displayedItems.size();
    default: 
      return ((ArrayList)data).size();
    }
  }
  
  /**
   * Returns the row type for one position. viewType 2 and the default branch fall to
   * RecyclerView's base implementation, which returns 0, so their onCreateViewHolder branches
   * receive type 0.
   */
  @Override
  public int getItemViewType(int i)
  {
    switch (viewType)
    {
    case 0: 
      // The AI search row type is stored on each AISearchAdapterItem.
      return ((AISearchAdapterItem)((AiSearchFragment)data).items.get(i)).getType();
    case 1: 
    {
      ArrayList displayItems = ((CommentsFragment)data).displayItems;
      int type;
      // For comments, strings are marker rows: "INNER_LOADING" gives 2, "ADS" gives 3,
      // "RESTRICTION" gives 5, and any other string gives 4. Any non-string is a Comment row, type
      // 1.
      if (displayItems.get(i) instanceof String)
      {
        if (displayItems.get(i).equals("INNER_LOADING")) {
          type = 2;
        } else if (displayItems.get(i).equals("ADS")) {
          type = 3;
        } else if (displayItems.get(i).equals("RESTRICTION")) {
          type = 5;
        } else {
          type = 4;
        }
      }
      else
      {
        type = 1;
      }
      return type;
    }
    case 3: 
      // Podcast, push list and favourites rows carry their own stored type.
      return ((PodcastEpisodeItem)((PodcastShowFragment)data).showItems.get(i)).type;
    case 4: 
      return ((PushListItemsFragment)data).items.get(i).type;
    case 5: 
      return ((ArticleItem)((FavouritesFragment)data).filteredArticles.get(i)).type;
    case 6: 
    {
      ArrayList items = ((FlashListFragment)data).items;
      int type;
      // For flash items, an ArticleBase gives 1, "AD" gives 4, "LOADING" gives 3, and any other
      // item gives 2, a date header string. equals is called on the item, so a null item would
      // throw a NullPointerException.
      if (items.get(i) instanceof ArticleBase) {
        type = 1;
      } else if (items.get(i).equals("AD")) {
        type = 4;
      } else if (items.get(i).equals("LOADING")) {
        type = 3;
      } else {
        type = 2;
      }
      return type;
    }
    case 7: 
      // Left-aligned messages are type 1 and all others are type 2. onCreateViewHolder chooses the
      // left or right bubble layout from this.
      return ((SmsMessage)((SmsActivity)data).messages.get(i)).isLeft() ? 1 : 2;
    case 8: 
    {
      ArrayList displayedItems = ((BookmarksFragment)data).displayedItems;
      // Position 0 is always the search header, whatever displayedItems holds at index 0.
      if (i == 0) {
        return 3;
      }
      // After index 0, an ArticleBase gives 1, a Bundle gives 4, and anything else is a date
      // header, type 2.
      if (displayedItems.get(i) instanceof ArticleBase) {
        return 1;
      }
      if (displayedItems.get(i) instanceof Bundle) {
        return 4;
      }
      return 2;
    }
    default: 
      return super.getItemViewType(i);
    }
  }
  
  /**
   * Fills a recycled holder for one position, using the branch for viewType. Within each branch,
   * the row type from getItemViewType picks what is bound. Several branches hide or reset views
   * explicitly, because the holder may have shown a different item before.
   */
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    switch (viewType)
    {
    case 0: 
    {
      AiSearchFragment fragment = (AiSearchFragment)data;
      View itemView = ((AiSearchViewHolder)holder).itemView;
      int itemViewType = getItemViewType(position);
      if (itemViewType == 1)
      {
        // The separator is hidden only at position 2 and shown on every other normal row.
        itemView.findViewById(R.id.separator).setVisibility(position == 2 ? View.GONE : View.VISIBLE);
        AIItem item = ((AISearchAdapterItem)fragment.items.get(position)).getItem();
        FragmentActivity activity = fragment.getActivity();
        String search = fragment.search;
        // Nothing is bound when the fragment has no activity (a detached fragment returns null) or
        // the item is null. The recycled views then keep their old content.
        if ((activity != null) && (item != null))
        {
          ((TextView)itemView.findViewById(R.id.title)).setText(item.getTitle());
          ((TextView)itemView.findViewById(R.id.source)).setText(activity.getString(R.string.hp_ai_source, Integer.valueOf(item.getSource())));
          if (!TextUtils.isEmpty(item.getImageUrl()))
          {
            AppHelper.loadImage((ImageView)ViewFinder.setVisibilityAndFind(R.id.image, 0, R.id.image, itemView), AppHelper.buildResizedImageUrl(item.getImageUrl(), activity.getResources().getDimensionPixelSize(R.dimen.graphql_image_width), activity.getResources().getDimensionPixelSize(R.dimen.graphql_image_height), true, false), R.drawable.placeholder);
          }
          else
          {
            itemView.findViewById(R.id.image).setVisibility(View.GONE);
          }
          // A timestamp of 0 or less hides the time label.
          if (item.getTimestamp() > 0L)
          {
            itemView.findViewById(R.id.hot).setVisibility(View.VISIBLE);
            // The default text is the formatted date. Age in minutes replaces it: under 60 uses
            // section_super_hot_time with the minutes, under 120 uses section_hot_time, and under
            // 1440 uses section_hot_time_more with whole hours. For example, 300 minutes gives 300
            // / 60 = 5.
            long l = (System.currentTimeMillis() - item.getTimestamp()) / 60000L;
            String dateText = activity.getString(R.string.hp_ai_item_date, ReaderBase.EMPTY_FORMAT.formatter.format(item.getTimestamp()));
            if (l < 60L) {
              dateText = activity.getString(R.string.section_super_hot_time, Long.valueOf(l));
            } else if (l < 120L) {
              dateText = activity.getString(R.string.section_hot_time);
            } else if (l < 1440L) {
              dateText = activity.getString(R.string.section_hot_time_more, Long.valueOf(l / 60L));
            }
            ((TextView)itemView.findViewById(R.id.hot)).setText(dateText);
          }
          else
          {
            itemView.findViewById(R.id.hot).setVisibility(View.GONE);
          }
          // Share opens a system chooser built from the item's title and URL.
          itemView.findViewById(R.id.share).setOnClickListener(v -> activity.startActivity(android.content.Intent.createChooser(AppHelper.createShareIntent(item.getTitle(), item.getUrl()), activity.getString(R.string.share_other_text))));
          if (item.isArticleType())
          {
            // The favourite toggle shows only for article items, and only when no login wall is
            // required. Its start state comes from BookletRepository.isFavourite for the item's
            // id.
            if (!ReaderHelpers.shouldShowFavouriteLoginWall())
            {
              ViewFinder.setVisibilityAndFind(R.id.favourite, 0, R.id.favourite, itemView).setSelected(BookletRepository.isFavourite(activity, item.getGId()));
              itemView.findViewById(R.id.favourite).setOnClickListener(v -> {
                // Toggles the saved state of the article, as the home cards do.
                boolean favourite = !v.isSelected();
                v.setSelected(favourite);
                fr.fentefen.lefigarov3.data.ArticleDatabaseService.requestFavouriteArticle(activity, item.getGId(), favourite);
              });
            }
            else
            {
              itemView.findViewById(R.id.favourite).setVisibility(View.GONE);
            }
          }
          else
          {
            itemView.findViewById(R.id.favourite).setVisibility(View.GONE);
          }
          // The row click gets the activity, the item and the current search text.
          itemView.findViewById(R.id.clickable).setOnClickListener(new ClickActionListener(0, (Object)activity, (Object)item, (Object)search));
        }
      }
      else if (itemViewType == 2)
      {
        // renders the answer text: **bold**, *italic*, "- " bullets, "\n" line breaks and [n] source references
        TextView textView = (TextView)itemView.findViewById(R.id.text);
        Context context = textView.getContext();
        // The whole buffer is parsed again on every bind. Markers are consumed and never copied
        // into the result.
        StringBuilder text = fragment.answerBuffer;
        BillingEventListener sourceListener = new BillingEventListener(fragment, 0);
        SpannableStringBuilder result = new SpannableStringBuilder();
        // index walks the source text. boldStart and italicStart hold the result offset where a
        // style opened, or -1 when it is closed. lineStart is true at the start and after each
        // line break, and only then can a bullet begin.
        int index = 0;
        int boldStart = -1;
        int italicStart = -1;
        boolean lineStart = true;
        parsing:
        while (index < text.length())
        {
          // "**" is tested before a single '*', so a pair always toggles bold and never opens
          // italic twice. Tracing "**a**": bold opens at offset 0, "a" is appended, and bold
          // closes over 0..1.
          if ((index + 2 <= text.length()) && (text.charAt(index) == '*') && (text.charAt(index + 1) == '*'))
          {
            if (boldStart < 0)
            {
              boldStart = result.length();
            }
            else
            {
              // An empty pair such as "****" adds no span, because nothing was appended after the
              // opening marker.
              if (result.length() > boldStart) {
                // SPAN_EXCLUSIVE_EXCLUSIVE, so text appended after the closing marker does not
                // extend the style.
                result.setSpan(new StyleSpan(Typeface.BOLD), boldStart, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
              boldStart = -1;
            }
            index += 2;
            continue;
          }
          char charAt = text.charAt(index);
          if (charAt == '*')
          {
            // A single '*' toggles italic the same way bold is toggled: it opens at the current
            // result length and closes with a span when text lies between.
            if (italicStart < 0)
            {
              italicStart = result.length();
            }
            else
            {
              if (result.length() > italicStart) {
                result.setSpan(new StyleSpan(Typeface.ITALIC), italicStart, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
              italicStart = -1;
            }
            index++;
            continue;
          }
          if (charAt == '[')
          {
            // Looks for the first ']' after the '['. refEnd stays -1 when there is none.
            int refStart = index + 1;
            int refEnd = -1;
            for (int j = refStart; j < text.length(); j++)
            {
              if (text.charAt(j) == ']')
              {
                refEnd = j;
                break;
              }
            }
            // With no ']', if everything after '[' is digits, or there is nothing after it, the
            // loop stops and the rest is dropped; any open styles are still closed below.
            // Otherwise the '[' falls through and is appended as plain text.
            if (refEnd < 0)
            {
              // an unfinished source reference ends the rendering
              boolean onlyDigits = true;
              for (int j = refStart; j < text.length(); j++)
              {
                if (!Character.isDigit(text.charAt(j)))
                {
                  onlyDigits = false;
                  break;
                }
              }
              if (onlyDigits) {
                break parsing;
              }
            }
            else
            {
              // toIntOrNull gives null for text that is not a number. For "[abc]" the '[' is
              // appended as text, and "abc]" is copied character by character after it.
              Integer sourceRef = StringsKt.toIntOrNull(text.subSequence(refStart, refEnd).toString());
              if (sourceRef != null)
              {
                int sourceNumber = sourceRef;
                // A space goes before the chip unless the result is empty or already ends in
                // whitespace. For example, "see[3]." renders as "see ", the chip for 3, " ", then
                // ".".
                if ((result.length() > 0) && (!CharsKt.isWhitespace(BlankCheckUtils.lastChar(result)))) {
                  result.append(' ');
                }
                String sourceText = context.getString(R.string.hp_ai_source, sourceRef);
                int spanStart = result.length();
                result.append(sourceText);
                // Both spans are exclusive and cover exactly the chip text. The click span carries
                // the source number and a listener built on the fragment.
                result.setSpan(new RoundedBackgroundSpan(context, sourceText), spanStart, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.setSpan(new AiItemClickSpan(sourceNumber, sourceListener), spanStart, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.append(' ');
                index = refEnd + 1;
                lineStart = false;
                continue;
              }
            }
          }
          // A bullet needs "- " at the start of a line: "- a" becomes "• a", and "x - a" is copied
          // unchanged. A '*' marker consumed at the start of a line leaves lineStart true.
          if ((lineStart) && (charAt == '-') && (index + 1 < text.length()) && (text.charAt(index + 1) == ' '))
          {
            result.append("\u2022 ");
            index += 2;
            lineStart = false;
            continue;
          }
          // A literal backslash followed by 'n', two source characters, ends a line just like a
          // real newline.
          if ((charAt == '\\') && (index + 1 < text.length()) && (text.charAt(index + 1) == 'n'))
          {
            result.append('\n');
            index += 2;
            lineStart = true;
            continue;
          }
          // Carriage returns are dropped. Every other character is copied, and only a newline sets
          // lineStart again.
          if (charAt != '\r')
          {
            if (charAt == '\n')
            {
              result.append('\n');
              lineStart = true;
            }
            else
            {
              result.append(charAt);
              lineStart = false;
            }
          }
          index++;
        }
        // Markers left open at the end style everything after them, so "**abc" shows "abc" in
        // bold.
        if ((boldStart >= 0) && (result.length() > boldStart)) {
          result.setSpan(new StyleSpan(Typeface.BOLD), boldStart, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if ((italicStart >= 0) && (result.length() > italicStart)) {
          result.setSpan(new StyleSpan(Typeface.ITALIC), italicStart, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(result);
        // A movement method is needed for clickable spans to receive taps. A highlight colour of
        // 0, fully transparent, hides the press highlight.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
      }
      else if (itemViewType == 4)
      {
        // The feedback block is hidden once feedbackId equals requestId and shown otherwise.
        itemView.findViewById(R.id.ai_search_useful_layout).setVisibility(fragment.feedbackId != fragment.requestId ? View.VISIBLE : View.GONE);
        TextView resultsView = (TextView)itemView.findViewById(R.id.ai_search_results);
        int pendingCount = fragment.pendingCount;
        // A pendingCount below 2 picks hp_ai_inner_result_number_other, otherwise
        // hp_ai_inner_result_number_many. Either is formatted with the count and placed inside
        // hp_ai_inner_result_rest, then parsed as HTML.
        resultsView.setText(Html.fromHtml(fragment.getString(R.string.hp_ai_inner_result_rest, fragment.getString(pendingCount < 2 ? R.string.hp_ai_inner_result_number_other : R.string.hp_ai_inner_result_number_many, Integer.valueOf(pendingCount)))));
      }
      return;
    }
    case 1: 
    {
      CommentsItemViewHolder commentHolder = (CommentsItemViewHolder)holder;
      CommentsFragment fragment = (CommentsFragment)data;
      ArrayList displayItems = fragment.displayItems;
      int itemViewType = getItemViewType(position);
      if (itemViewType == 1)
      {
        Comment comment = (Comment)displayItems.get(position);
        View commentView = commentHolder.itemView;
        // bindCommentView fills the comment content. This method then adjusts separators, margins,
        // thread lines and the reply controls.
        CommentsFragment.bindCommentView(commentView, comment);
        commentView.findViewById(R.id.separator).setVisibility(comment.isFirst() ? View.GONE : View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)commentView.findViewById(R.id.margin_view).getLayoutParams();
        // Only the last row gets article_empty_space_bottom as its bottom margin. A first comment
        // at level 0 gets activity_one_and_half_margin on top, and all other rows get 0.
        if (position == displayItems.size() - 1) {
          layoutParams.bottomMargin = fragment.getResources().getDimensionPixelSize(R.dimen.article_empty_space_bottom);
        } else {
          layoutParams.bottomMargin = 0;
        }
        if ((comment.isFirst()) && (comment.getLevel() == 0)) {
          layoutParams.topMargin = fragment.getResources().getDimensionPixelSize(R.dimen.activity_one_and_half_margin);
        } else {
          layoutParams.topMargin = 0;
        }
        // Level 1 shows the main thread line. Level 2 or more also shows the second line, and each
        // line gets activity_triple_margin below it when the comment is the last at that level.
        // Level 0 hides both lines.
        if (comment.getLevel() > 0)
        {
          commentView.findViewById(R.id.main_line).setVisibility(View.VISIBLE);
          ViewGroup.MarginLayoutParams lineParams = (ViewGroup.MarginLayoutParams)commentView.findViewById(R.id.main_line).getLayoutParams();
          if (comment.isLastLevel1()) {
            lineParams.bottomMargin = fragment.getResources().getDimensionPixelSize(R.dimen.activity_triple_margin);
          } else {
            lineParams.bottomMargin = 0;
          }
          if (comment.getLevel() > 1)
          {
            commentView.findViewById(R.id.second_line).setVisibility(View.VISIBLE);
            if (comment.isLastLevel2()) {
              ((ViewGroup.MarginLayoutParams)commentView.findViewById(R.id.second_line).getLayoutParams()).bottomMargin = fragment.getResources().getDimensionPixelSize(R.dimen.activity_triple_margin);
            } else {
              ((ViewGroup.MarginLayoutParams)commentView.findViewById(R.id.second_line).getLayoutParams()).bottomMargin = 0;
            }
          }
          else
          {
            commentView.findViewById(R.id.second_line).setVisibility(View.GONE);
          }
        }
        else
        {
          ViewFinder.setVisibilities(commentView, R.id.main_line, 8, R.id.second_line, 8);
        }
        // Reply is hidden for comments deeper than level 1.
        commentView.findViewById(R.id.comments_reply_full_layout).setVisibility(comment.getLevel() > 1 ? View.GONE : View.VISIBLE);
        // With replies, the expand control shows the count through the comments_responses plural,
        // for example 3 gives the plural form for 3. Its arrow's selected state follows
        // isExpanded.
        if (comment.getRepliedCount() > 0)
        {
          ViewFinder.setVisibilityAndFind(R.id.comments_more_full_layout, 0, R.id.more_gfx, commentView).setSelected(comment.isExpanded());
          ((TextView)commentView.findViewById(R.id.more)).setText(fragment.getResources().getQuantityString(R.plurals.comments_responses, comment.getRepliedCount(), Integer.valueOf(comment.getRepliedCount())));
          commentView.findViewById(R.id.more_layout).setOnClickListener(new ClickActionHandler(3, this, comment));
        }
        else
        {
          commentView.findViewById(R.id.comments_more_full_layout).setVisibility(View.GONE);
        }
        commentView.findViewById(R.id.comment_reply).setOnClickListener(new CommentClickListener(this, comment, 0));
        commentView.findViewById(R.id.comment_report).setOnClickListener(new CommentClickListener(this, comment, 1));
      }
      else if (itemViewType == 3)
      {
        // The banner ad request is made on every bind of an ad row.
        AdRequestHelper.loadBannerAd(fragment.getActivity(), commentHolder.itemView, AdsHelper.buildAdUnitPath(1, AdsHelper.getDefaultAdUnitKey()), 1, null, fragment.url, new AdLoadedCallback(this, 7), fragment.subscriptions, null, 1, 0);
      }
      else if (itemViewType == 4)
      {
        // Binding the loading row, any string not matched by the other markers, calls loadComments
        // each time it binds.
        fragment.loadComments();
      }
      else if (itemViewType == 5)
      {
        fragment.updateRestrictionViews();
      }
      return;
    }
    case 2: 
    {
      KioskViewHolder kioskHolder = (KioskViewHolder)holder;
      KioskIssuesFragment fragment = (KioskIssuesFragment)data;
      Issue issue = (Issue)fragment.issues.get(position);
      View kioskView = kioskHolder.itemView;
      Long date = issue.getDate();
      ((TextView)kioskView.findViewById(R.id.kiosk_date)).setText(KioskDownloadCache.DATE_FORMAT.format(new Date(date != null ? date.longValue() : 0L)));
      AppHelper.loadImage((ImageView)kioskView.findViewById(R.id.kiosk_gfx), issue.getThumbnail(), R.drawable.placeholder);
      // The first issue has no separator above it.
      kioskView.findViewById(R.id.kiosk_separator).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
      kioskView.findViewById(R.id.kiosk_clickable).setOnClickListener(new KioskClickListener(fragment, issue, 0));
      // The checkbox reflects whether the issue id is in selectedIds, and it is visible only in
      // removeMode.
      kioskView.findViewById(R.id.kiosk_checkbox).setSelected(fragment.selectedIds.contains(issue.getId()));
      kioskView.findViewById(R.id.kiosk_checkbox).setOnClickListener(new KioskClickListener(fragment, issue, 1));
      if (fragment.removeMode) {
        kioskView.findViewById(R.id.kiosk_checkbox).setVisibility(View.VISIBLE);
      } else {
        kioskView.findViewById(R.id.kiosk_checkbox).setVisibility(View.GONE);
      }
      return;
    }
    case 3: 
    {
      PodcastShowItemViewHolder podcastHolder = (PodcastShowItemViewHolder)holder;
      View itemView = podcastHolder.itemView;
      PodcastShowFragment fragment = (PodcastShowFragment)data;
      PodcastEpisodeItem episodeItem = (PodcastEpisodeItem)fragment.showItems.get(position);
      int itemViewType = getItemViewType(position);
      if (itemViewType == 1)
      {
        // The show header stays unbound until the fragment's show is set.
        if (fragment.show != null)
        {
          TextView titleView = (TextView)itemView.findViewById(R.id.title);
          PodcastShow show = fragment.show;
          titleView.setText(Html.fromHtml(show.getTitle()));
          PodcastShow imageShow = fragment.show;
          PhotoItem photo;
          Image image;
          String url;
          // The image loads only when the show, photo, image and a non-empty URL all exist.
          // Otherwise the placeholder is set, so a recycled header does not keep an old image.
          if ((imageShow != null) && ((photo = imageShow.getPhoto()) != null) && ((image = photo.getImage()) != null) && ((url = image.getUrl()) != null) && (url.length() > 0))
          {
            ImageView imageView = (ImageView)itemView.findViewById(R.id.image);
            PodcastShow loadShow = fragment.show;
            PhotoItem loadPhoto;
            Image loadImage;
            String loadUrl;
            if ((loadShow != null) && ((loadPhoto = loadShow.getPhoto()) != null) && ((loadImage = loadPhoto.getImage()) != null)) {
              loadUrl = loadImage.getUrl();
            } else {
              loadUrl = null;
            }
            AppHelper.loadImage(imageView, loadUrl, R.drawable.placeholder);
          }
          else
          {
            ((ImageView)itemView.findViewById(R.id.image)).setImageResource(R.drawable.placeholder);
          }
          PodcastShow colorShow = fragment.show;
          if (colorShow != null)
          {
            PhotoItem colorPhoto = colorShow.getPhoto();
            if (colorPhoto != null)
            {
              Image colorImage = colorPhoto.getImage();
              if (colorImage != null)
              {
                String dominantColor = colorImage.getDominantColor();
                // The dominant colour sets the header background. A value Color.parseColor cannot
                // parse throws, the exception is logged, and the background stays as it was.
                if ((dominantColor != null) && (dominantColor.length() > 0)) {
                  try
                  {
                    View background = itemView.findViewById(R.id.background);
                    PodcastShow backgroundShow = fragment.show;
                    PhotoItem backgroundPhoto;
                    Image backgroundImage;
                    String backgroundColor;
                    if ((backgroundShow != null) && ((backgroundPhoto = backgroundShow.getPhoto()) != null) && ((backgroundImage = backgroundPhoto.getImage()) != null)) {
                      backgroundColor = backgroundImage.getDominantColor();
                    } else {
                      backgroundColor = null;
                    }
                    background.setBackgroundColor(Color.parseColor(backgroundColor));
                  }
                  catch (Exception e)
                  {
                    AppHelper.logError(e);
                  }
                }
              }
            }
          }
          PodcastShow descriptionShow = fragment.show;
          String description;
          // The description is shown as HTML only when non-empty, and otherwise both it and its
          // "more" control are hidden.
          if ((descriptionShow != null) && ((description = descriptionShow.getDescription()) != null) && (description.length() > 0))
          {
            TextView descriptionView = (TextView)itemView.findViewById(R.id.description);
            descriptionView.setVisibility(View.VISIBLE);
            PodcastShow textShow = fragment.show;
            descriptionView.setText(Html.fromHtml(textShow != null ? textShow.getDescription() : null));
            View moreView = itemView.findViewById(R.id.description_more);
            moreView.setOnClickListener(new ClickActionListener(20, descriptionView, itemView, fragment));
            // The runnable is queued with post, so it runs later on the UI thread and not during
            // this bind.
            descriptionView.post(new TaskRunnable4(21, descriptionView, moreView));
          }
          else
          {
            ViewFinder.setVisibilities(itemView, R.id.description, 8, R.id.description_more, 8);
          }
          // Subscribe state is bound first, then the subscribe click is wired.
          fragment.bindSubscribeState(itemView);
          itemView.findViewById(R.id.subscribe_clickable).setOnClickListener(new ClickDispatcher2(7, fragment, itemView));
        }
      }
      else if (itemViewType == 2)
      {
        TextView titleView = (TextView)itemView.findViewById(R.id.title);
        if (titleView != null) {
          titleView.setText(fragment.getString(R.string.podcast_show_all_episodes));
        }
      }
      else if (itemViewType == 3)
      {
        // The episode at position 2 has no separator above it.
        if (position == 2) {
          itemView.findViewById(R.id.separator).setVisibility(View.GONE);
        } else {
          itemView.findViewById(R.id.separator).setVisibility(View.VISIBLE);
        }
        PodcastEpisode episode = episodeItem.episode;
        PodcastPlayerView mediaController = fragment.impressionTracker;
        // The episode helper is passed only when impressionTracker exists, and null otherwise.
        ViewStyleUtils.bindEpisodeView(podcastHolder.itemView, episode, fragment.episodes, fragment, mediaController != null ? (PodcastEpisodeDisplayHelper)mediaController.episodeHelper : null, fragment.getActivity(), fragment.impressionTracker, false);
      }
      else if ((itemViewType == 4) && (!fragment.loading))
      {
        // loads the next page of episodes in the background
        fragment.loading = true;
        // page uses post-increment, so the request carries the current page while the field moves
        // to the next. loading is set before the slug check, so it is set even when no work is
        // enqueued.
        String slugId = fragment.slugId;
        int page = fragment.page++;
        if ((slugId != null) && (slugId.length() > 0))
        {
          // The worker input is a map with keys slug_id and page. For example, slug "abc" on the
          // first load sends the page value the field held before this bind.
          LinkedHashMap params = new LinkedHashMap();
          params.put("slug_id", slugId);
          params.put("page", page);
          WorkData inputData = new WorkData(params);
          WorkDataHelper.validate(inputData);
          OneTimeWorkBuilder workBuilder = new OneTimeWorkBuilder(GraphQLPodcastShowEpisodesWorker.class);
          workBuilder.workSpec.input = inputData;
          WorkItem request = workBuilder.build();
          WorkManagerHolder workManager = WorkManagerHolder.getInstance();
          // When no WorkManager instance exists, an error is logged and the request is not
          // enqueued.
          if (workManager != null) {
            workManager.enqueue(request);
          } else {
            Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
          }
        }
      }
      return;
    }
    case 4: 
    {
      PushListViewHolder pushHolder = (PushListViewHolder)holder;
      View itemView = pushHolder.itemView;
      PushListItemsFragment fragment = (PushListItemsFragment)data;
      ArrayList items = fragment.items;
      PushListItem pushItem = (PushListItem)items.get(position);
      HPItem hpItem = pushItem.item;
      int itemViewType = getItemViewType(position);
      if (itemViewType == 2)
      {
        // Header rows show the stored header text, when the layout has a title view.
        TextView titleView = (TextView)itemView.findViewById(R.id.title);
        if (titleView != null) {
          titleView.setText(pushItem.header);
        }
      }
      else if (itemViewType == 3)
      {
        ArticleBaseLinkProfile item;
        if (hpItem != null) {
          item = hpItem.getItem();
        } else {
          item = null;
        }
        FragmentActivity activity = fragment.getActivity();
        ArticleBaseLinkProfile profile = hpItem != null ? hpItem.getItem() : null;
        long timestamp = 0L;
        // The timestamp stays 0 when there is no other-item object or it has no timestamp.
        OtherHpItemObject otherHpItemObject = hpItem.getOtherHpItemObject();
        if (otherHpItemObject != null)
        {
          Long itemTimestamp = otherHpItemObject.getTimestamp();
          if (itemTimestamp != null) {
            timestamp = itemTimestamp;
          }
        }
        // The last argument is true when the row above is also an article row, type 3.
        ArticlePushHistoryBinder.bindArticle(activity, itemView, fragment.mediaController, fragment, fragment, profile, timestamp, (position > 0) && (((PushListItem)items.get(position - 1)).type == 3));
        // The row click gets the item's link profile and the fragment.
        itemView.findViewById(R.id.clickable).setOnClickListener(new ClickDispatcher2(8, item, fragment));
      }
      return;
    }
    case 5: 
    {
      View itemView = ((FavouriteViewHolder)holder).itemView;
      FavouritesFragment fragment = (FavouritesFragment)data;
      ArrayList filteredArticles = fragment.filteredArticles;
      ArrayList selectedArticleIds = fragment.selectedArticleIds;
      ArticleItem articleItem = (ArticleItem)filteredArticles.get(position);
      itemView.setVisibility(View.VISIBLE);
      // Type 3 is the search header, type 2 a date header, type 1 an article card and type 4 the
      // login banner.
      if (getItemViewType(position) == 3)
      {
        if (fragment.searchInput != null)
        {
          itemView.findViewById(R.id.favourites_close).setVisibility(fragment.searchInput.getText().toString().length() != 0 ? View.VISIBLE : View.GONE);
          // isTooltipShown is consumed once: the first bind after it is set clears it and focuses
          // the search input.
          if (fragment.isTooltipShown)
          {
            fragment.isTooltipShown = false;
            fragment.searchInput.requestFocus();
          }
        }
      }
      else if (getItemViewType(position) == 2)
      {
        ((TextView)itemView.findViewById(R.id.date)).setText(articleItem.date);
      }
      else if (getItemViewType(position) == 1)
      {
        ArticleBase article = articleItem.article;
        // no separator right below a date header
        boolean showSeparator = !((position > 0) && (getItemViewType(position - 1) == 2));
        // The selection handling matches the bookmarks list: in selection mode, selection follows
        // selectedArticleIds; outside it, both the checkbox and the row background are cleared.
        if (fragment.isSelectionMode)
        {
          ViewFinder.setVisibilityAndFind(R.id.checkbox, 0, R.id.checkbox, itemView).setSelected(selectedArticleIds.contains(article.getId()));
          itemView.findViewById(R.id.layout_margin).setSelected(selectedArticleIds.contains(article.getId()));
        }
        else
        {
          itemView.findViewById(R.id.checkbox).setVisibility(View.GONE);
          itemView.findViewById(R.id.layout_margin).setSelected(false);
        }
        itemView.findViewById(R.id.checkbox).setVisibility(fragment.isSelectionMode ? View.VISIBLE : View.GONE);
        if (article != null)
        {
          StringBuilder titleBuilder = new StringBuilder().append(article.getTitle());
          String premiumIcon;
          if (article.isPremium()) {
            premiumIcon = AppConstants.currencySuffix;
          } else {
            premiumIcon = "";
          }
          CharSequence title = new SpannableString(Html.fromHtml(titleBuilder.append(premiumIcon).toString()));
          if (!TextUtils.isEmpty(article.getHotelReview()))
          {
            String review = "\u00a0\u266a\u00a0" + article.getHotelReview();
            SpannableStringBuilder reviewBuilder = new SpannableStringBuilder(review);
            reviewBuilder.setSpan(new TypefaceSpan(FontLoader.getFont(fragment.getContext(), R.font.sourcesanspro_semibold)), 0, review.length(), 0);
            reviewBuilder.setSpan(new AbsoluteSizeSpan(fragment.getResources().getDimensionPixelSize(R.dimen.default_text_medium_size)), 0, review.length(), 0);
            reviewBuilder.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.hp_hotel_review, null)), 0, review.length(), 0);
            title = TextUtils.concat(title, reviewBuilder);
          }
          ((TextView)itemView.findViewById(R.id.title)).setText(title);
          String favouriteImage = article.getFavouriteImage();
          if (itemView.findViewById(R.id.image) != null)
          {
            if (ViewFinder.setVisibilityAndFind(R.id.image, 8, R.id.image_recipe, itemView) != null) {
              itemView.findViewById(R.id.image_recipe).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(favouriteImage))
            {
              if (itemView.findViewById(R.id.image_layout) != null) {
                itemView.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
              }
              ImageView imageView = (ImageView)itemView.findViewById(R.id.image);
              if ((itemView.findViewById(R.id.image_recipe) != null) && (article.getInternalType() == ArticleInternalType.RECIPE)) {
                imageView = (ImageView)itemView.findViewById(R.id.image_recipe);
              }
              Size size = AppHelper.getViewSize(imageView);
              imageView.setVisibility(View.VISIBLE);
              favouriteImage = AppHelper.buildResizedImageUrl(favouriteImage, size.getWidth(), size.getHeight(), true, false);
              AppHelper.loadImage(imageView, favouriteImage, R.drawable.placeholder);
            }
            else if (itemView.findViewById(R.id.image_layout) != null)
            {
              itemView.findViewById(R.id.image_layout).setVisibility(View.GONE);
            }
          }
          // The hot label and the reading time both start hidden. The hot label wins when the
          // article is under 120 minutes old.
          if (ViewFinder.setVisibilityAndFind(R.id.hot, 8, R.id.reading_time_layout, itemView) != null) {
            itemView.findViewById(R.id.reading_time_layout).setVisibility(View.GONE);
          }
          long l = (System.currentTimeMillis() - article.getCreatedTimestamp()) / 60000L;
          if ((l >= 0L) && (l < 120L))
          {
            itemView.findViewById(R.id.hot).setVisibility(View.VISIBLE);
            if (l < 60L) {
              ((TextView)itemView.findViewById(R.id.hot)).setText(fragment.getString(R.string.section_super_hot_time, Long.valueOf(l)));
            } else {
              ((TextView)itemView.findViewById(R.id.hot)).setText(fragment.getString(R.string.section_hot_time));
            }
          }
          else if (itemView.findViewById(R.id.reading_time_layout) != null)
          {
            String readingTimeText = article.getReadingTimeText();
            if (!TextUtils.isEmpty(readingTimeText)) {
              ((TextView)ViewFinder.setVisibilityAndFind(R.id.reading_time_layout, 0, R.id.reading_time, itemView)).setText(fragment.getString(R.string.article_reading_time, readingTimeText));
            }
          }
          boolean isVideo = false;
          if ((itemView.findViewById(R.id.hp_video_standard_layout) != null) && (!TextUtils.isEmpty(favouriteImage)))
          {
            if (article.getInternalType() == ArticleInternalType.VIDEO)
            {
              itemView.findViewById(R.id.hp_video_standard_layout).setVisibility(View.VISIBLE);
              isVideo = true;
            }
            else
            {
              itemView.findViewById(R.id.hp_video_standard_layout).setVisibility(View.GONE);
            }
          }
          if ((article.getInternalType() != null) && (article.getInternalType().getGfxId() != -1) && (!isVideo))
          {
            ((ImageView)ViewFinder.setVisibilityAndFind(R.id.article_type_layout, 0, R.id.article_type_gfx, itemView)).setImageResource(article.getInternalType().getGfxId());
            ((TextView)itemView.findViewById(R.id.article_type_title)).setText(article.getInternalType().getStringId());
          }
          else
          {
            itemView.findViewById(R.id.article_type_layout).setVisibility(View.GONE);
          }
          itemView.findViewById(R.id.separator).setVisibility(showSeparator ? View.VISIBLE : View.GONE);
          itemView.findViewById(R.id.clickable).setOnClickListener(new ClickActionListener(22, fragment, itemView, article));
          // Article actions get the fragment's media connection and the "savedArticle" origin label.
          HomeSectionFragment.bindArticleActions(itemView, fragment.getActivity(), fragment.mediaBrowser, fragment, null, article, false, true, "savedArticle");
        }
      }
      else if (getItemViewType(position) == 4)
      {
        // In selection mode the banner's right margin is the checkbox size plus default padding,
        // for example 24 + 16 = 40 px. Outside selection mode it is 0, so a recycled banner is
        // reset.
        int rightMargin = 0;
        if (fragment.isSelectionMode)
        {
          int padding = fragment.getResources().getDimensionPixelSize(R.dimen.default_items_padding);
          rightMargin = fragment.getResources().getDimensionPixelSize(R.dimen.favourite_checkbox_size) + padding;
        }
        ((ViewGroup.MarginLayoutParams)itemView.findViewById(R.id.bookmark_login_main_view).getLayoutParams()).rightMargin = rightMargin;
      }
      return;
    }
    case 6: 
    {
      FlashViewHolder flashHolder = (FlashViewHolder)holder;
      FlashListFragment fragment = (FlashListFragment)data;
      ArrayList items = fragment.items;
      View itemView = flashHolder.itemView;
      int itemViewType = getItemViewType(position);
      if (itemViewType == 1)
      {
        // bindArticle receives the fragment's categoryId together with the article.
        FlashListFragment.bindArticle(fragment.getActivity(), itemView, (ArticleBase)items.get(position), fragment.categoryId);
        View mainView = itemView.findViewById(R.id.main_view);
        // The row at position 0 gets activity_margin as top padding. Position 1 also gets it when
        // AdBlockChecker.isActive() is false, and every other row gets default_items_padding.
        if ((position != 0) && ((position != 1) || (AdBlockChecker.isActive()))) {
          itemView.findViewById(R.id.main_view).setPadding(mainView.getPaddingLeft(), fragment.getResources().getDimensionPixelSize(R.dimen.default_items_padding), mainView.getPaddingRight(), mainView.getPaddingBottom());
        } else {
          itemView.findViewById(R.id.main_view).setPadding(mainView.getPaddingLeft(), fragment.getResources().getDimensionPixelSize(R.dimen.activity_margin), mainView.getPaddingRight(), mainView.getPaddingBottom());
        }
      }
      else if (itemViewType == 2)
      {
        ((TextView)itemView.findViewById(R.id.title)).setText((String)items.get(position));
        // Date headers also pass -6 to applyTextSizeOffset.
        FlashListFragment.applyTextSizeOffset((TextView)itemView.findViewById(R.id.title), -6);
      }
      else if ((itemViewType == 4) && (fragment.adEnabled))
      {
        // adEnabled is set when an ad holder is created and cleared on its first bind. A rebind of
        // that holder requests no new ad until another ad holder is created.
        fragment.adEnabled = false;
        View adView = flashHolder.itemView;
        AppHelper.getTabletSideMargin(fragment.getActivity());
        fragment.getResources().getDimensionPixelSize(R.dimen.activity_margin);
        if (adView.findViewById(R.id.premium_info) != null) {
          adView.findViewById(R.id.premium_info).setVisibility(View.GONE);
        }
        AdRequestHelper.loadBannerAd(fragment.getActivity(), adView, AdsHelper.buildAdUnitPath(1, AdsHelper.getDefaultAdUnitKey()), 1, null, "http://www.news.example/", new FragmentHolder(15, fragment, adView, false), fragment.subscriptions, null, 1, 2);
      }
      // reaching the last item loads the next page
      if ((position == items.size() - 1) && ((items.size() + 1) / 20 != 20) && (!fragment.hasLoaded))
      {
        fragment.hasLoaded = true;
        // The page number is (position + 1) / 20 with integer division. For the last row at
        // position 39 that is 2.
        int page = (position + 1) / 20;
        fragment.loadPage(page);
        // An analytics event "flash_" plus the page is sent only for pages above 1, for example
        // "flash_2".
        if (page > 1)
        {
          HashMap map = new HashMap();
          map.put("value", "flash_" + page);
          Analytics2.trackEvent(fragment.getActivity(), 6003, map);
        }
      }
      return;
    }
    case 7: 
      bindSmsMessage(holder, position);
      return;
    case 8: 
      bindBookmarkItem(holder, position);
      return;
    default: 
    {
      TutorialViewHolder tutorialHolder = (TutorialViewHolder)holder;
      // Sub- and surtitles are optional resource ids: null hides the view, and otherwise the id's
      // int value is set as text.
      Tutorials tutorials = (Tutorials)((ArrayList)data).get(position);
      Number subTitle = tutorials.getSubTitle();
      TutorialBinding binding = tutorialHolder.binding;
      TextView surtitleView = binding.surtitle;
      TextView subtitleView = binding.subtitle;
      if (subTitle != null)
      {
        int subTitleRes = subTitle.intValue();
        ViewExtKt.show(subtitleView);
        subtitleView.setText(subTitleRes);
      }
      else
      {
        ViewExtKt.hide(subtitleView);
      }
      Number surTitle = tutorials.getSurTitle();
      if (surTitle != null)
      {
        int surTitleRes = surTitle.intValue();
        ViewExtKt.show(surtitleView);
        surtitleView.setText(surTitleRes);
      }
      else
      {
        ViewExtKt.hide(surtitleView);
      }
      TextView titleView = binding.title;
      TextView availableArticlesView = binding.availableArticles;
      titleView.setText(tutorials.getTitle());
      binding.description.setText(tutorials.getDescription());
      binding.image.setImageResource(tutorials.getImage());
      // Only ARTICLES and ARTICLES_LONG_PRESS show the available-articles line, formatted with 2.
      if (CollectionHelper.listOf(new Tutorials[] { Tutorials.ARTICLES, Tutorials.ARTICLES_LONG_PRESS }).contains(tutorials))
      {
        ViewExtKt.show(availableArticlesView);
        availableArticlesView.setText(tutorialHolder.itemView.getContext().getString(R.string.or_articles_plural, Integer.valueOf(2)));
      }
      else
      {
        ViewExtKt.hide(availableArticlesView);
      }
      return;
    }
    }
  }
  
  /**
   * Inflates the layout for a row type within the current branch. Listeners that do not depend on
   * the item are attached here once per created view and are not attached again on rebinds.
   */
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
  {
    switch (viewType)
    {
    case 0: 
    {
      View view;
      // For AI search, type 2 is answer text, 3 is the old search link, 4 is the disclaimer with
      // yes/no feedback, and anything else is a normal item.
      if (type == 2)
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.ai_search_text_item);
      }
      else if (type == 3)
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.view_ai_search_old_way_item);
        view.findViewById(R.id.search_ai_old_way).setOnClickListener(new OldSearchClickListener(this, 1));
      }
      else if (type == 4)
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.view_ai_search_middle_disclaimer);
        view.findViewById(R.id.ai_search_useful_yes).setOnClickListener(new AiFeedbackClickListener(this, view, 0));
        view.findViewById(R.id.ai_search_useful_no).setOnClickListener(new AiFeedbackClickListener(this, view, 1));
      }
      else
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.ai_search_normal_item);
      }
      return new AiSearchViewHolder(view);
    }
    case 1: 
    {
      CommentsFragment fragment = (CommentsFragment)data;
      View view;
      // Type 3 is an ad container. Types 2 and 4 are both spinners tinted with
      // primary_grey_color3, and only type 4 is tagged "LOADING".
      if (type == 3)
      {
        view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_combined_ads_small, parent, false);
      }
      else if ((type == 2) || (type == 4))
      {
        view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_comment_spinner, parent, false);
        Drawable indeterminateDrawable = ((ProgressBar)view.findViewById(R.id.spinner)).getIndeterminateDrawable();
        int color = fragment.getResources().getColor(R.color.primary_grey_color3, null);
        indeterminateDrawable.setColorFilter(new LightingColorFilter(-16777216, color));
        if (type == 4) {
          view.setTag("LOADING");
        }
      }
      else if (type == 5)
      {
        view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_comments_restricted_full, parent, false);
        // Every paywall button uses the fragment as its click listener. The inflated view is kept
        // in restrictedView for later updates.
        view.findViewById(R.id.login_button_connect).setOnClickListener(fragment);
        view.findViewById(R.id.login_button_connect_simple_subscribe).setOnClickListener(fragment);
        view.findViewById(R.id.premium_create_account).setOnClickListener(fragment);
        view.findViewById(R.id.premium_create_account_simple_subscribe).setOnClickListener(fragment);
        view.findViewById(R.id.restriction_block_half_price_subscribe).setOnClickListener(fragment);
        view.findViewById(R.id.restriction_anniversary_subscribe).setOnClickListener(fragment);
        view.findViewById(R.id.restriction_block_half_price_login).setOnClickListener(fragment);
        view.findViewById(R.id.restriction_anniversary_connect).setOnClickListener(fragment);
        ReaderHelpers.applyPaywallColors(view);
        ReaderHelpers.bindSimpleSubscribePaywall(view);
        fragment.restrictedView = view;
      }
      else
      {
        view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_single_comment, parent, false);
        TextView commentView = (TextView)view.findViewById(R.id.comment);
        int sizeIndex = AppHelper.getNewFontSize(commentView.getContext());
        // Comment text size is the first entry of the row chosen by the font size setting, minus
        // 2. For example, an entry of 18 gives 16.
        commentView.setTextSize(AppConstants.deeplinkRanges[sizeIndex][0] - 2);
        view.setTag("COMMENT");
      }
      return new CommentsItemViewHolder(view);
    }
    case 2: 
    {
      // The kiosk branch ignores the row type.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_menu_kiosk_item, parent, false);
      return new KioskViewHolder(view);
    }
    case 3: 
    {
      // Type 1 inflates podcast_show_episodes_top_header, type 2 graphql_hp_show_header, 4 a
      // spinner and 5 a bottom space; every other type gets the episode layout.
      int layoutId = type != 1
          ? type != 2
          ? type != 4
          ? type != 5 ? R.layout.graphql_hp_podcast_episode : R.layout.view_podcast_bottom_space_empty
          : R.layout.view_spinner_view_new : R.layout.graphql_hp_show_header
          : R.layout.podcast_show_episodes_top_header;
      View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
      return new PodcastShowItemViewHolder(view);
    }
    case 4: 
    {
      // Normal rows, including type 3, use the tablet layout when debugEnabled is set. Types 1, 2
      // and 4 override this with the header, date and bottom-space layouts.
      int layoutId = AppConstants.debugEnabled ? R.layout.graphql_hp_normal_tablet : R.layout.graphql_hp_normal;
      if (type == 1) {
        layoutId = R.layout.graphql_hp_push_list_header;
      } else if (type == 2) {
        layoutId = R.layout.card_push_list_date;
      } else if (type == 4) {
        layoutId = R.layout.view_push_list_bottom_space_empty;
      }
      View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
      return new PushListViewHolder(view);
    }
    case 5: 
    {
      FavouritesFragment fragment = (FavouritesFragment)data;
      View view;
      if (type == 1)
      {
        view = LayoutInflater.from(parent.getContext()).inflate(AppConstants.debugEnabled ? R.layout.card_two_bookmarks_tablet : R.layout.card_two_bookmarks, parent, false);
      }
      else if (type == 5)
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.view_two_bookmarks_end_empty);
      }
      else if (type == 4)
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.card_bookmark_login);
        ((TextView)view.findViewById(R.id.bookmark_login_info)).setText(AppConstants.appConfiguration.getFavoriteBannerText());
        ((TextView)view.findViewById(R.id.bookmark_login_connect)).setText(Html.fromHtml(fragment.getString(R.string.hp_bookmarks_login)));
        view.findViewById(R.id.bookmark_login_connect).setOnClickListener(new LoginClickListener(this, 0));
        view.findViewById(R.id.bookmark_login_create_account).setOnClickListener(new LoginClickListener(this, 1));
      }
      else if (type == 3)
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.view_two_bookmarks_search);
        // The search field is stored in the fragment and gets its text watcher once per created
        // header, not per bind.
        view.findViewById(R.id.favourites_close).setOnClickListener(new SearchClearClickListener(fragment, 1));
        (fragment.searchInput = (EditText)view.findViewById(R.id.search_edit_text)).addTextChangedListener(new SwitchingTextWatcher(this, 8));
      }
      else
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.view_two_bookmarks_date);
      }
      return new FavouriteViewHolder(view);
    }
    case 6: 
    {
      FlashListFragment fragment = (FlashListFragment)data;
      View view;
      if (type == 2)
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.card_new_flash_date);
      }
      else if (type == 3)
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.view_spinner_view);
        Drawable indeterminateDrawable = ((ProgressBar)view.findViewById(R.id.spinner)).getIndeterminateDrawable();
        int color = fragment.getResources().getColor(R.color.primary_grey_color3, null);
        indeterminateDrawable.setColorFilter(new LightingColorFilter(-16777216, color));
      }
      else if (type == 4)
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.view_combined_ads_small);
        // Marks that the next bind of an ad row should request an ad.
        fragment.adEnabled = true;
      }
      else
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.card_new_flash);
      }
      return new FlashViewHolder(view);
    }
    case 7: 
    {
      View view;
      if (type == 1)
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.view_sms_left);
      }
      else
      {
        // The right-hand bubble also changes main_view's gravity in its LinearLayout.
        view = BooleanToStringHelper.inflate(parent, R.layout.view_sms_right);
        ((LinearLayout.LayoutParams)view.findViewById(R.id.main_view).getLayoutParams()).gravity = 5;
      }
      // The layout's own background and text colours are kept so that a rebind can restore them.
      view.findViewById(R.id.main_view).setTag(R.id.main_view, view.findViewById(R.id.main_view).getBackground());
      // The text's colours are saved the same way, so bindSmsMessage can put them back when a
      // message has no author text colour.
      view.findViewById(R.id.text).setTag(R.id.text, ((TextView)view.findViewById(R.id.text)).getTextColors());
      WebView webView = (WebView)view.findViewById(R.id.webview);
      // JavaScript is enabled and UTF-8 is the default encoding, for the embed HTML loaded in
      // bindSmsMessage.
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setDefaultTextEncodingName("utf-8");
      webView.setWebChromeClient(new WebChromeClient());
      webView.setWebViewClient(new WebViewClient());
      return new SmsViewHolder(view);
    }
    case 8: 
    {
      BookmarksFragment fragment = (BookmarksFragment)data;
      View view;
      if (type == 1)
      {
        view = LayoutInflater.from(parent.getContext()).inflate(AppConstants.debugEnabled ? R.layout.card_two_bookmarks_tablet : R.layout.card_two_bookmarks, parent, false);
      }
      else if (type == 4)
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.view_two_bookmarks_end_empty);
      }
      else if (type == 3)
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.view_two_bookmarks_search);
        // The clear button empties the search field. The field is stored in the fragment before
        // its watcher is attached.
        view.findViewById(R.id.favourites_close).setOnClickListener(v -> fragment.searchField.getText().clear());
        (fragment.searchField = (EditText)view.findViewById(R.id.search_edit_text)).addTextChangedListener(new SwitchingTextWatcher(this, 10));
      }
      else
      {
        view = BooleanToStringHelper.inflate(parent, R.layout.view_two_bookmarks_date);
      }
      return new BookmarkViewHolder(view);
    }
    default: 
    {
      View view = BooleanToStringHelper.inflate(parent, R.layout.reader_tutorials_item);
      // Each required child is looked up in order, and missingId always names the first one not
      // found. When all six exist, they are packed into a binding for the holder.
      int missingId = R.id.available_articles;
      TextView localTextView1 = (TextView)ViewUtils2.findChildView(view, R.id.available_articles);
      if (localTextView1 != null)
      {
        missingId = R.id.tutorial_description;
        TextView localTextView2 = (TextView)ViewUtils2.findChildView(view, R.id.tutorial_description);
        if (localTextView2 != null)
        {
          missingId = R.id.tutorial_image;
          AppCompatImageView localAppCompatImageView = (AppCompatImageView)ViewUtils2.findChildView(view, R.id.tutorial_image);
          if (localAppCompatImageView != null)
          {
            missingId = R.id.tutorial_subtitle;
            TextView localTextView3 = (TextView)ViewUtils2.findChildView(view, R.id.tutorial_subtitle);
            if (localTextView3 != null)
            {
              missingId = R.id.tutorial_surtitle;
              TextView localTextView4 = (TextView)ViewUtils2.findChildView(view, R.id.tutorial_surtitle);
              if (localTextView4 != null)
              {
                missingId = R.id.tutorial_title;
                TextView localTextView5 = (TextView)ViewUtils2.findChildView(view, R.id.tutorial_title);
                if (localTextView5 != null)
                {
                  ConstraintLayout layout = (ConstraintLayout)view;
                  TutorialBinding binding = new TutorialBinding();
                  binding.root = layout;
                  binding.availableArticles = localTextView1;
                  binding.description = localTextView2;
                  binding.image = localAppCompatImageView;
                  binding.subtitle = localTextView3;
                  binding.surtitle = localTextView4;
                  binding.title = localTextView5;
                  return new TutorialViewHolder(binding);
                }
              }
            }
          }
        }
      }
      // When a lookup fails, the message names the missing id's resource name. If missingView
      // returns, null is returned as the holder.
      ErrorHelper.missingView("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
      return null;
    }
    }
  }
}
