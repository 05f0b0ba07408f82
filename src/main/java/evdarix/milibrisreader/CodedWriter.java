/*
 * Lets one class serve many callback interfaces: each instance pairs a kind number with a target
 * object, and most methods cast the target to the one type they need. A caller must therefore
 * build each instance around a target that fits the callbacks it will invoke, or the cast throws
 * ClassCastException. The int constructor picks a default target per kind, the ProtoOutput
 * constructor links the output back to this writer, and onApplyWindowInsets branches on kind. The
 * diff methods share a DiffLists target, while PerfMetrics is filled by setElapsedTime and
 * setEventId and then serialized by buildPerfMetricsJson.
 */
package evdarix.milibrisreader;

import android.app.UiModeManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.product.Page;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import org.json.JSONException;
import org.json.JSONObject;

public final class CodedWriter implements WindowInsetsListener, ValueSupplier, FlushListener, Registrable, ZoomListener, AudioSinkListener, PreparationListener, DiffCallback, CacheControlSink {
   /**
    * Shared static slot; volatile, so a value one thread writes is seen by other threads without
    * locking.
    */
   public static volatile CodedWriter sInstance;
   /**
    * Chooses the default target in the int constructor and the layout branch in
    * onApplyWindowInsets, where 2 means AppBarLayout and anything else means CoordinatorLayout.
    */
   public final int kind;
   /**
    * Object every cast in this class works on; its runtime type, not kind, decides which callbacks
    * can run without a ClassCastException.
    */
   public final Object target;
   /** The bid event a kind-3 builder carries; no file fills it. */
   public Object data;

   /**
    * Sets output.writer to this instance, so the nested schema write in writeGroup goes back
    * through this same writer and its output.
    */
   public CodedWriter(ProtoOutput output) {
      this.kind = 7;
      Charset charset = TextEncoding.CHARSET;
      this.target = output;
      output.writer = this;
   }

   /**
    * Stores the pair as given, with no check that target suits kind; the caller keeps the two
    * consistent.
    */
   public CodedWriter(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Builds an empty default target from kind alone. For example, kind 3 gives a PerfMetrics with
    * null details, which the metrics methods below expect, and kind 25 gives a SparseArray. Kinds
    * 13, 16 and 19 get their own types, and every other listed kind, like any unlisted value, gets
    * a plain HashSet.
    */
   public CodedWriter(int kind) {
      this.kind = kind;
      switch(kind) {
      case 0:
         this.target = new HashSet();
         break;
      case 1:
         this.target = new HashSet();
         break;
      case 2:
         this.target = new HashSet();
         break;
      case 3:
         PerfMetrics metrics = new PerfMetrics();
         metrics.details = null;
         this.target = metrics;
         break;
      case 4:
         this.target = new HashSet();
         break;
      case 5:
         this.target = new HashSet();
         break;
      case 6:
         this.target = new HashSet();
         break;
      case 7:
         this.target = new HashSet();
         break;
      case 8:
         this.target = new HashSet();
         break;
      case 9:
         this.target = new HashSet();
         break;
      case 10:
         this.target = new HashSet();
         break;
      case 11:
         this.target = new HashSet();
         break;
      case 12:
         this.target = new HashSet();
         break;
      case 13:
         this.target = new ConcurrentHashMap();
         break;
      case 14:
         this.target = new HashSet();
         break;
      case 15:
         this.target = new HashSet();
         break;
      case 16:
         this.target = EntrySet.create();
         break;
      case 17:
         this.target = new HashSet();
         break;
      case 18:
         this.target = new HashSet();
         break;
      case 19:
         this.target = new DelayTimer(500L, 0);
         break;
      case 20:
         this.target = new HashSet();
         break;
      case 21:
         this.target = new HashSet();
         break;
      case 22:
         this.target = new HashSet();
         break;
      case 23:
         this.target = new HashSet();
         break;
      case 24:
         this.target = new HashSet();
         break;
      case 25:
         this.target = new SparseArray();
         break;
      default:
         this.target = new HashSet();
      }

   }

   /**
    * Always passes false for the heading flag, so only the position, span and selected values vary
    * between items; the result has kind 1.
    */
   public static CodedWriter createCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean selected) {
      return new CodedWriter(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected), 1);
   }

   /**
    * Rethrows the loader's failure first and only then a stored pendingError, so a loader failure
    * takes precedence when both exist.
    */
   @Override
   public void flush() {
      try{
         LoadingSource cache = (LoadingSource) this.target;
         cache.loader.throwIfFailed();
         IOException x = cache.pendingError;
         if(x != null) {
            throw x;
         }
      } catch(Throwable undeclared) {
         // Passes any throwable on unchanged, checked IOException included, even though flush
         // declares none.
         throw rethrow(undeclared);
      }
   }

   @Override
   public Object get() {
      // The cast fails at once when the target is not a SuppliedValue, rather than when the caller
      // later uses the value.
      return (SuppliedValue)this.target;
   }

   /**
    * Matches directive names case-insensitively and silently ignores unknown ones. Flags are only
    * ever set to true, so repeated calls accumulate. A later max-age or s-maxage overwrites an
    * earlier one; for example, "Max-Age" with "60" stores whatever parseSeconds returns for "60".
    */
   @Override
   public void parseCacheControl(String directive, String value) {
      CacheDirectives cacheControl = (CacheDirectives) this.target;
      if (directive.equalsIgnoreCase("no-cache")) {
         cacheControl.noCache = true;
      } else if (directive.equalsIgnoreCase("no-store")) {
         cacheControl.noStore = true;
      } else if (directive.equalsIgnoreCase("max-age")) {
         cacheControl.maxAgeSeconds = HeaderParser.parseSeconds(value);
      } else if (directive.equalsIgnoreCase("s-maxage")) {
         cacheControl.sharedMaxAgeSeconds = HeaderParser.parseSeconds(value);
      } else if (directive.equalsIgnoreCase("public")) {
         cacheControl.isPublic = true;
      } else if (directive.equalsIgnoreCase("must-revalidate")) {
         cacheControl.mustRevalidate = true;
      }
   }

   /**
    * Starts from an all-zero view-state object and adds only the noOutputDevice flag. A TV mode
    * type yields the TV device state; any other mode, or no UiModeManager at all, yields state 2.
    * That state's ordinal is looked up in the switch mapping, and only a mapped value of 1 sets
    * the flag. If put fails, the error is logged and the object is returned without the key.
    */
   public JSONObject buildOutputDeviceInfo(View view) {
      boolean noOutputDevice = false;
      JSONObject info = ViewStateJson.create(0, 0, 0, 0);
      UiModeManager uiModeManager = CoroutineLauncher.uiModeManager;
      int currentModeType;
      int deviceState;
      // Mode type 4 is Configuration.UI_MODE_TYPE_TELEVISION.
      if (uiModeManager != null && (currentModeType = uiModeManager.getCurrentModeType()) != 1 && currentModeType == 4) {
         deviceState = OutputDeviceState.tvDeviceType;
      } else {
         deviceState = 2;
      }

      int mapped = OutputDeviceSwitch.mapping[EnumOrdinals.ordinalOf(deviceState)];
      if(mapped == 1) {
         noOutputDevice = true;
      }

      try {
         info.put("noOutputDevice", noOutputDevice);
      } catch (JSONException e) {
         Log.e("OMIDLIB", "Error with setting output device status", e);
      }

      return info;
   }

   /**
    * Registers the merged period itself, not the source, with the merged period's callback; the
    * cast still makes any source that is not a ChildPeriod fail.
    */
   @Override
   public void register(Registrar source) {
      ChildPeriod period = (ChildPeriod) source;
      MergedPeriod merged = (MergedPeriod) this.target;
      merged.callback.register(merged);
   }

   /**
    * When both items are present, the rule is chosen by the ItemDiffCallback's kind, not by this
    * instance's kind. Two nulls count as the same item. Exactly one null calls
    * LogHelper.preventInstantiation and then reports false.
    */
   public boolean areItemsTheSame(int oldPosition, int newPosition) {
      DiffLists diff = (DiffLists) this.target;
      Object oldItem = diff.oldList.get(oldPosition);
      Object newItem = diff.newList.get(newPosition);
      boolean areItemsTheSame = false;
      if (oldItem != null && newItem != null) {
         switch (((ItemDiffCallback) diff.differ.config.diffCallback).kind) {
            case 0:
               areItemsTheSame = ((PageItemWrapper) oldItem).equals(newItem);
               break;
            case 1:
               FlaggedHolder oldHolder = (FlaggedHolder) oldItem;
               FlaggedHolder newHolder = (FlaggedHolder) newItem;
               // Two ReloadHolders match only if all five fields are equal. Any other pair matches
               // only when both are ArticleLoadingEvents with the same isLoading value, so a
               // ReloadHolder against an ArticleLoadingEvent is never the same item.
               if (!(oldHolder instanceof ReloadHolder) || !(newHolder instanceof ReloadHolder)) {
                  if ((oldHolder instanceof ArticleLoadingEvent) && (newHolder instanceof ArticleLoadingEvent)
                          && ((ArticleLoadingEvent) oldHolder).isLoading == ((ArticleLoadingEvent) newHolder).isLoading) {
                     areItemsTheSame = true;
                  }
               } else {
                  ReloadHolder reload = (ReloadHolder) oldHolder;
                  Boolean flag = reload.flag;
                  ReloadHolder reload1 = (ReloadHolder) newHolder;
                  if (Equality.areEqual(flag, reload1.flag)
                          && Equality.areEqual(reload.content, reload1.content)
                          && Equality.areEqual(reload.caption, reload1.caption)
                          && Equality.areEqual(reload.payload, reload1.payload)
                          && Equality.areEqual(reload.extras, reload1.extras)) {
                     areItemsTheSame = true;
                  }
               }
               break;
            case 2:
               IArticle article = (IArticle) oldItem;
               IArticle article1 = (IArticle) newItem;
               // Articles count as the same item when title, subtitle and author all match; images
               // are left to areContentsTheSame.
               if (Equality.areEqual(article.getTitle(), article1.getTitle())
                       && Equality.areEqual(article.getSubtitle(), article1.getSubtitle())
                       && Equality.areEqual(article.getAuthor(), article1.getAuthor())) {
                  areItemsTheSame = true;
               }
               break;
            case 3:
               areItemsTheSame = ((ArticleTextSettings) oldItem).equals(newItem);
               break;
            case 4:
               areItemsTheSame = ((Page) oldItem).equals(newItem);
               break;
            case 5:
               areItemsTheSame = ((ReaderListItem) oldItem).equals(newItem);
               break;
            default:
               areItemsTheSame = ((ArticleModel) oldItem).equals(newItem);
         }
      } else if (oldItem == null && newItem == null) {
         areItemsTheSame = true;
      } else {
         LogHelper.preventInstantiation();
      }

      return areItemsTheSame;
   }

   /**
    * Same null handling as areItemsTheSame, except that exactly one null just returns false with
    * no LogHelper call.
    */
   public boolean areContentsTheSame(int oldPosition, int newPosition) {
      DiffLists diff = (DiffLists) this.target;
      Object oldItem = diff.oldList.get(oldPosition);
      Object newItem = diff.newList.get(newPosition);
      boolean areContentsTheSame = false;
      if (oldItem != null && newItem != null) {
         switch (((ItemDiffCallback) diff.differ.config.diffCallback).kind) {
            case 0:
               PageItemWrapper oldWrapper = (PageItemWrapper) oldItem;
               PageItemWrapper newWrapper = (PageItemWrapper) newItem;
               // Only page numbers are compared, so two wrappers whose pages both report number 12
               // have equal contents even if their other fields differ.
               if (oldWrapper.page.getNumber() == newWrapper.page.getNumber()) {
                  areContentsTheSame = true;
               }
               break;
            case 1:
               DisplayItem oldDisplay = (FlaggedHolder) oldItem;
               DisplayItem newDisplay = (FlaggedHolder) newItem;
               // Holders with the same display type count as equal contents regardless of their
               // fields.
               if (oldDisplay.getType() == newDisplay.getType()) {
                  areContentsTheSame = true;
               }
               break;
            case 2:
               IArticle article = (IArticle) oldItem;
               IArticle article1 = (IArticle) newItem;
               if (Equality.areEqual(article.getTitle(), article1.getTitle())
                       && Equality.areEqual(article.getImages(), article1.getImages())) {
                  areContentsTheSame = true;
               }
               break;
            case 3:
               areContentsTheSame = ((ArticleTextSettings) oldItem).equals(newItem);
               break;
            case 4:
               Page oldPage = (Page) oldItem;
               Page newPage = (Page) newItem;
               if (oldPage.getNumber() == newPage.getNumber()) {
                  areContentsTheSame = true;
               }
               break;
            case 5:
               areContentsTheSame = ((ReaderListItem) oldItem).equals(newItem);
               break;
            default:
               areContentsTheSame = ((ArticleModel) oldItem).equals(newItem);
         }
      } else if (oldItem == null && newItem == null) {
         areContentsTheSame = true;
      }

      return areContentsTheSame;
   }

   /**
    * Picks the event name from the first non-null metric in the order fe, ae, ce, be, vce, or an
    * empty string if none is set. For example, after setElapsedTime with no feMetric, the name is
    * "ae". A RuntimeException is reported and gives null, while a JSONException from put reaches
    * the outer catch and is thrown on unchanged.
    */
   public JSONObject buildPerfMetricsJson() {
      try {
         PerfMetrics metrics = (PerfMetrics)this.target;
         try {
            JSONObject properties = (new PerfMetricsBuilder(new PerfMetricsPayload(metrics))).toJson();
            String eventName = metrics.feMetric != null ? "fe"
                    : metrics.aeMetric != null ? "ae" : metrics.ceMetric != null ? "ce" : metrics.beMetric != null ? "be" : metrics.vceMetric != null ? "vce" : "";
            JSONObject record = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("eventSource", "aps_android_sdk");
            data.put("eventTime", System.currentTimeMillis());
            data.put("eventName", eventName);
            data.put("eventCategory", "funnel");
            data.put("eventProperties", properties);
            record.put("Data", data);
            // Reads the clock again, so the partition key can differ from eventTime by a few
            // milliseconds.
            record.put("PartitionKey", System.currentTimeMillis());
            return record;
         } catch (RuntimeException e) {
            ErrorReporter.report(1, 1, "Error building the perf metrics object from builder", e);
            return null;
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Returns the drawable's own bitmap when its config matches and its size is acceptable;
    * otherwise it draws the drawable into a bitmap obtained from the BitmapProvider target.
    */
   public Bitmap createBitmap(Drawable drawable, Bitmap.Config config, Interceptors size, int scale, boolean allowInexactSize) {
      Integer bitmapHeight = null;
      if(drawable instanceof BitmapDrawable) {
         Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
         // HARDWARE is compared as ARGB_8888, the same config used below for a new bitmap. The
         // size is accepted when inexact sizes are allowed, the request is the original size, or
         // the size computed from the bitmap equals the request.
         if(bitmap.getConfig() == (config == Bitmap.Config.HARDWARE ? Bitmap.Config.ARGB_8888 : config)
                 && (allowInexactSize || size instanceof OriginalSize || size.equals(SizeCalculator.computeSize(bitmap.getWidth(), bitmap.getHeight(), size, scale)))) {
            return bitmap;
         }
      }

      Drawable mutableDrawable = drawable.mutate();
      DrawableDefaults defaults = DrawableUtils.defaults;
      boolean isBitmapDrawable = mutableDrawable instanceof BitmapDrawable;
      BitmapDrawable widthSource;
      if(isBitmapDrawable) {
         widthSource = (BitmapDrawable)mutableDrawable;
      } else {
         widthSource = null;
      }

      Integer bitmapWidth;
      Bitmap sourceBitmap;
      if(widthSource != null && (sourceBitmap = widthSource.getBitmap()) != null) {
         bitmapWidth = sourceBitmap.getWidth();
      } else {
         bitmapWidth = null;
      }

      int width;
      if(bitmapWidth == null) {
         width = mutableDrawable.getIntrinsicWidth();
      } else {
         width = bitmapWidth;
      }

      // A non-positive size falls back to 512; for example, a drawable reporting an intrinsic
      // width of -1 is drawn 512 pixels wide.
      int fallbackSize = 512;
      if(width <= 0) {
         width = 512;
      }

      BitmapDrawable heightSource;
      if(isBitmapDrawable) {
         heightSource = (BitmapDrawable)mutableDrawable;
      } else {
         heightSource = null;
      }

      if(heightSource != null) {
         Bitmap heightBitmap = heightSource.getBitmap();
         if(heightBitmap != null) {
            bitmapHeight = heightBitmap.getHeight();
         }
      }

      int height;
      if(bitmapHeight == null) {
         height = mutableDrawable.getIntrinsicHeight();
      } else {
         height = bitmapHeight;
      }

      // Height gets the same fallback, so a drawable with no intrinsic size at all is drawn as 512
      // by 512 before scaling.
      PixelSize pixelSize = SizeCalculator.computeSize(width, height > 0 ? height : fallbackSize, size, scale);
      int targetWidth = pixelSize.width;
      int targetHeight = pixelSize.height;
      // A Canvas can only draw into a software bitmap, so a HARDWARE request is replaced by
      // ARGB_8888.
      Bitmap output = ((BitmapProvider)this.target).obtain(targetWidth, targetHeight, config == Bitmap.Config.HARDWARE ? Bitmap.Config.ARGB_8888 : config);
      Rect oldBounds = mutableDrawable.getBounds();
      int left = oldBounds.left;
      int top = oldBounds.top;
      int right = oldBounds.right;
      int bottom = oldBounds.bottom;
      // The bounds are set to the output size so the drawable fills it, then restored, so the
      // drawable's bounds end up unchanged.
      mutableDrawable.setBounds(0, 0, targetWidth, targetHeight);
      mutableDrawable.draw(new Canvas(output));
      mutableDrawable.setBounds(left, top, right, bottom);
      return output;
   }

   /**
    * Has an effect only when either item is null, in which case LogHelper.preventInstantiation is
    * called; otherwise it returns silently.
    */
   public void assertComparable(int oldPosition, int newPosition) {
      DiffLists diff = (DiffLists) this.target;
      Object oldItem = diff.oldList.get(oldPosition);
      Object newItem = diff.newList.get(newPosition);
      if (oldItem == null || newItem == null) {
         LogHelper.preventInstantiation();
      }
   }

   /**
    * The error is always logged, but the event task with code 4 is posted only when the dispatcher
    * has a handler; without one, only the log remains.
    */
   public void onAudioSinkError(Exception error) {
      androidx.media3.common.util.Log.e("MediaCodecAudioRenderer", "Audio sink error", error);
      AudioEventDispatcher dispatcher = ((AudioRenderer)this.target).eventDispatcher;
      Handler handler = dispatcher.handler;
      if(handler != null) {
         handler.post(new AudioEventTask(dispatcher, error, 4));
      }

   }

   /**
    * Each child's completion decrements the counter, and only the call that brings it to zero or
    * below goes on to merge. The first pass sizes the array and the second copies groups in child
    * order. For example, children with 2 and 3 groups give 5 entries: the first child's at 0 and
    * 1, the second's at 2 to 4.
    */
   public void finishPreparing() {
      MergedPeriod merged = (MergedPeriod)this.target;
      if(--merged.pendingPreparations > 0) {
         return;
      }

      ChildPeriod[] periods = merged.periods;
      int total = 0;
      for(ChildPeriod period : periods) {
         period.ensurePrepared();
         total += period.groups.count;
      }

      MediaTrackGroup[] trackGroups = new MediaTrackGroup[total];
      ChildPeriod[] periods1 = merged.periods;
      int index = 0;
      for(ChildPeriod period : periods1) {
         period.ensurePrepared();
         int count = period.groups.count;
         int groupIndex = 0;
         while(groupIndex < count) {
            period.ensurePrepared();
            trackGroups[index] = period.groups.get(groupIndex);
            groupIndex++;
            index++;
         }
      }

      merged.mergedTrackGroups = new MediaTrackGroups(trackGroups);
      merged.callback.onPrepared(merged);
   }

   /**
    * Zooming in is applied only while the scale is below maxScale, while any factor under 1 is
    * always applied. For example, at scale 3.0 with a max of 3.0, a factor of 1.1 is ignored and
    * 0.9 is applied.
    */
   public void zoomAt(float scaleFactor, float focusX, float focusY) {
      ImageZoomController controller = (ImageZoomController)this.target;
      if(controller.getScale() < controller.maxScale || scaleFactor < 1.0F) {
         controller.matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
         controller.applyMatrix();
      }

   }

   /**
    * A null child, for example from an index with no child, skips the detach notifications, but
    * removeViewAt is still called with that index.
    */
   public void removeChildAt(int index) {
      RecyclerView recyclerView = (RecyclerView)this.target;
      View child = recyclerView.getChildAt(index);
      if(child != null) {
         // Stood for RecyclerView.dispatchChildDetached (package-private): its public steps; attach-state listeners are internal.
         recyclerView.onChildDetachedFromWindow(child);
         RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
         if(recyclerView.getAdapter() != null && holder != null) recyclerView.getAdapter().onViewDetachedFromWindow(holder);
         child.clearAnimation();
      }

      recyclerView.removeViewAt(index);
   }

   /**
    * The listener hears both true and false, but loading is started only for true.
    */
   public void setLoading(boolean loading) {
      LoadingPlayer player = (LoadingPlayer)this.target;
      player.listener.onLoadingChanged(player.session, loading);
      if(loading) {
         player.startLoading();
      }

   }

   /**
    * Creates the ae metric only if it is missing and otherwise updates it in place. Once set,
    * buildPerfMetricsJson names the event "ae" unless an fe metric also exists.
    */
   public void setElapsedTime(long elapsedTime) {
      PerfMetrics metrics = (PerfMetrics)this.target;
      TimedEvent event = metrics.aeMetric;
      if(event == null) {
         event = new TimedEvent();
      }

      metrics.aeMetric = event;
      event.elapsedTime = elapsedTime;
   }

   /**
    * A null eventId leaves any earlier id in place.
    */
   public void setEventId(String eventId) {
      if(eventId != null) {
         ((PerfMetrics)this.target).eventId = eventId;
      }

   }

   /**
    * The body is written between two tags carrying the same field number, and output.writer routes
    * any nested fields back through this writer.
    */
   public void writeGroup(int fieldNumber, Object message, SchemaWriter schema) throws IOException {
      ProtoOutput output = (ProtoOutput)this.target;
      ProtoMessage value = (ProtoMessage)message;
      // Wire types 3 and 4 open and close a group.
      output.writeTag(fieldNumber, 3);
      schema.writeTo(value, output.writer);
      output.writeTag(fieldNumber, 4);
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      // Any kind other than 2 takes the CoordinatorLayout branch, so the target must match
      // whichever branch its kind selects.
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
      // Insets are not stored here; the layout is relaid out only while it fits system windows.
      // Insets are returned unconsumed.
      case 2: {
         AppBarLayout layout = (AppBarLayout)target;
         // Stood for AppBarLayout.onWindowInsetChanged (lastInsets, getTopInset: internal): only its relayout is run here.
         if (ViewCompat.getFitsSystemWindows(layout)) {
            layout.requestLayout();
         }
         return insets;
      }
      default: {
         CoordinatorLayout layout = (CoordinatorLayout)target;
         // Stood for CoordinatorLayout.setWindowInsets (mLastInsets, mDrawStatusBarBackground: internal): only its relayout is run here.
         layout.requestLayout();
         return insets;
      }
      }
   }

   /**
    * The cast to T is erased at runtime, so the throwable leaves with its own type, checked ones
    * included, without being declared. Call sites write "throw rethrow(x)" so a catch block can
    * end in a throw, though no value is ever returned.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
