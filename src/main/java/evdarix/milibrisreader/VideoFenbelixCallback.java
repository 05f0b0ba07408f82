/*
 * Bundles many unrelated callbacks into one class: each instance pairs a kind code with a payload
 * object, and most methods cast payload to the one type they need, so an instance only works with
 * the methods that match what it was built with. The layout and lifecycle overrides forward to a
 * hosted ad frame layout by reflection, while onResponse and onFailure branch on kind to update
 * article, video, login or homepage screens. The parse methods drive a Matroska/WebM element
 * reader through a shared ParserState, so start, integer, string and binary callbacks must arrive
 * in stream order for the current track and block fields to hold the right values. Other methods
 * keep an insertion-ordered cache map, register measurement listeners and build a multipart POST.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.cyratra.android.global_components.network.handlers.TBLKustoHandler;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.agora.helper.PlayValidationResponse;
import fr.fentefen.lefigarov3.data.model.agora.helper.PurchaseData;
import fr.fentefen.lefigarov3.data.model.agora.helper.PurchaseInnerData;
import fr.fentefen.lefigarov3.data.model.agora.helper.TokenResponse;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.helper.UpdateLiveResponse;
import fr.fentefen.lefigarov3.data.model.helpers.VideoFenbelixAssetsResponse;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoFenbelixCallback implements AdComponentViewParentApi, ActionSource, CacheObserver, CompletionListener, PlaybackProgressListener, StateListener {
   /**
    * Fallback provider for the default branch of the int constructor when the reflective lookup
    * fails; being static, one instance is shared by every object of this class.
    */
   public static final SourceFactory sharedFactory = new SourceFactory(1);
   /**
    * Chooses the role of this instance: onFailure, onResponse and toString switch on it, and the
    * int constructor uses it to pick which payload to build.
    */
   public final int kind;
   /**
    * Methods cast this without checking, so a payload of the wrong runtime type throws
    * ClassCastException at the first cast. The (int, boolean) constructor leaves it null.
    */
   public Object payload;

   /**
    * Wraps an existing object, such as a fragment, context, parser state or cache map, for the
    * role named by kind.
    */
   public VideoFenbelixCallback(Object payload, int kind) {
      this.kind = kind;
      this.payload = payload;
   }

   /**
    * Each addView overload maps to its own accessor name, so the name passed must belong to a
    * method whose parameters fit the arguments given here.
    */
   @Override
   public void addView(View child) {
      callLayout("access$901", child);
   }

   @Override
   public void addView(View child, int index) {
      callLayout("access$1001", child, index);
   }

   @Override
   public void addView(View child, ViewGroup.LayoutParams params) {
      callLayout("access$1101", child, params);
   }

   @Override
   public void addView(View child, int index, ViewGroup.LayoutParams params) {
      callLayout("access$801", child, index, params);
   }

   @Override
   public void addView(View child, int width, int height) {
      callLayout("access$1201", child, width, height);
   }

   /**
    * Keeps only the object elements of array, wrapped as JsonEntry in array order; a null array
    * gives an empty list, and [{a}, 3, {b}] gives two entries.
    */
   public VideoFenbelixCallback(JSONArray array) {
      this.kind = 21;
      List<JsonEntry> keyValuesList = new ArrayList<>();
      if (array != null) {
         for (int i = 0; i < array.length(); i++) {
            JSONObject data = array.optJSONObject(i);
            if (data != null) {
               JsonEntry keyValues = new JsonEntry(data);
               keyValuesList.add(keyValues);
            }
         }
      }

      this.payload = keyValuesList;
   }

   /**
    * Sets kind only; payload stays null, so any method that calls into payload throws
    * NullPointerException until it is assigned.
    */
   public VideoFenbelixCallback(int kind, boolean unused) {
      this.kind = kind;
   }

   /**
    * Builds the default payload for kind: 10 a concurrent map, 11 a one-entry map, 12 a thread
    * config, 18 a list of stream matchers, 23 a RequestClient, 25 a LinkedHashMap; every other
    * kind gets a ProviderSet.
    */
   public VideoFenbelixCallback(int kind) {
      this.kind = kind;
      switch(kind) {
         case 10:
            this.payload = new ConcurrentHashMap(16);
            break;
         case 11:
            // Collections.singletonMap is immutable, so any later put on this payload throws
            // UnsupportedOperationException.
            this.payload = Collections.singletonMap("amazon", new AmazonProvider());
            break;
         case 12:
            this.payload = new ThreadConfig(5, 1.0F, false, 1);
            break;
         case 18:
            // Each matcher pairs a BlockTables value with an extension and a regex that finds the
            // extension anywhere in a string, so "a/b.m3u8?x=1" matches the first matcher.
            this.payload = ImmutableLists.listOf(new StreamMatcher(new BlockTables(2), ".m3u8", ".*\\.m3u8.*"), new StreamMatcher(new BlockTables(0), ".mpd", ".*\\.mpd.*"), new StreamMatcher(new BlockTables(3), ".ism", ".*\\.ism.*"));
            break;
         case 23:
            // The builder carries one extractor and the default read policy into the client that
            // buildMultipartRequest later sends requests through.
            ExtractorBuilder builder = new ExtractorBuilder();
            builder.extractors.add(new ExtractorProvider());
            builder.policy = ReadPolicy.DEFAULT;
            this.payload = new RequestClient(builder);
            break;
         case 25:
            this.payload = new LinkedHashMap();
            break;
         default:
            ClassProvider provider;
            try {
               // The factory is looked up by name at run time, so this works whether or not that
               // class is present; any failure, such as ClassNotFoundException or an error inside
               // getInstance, falls back to sharedFactory.
               Class c = Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory");
               Method method = c.getDeclaredMethod("getInstance");
               provider = (ClassProvider)method.invoke(null);
            } catch (Exception e) {
               provider = sharedFactory;
            }

            ProviderSet providerSet = new ProviderSet();
            // SourceFactory.DEFAULT comes first, followed by the reflective or fallback provider.
            providerSet.providers = new ClassProvider[]{SourceFactory.DEFAULT, provider};
            Charset charset = ProtoInternal.UTF_8;
            this.payload = providerSet;
      }

   }

   /**
    * payload must be a Context. The parameters come as flags then name, the reverse of
    * PackageManager's order, and a package that is not installed throws NameNotFoundException.
    */
   public ApplicationInfo findApplicationInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
      return ((Context)this.payload).getPackageManager().getApplicationInfo(packageName, flags);
   }

   /**
    * Same Context requirement and reversed parameter order as findApplicationInfo.
    */
   public PackageInfo findPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
      return ((Context)this.payload).getPackageManager().getPackageInfo(packageName, flags);
   }

   /**
    * Callers receive null here, not an empty map, so they must check for it.
    */
   @Override
   public Map emptyMap() {
      return null;
   }

   @Override
   public void refreshPremiumBackfill() {
      View view = ((PremiumInfoFragment)this.payload).getView();
      // Does nothing unless the fragment has a view, the user is not premium and all five views
      // exist, so a layout that lacks any of them leaves the banner as it was.
      if (view != null && view.findViewById(R.id.premium_info) != null && !ConsentUtils.isPremium()
            && view.findViewById(R.id.premium_backfill_standard) != null
            && view.findViewById(R.id.premium_backfill_half_price) != null
            && view.findViewById(R.id.premium_backfill_clickable_half_price) != null
            && view.findViewById(R.id.premium_backfill_clickable) != null) {
         // 0 is View.VISIBLE and 8 is View.GONE.
         view.findViewById(R.id.premium_info).setVisibility(0);
         ActionClickListener clickListener = new ActionClickListener(this, 16);
         // The half-price block shows only when the half subscription is active and the
         // anniversary offer is off; otherwise the standard block shows. Both branches attach the
         // same kind 16 listener to whichever clickable area is visible.
         if (AppHelper.isHalfSubscriptionActive() && !OfferConfig.current.isAnniversaryOfferOn()) {
            ViewFinder.setVisibilities(view, R.id.premium_backfill_standard, 8, R.id.premium_backfill_half_price, 0);
            view.findViewById(R.id.premium_backfill_clickable_half_price).setOnClickListener(clickListener);
            return;
         }
         ViewFinder.setVisibilities(view, R.id.premium_backfill_standard, 0, R.id.premium_backfill_half_price, 8);
         view.findViewById(R.id.premium_backfill_clickable).setOnClickListener(clickListener);
      }
   }

   /**
    * Called when a master element opens; payload must be a ParserState. contentPosition and
    * contentSize describe the element body and are only used for the segment case.
    */
   public void handleMasterElementStart(int id, long contentPosition, long contentSize) throws FieldException {
      ParserState state = (ParserState)this.payload;

      // Throws NullPointerException at once if no extractor output is set, even for ids that would
      // not use it.
      state.extractorOutput.getClass();
      switch(id) {
         case 160:
            // Clears the block flags so a new group starts as not done and with no pending
            // duration.
            state.blockDone = false;
            state.pendingDuration = 0L;
            return;
         case 174:
            // A new TrackEntry starts with these defaults and becomes the current track that later
            // integer, string and binary elements fill in; fields set to -1 stay -1 unless an
            // element supplies a value.
            TrackEntry track = new TrackEntry();
            track.width = -1;
            track.height = -1;
            track.stereoMode = -1;
            track.displayWidth = -1;
            track.displayHeight = -1;
            track.displayUnit = 0;
            track.projectionType = -1;
            track.projectionYaw = 0.0F;
            track.projectionPitch = 0.0F;
            track.projectionRoll = 0.0F;
            track.codecInit = null;
            track.stereoMode3D = -1;
            track.hasColorInfo = false;
            track.colorTransfer = -1;
            track.colorSpace = -1;
            track.colorRange = -1;
            track.maxLuminance = 1000;
            track.minLuminance = 200;
            track.primaryRedX = -1.0F;
            track.primaryRedY = -1.0F;
            track.primaryGreenX = -1.0F;
            track.primaryGreenY = -1.0F;
            track.primaryBlueX = -1.0F;
            track.primaryBlueY = -1.0F;
            track.whitePointX = -1.0F;
            track.whitePointY = -1.0F;
            track.maxFall = -1.0F;
            track.maxCll = -1.0F;
            track.channelCount = 1;
            track.bitDepth = -1;
            track.sampleRate = 8000;
            track.seekPreRoll = 0L;
            track.codecDelay = 0L;
            track.flagOriginal = false;
            track.flagDefault = true;
            track.language = "eng";
            state.currentTrack = track;
            // Copies the DocType result, so the DocType string element (17026 in
            // parseStringElement) must be parsed before any track for this flag to be right.
            track.webm = state.isWebm;
            return;
         case 183:
            // Cue fields are tracked only until parsingDone is set; after that these ids do
            // nothing.
            if (!state.parsingDone) {
               state.markSeen(id);
               // Resets to -1 so the first-value-wins checks for 241 and 240 in
               // parseIntegerElement accept new values for this cue.
               state.cueTrack = -1;
               state.cueSeekPos1 = -1L;
               state.cueSeekPos2 = -1L;
            }
            return;
         case 187:
            if (!state.parsingDone) {
               state.markSeen(id);
               // Long.MIN_VALUE + 1 serves as the unset time, the same value parseEbmlElement puts
               // into blockTime when a block starts.
               state.cueTimeUs = -9223372036854775807L;
            }
            return;
         case 19899:
            state.seekPosition = -1;
            state.seekPositionAbs = -1L;
            return;
         case 20533:
            state.markParsed(id);
            state.currentTrack.defaultTrackFlag = true;
            return;
         case 21968:
            state.markParsed(id);
            state.currentTrack.hasColorInfo = true;
            return;
         case 408125543:
            // Only one segment start is accepted: a second start at another position throws, while
            // seeing the same position again, for example 40 twice, passes.
            if (state.segmentStart != -1L && state.segmentStart != contentPosition) {
               throw FieldException.malformedContainer("Multiple Segment elements not supported", null);
            }
            state.segmentStart = contentPosition;
            // Holds the segment's content size, not a position.
            state.segmentPosition = contentSize;
            return;
         // Records that cues exist only while parsing is open; once parsingDone is set it breaks
         // out and does nothing.
         case 475249515:
            if (!state.parsingDone) {
               state.cuesFound = true;
               return;
            }
            break;
         case 524531317:
            if (!state.parsingDone) {
               // If cues are not being sought or their offset is still -1, publishes an unseekable
               // map and ends parsing; otherwise it defers that by setting cuesPending.
               if (!state.seekingCues || state.cuesOffset == -1L) {
                  state.extractorOutput.seekMap(new UnseekableMap(state.outputTarget));
                  state.parsingDone = true;
                  return;
               }

               state.cuesPending = true;
               return;
            }
      }

   }

   /**
    * Stores unsigned integer elements into the ParserState or the current track. Track fields
    * assume an earlier 174 start created currentTrack; without it they throw NullPointerException.
    */
   public void parseIntegerElement(int id, long value) throws FieldException {
      ParserState state = (ParserState)this.payload;

      switch(id) {
         case 131:
            state.markParsed(id);
            // Maps the stored type code to the track type: 1 gives 2, 2 gives 1, 17 gives 3, 33
            // gives 5, and any other value gives -1.
            switch((int)value) {
               case 1:
                  state.currentTrack.type = 2;
                  break;
               case 2:
                  state.currentTrack.type = 1;
                  break;
               case 17:
                  state.currentTrack.type = 3;
                  break;
               case 18:
               case 19:
               case 20:
               case 21:
               case 22:
               case 23:
               case 24:
               case 25:
               case 26:
               case 27:
               case 28:
               case 29:
               case 30:
               case 31:
               case 32:
               default:
                  state.currentTrack.type = -1;
                  break;
               case 33:
                  state.currentTrack.type = 5;
            }
            break;
         case 136:
            state.markParsed(id);
            // Only exactly 1 sets the flag; 0 or any other value clears it.
            state.currentTrack.flagDefault = value == 1L;
            break;
         case 155:
            state.blockTime = state.toUs(value);
            break;
         case 159:
            state.markParsed(id);
            // The long is cast to int, so values above Integer.MAX_VALUE wrap around.
            state.currentTrack.channelCount = (int)value;
            break;
         case 176:
            state.markParsed(id);
            state.currentTrack.width = (int)value;
            break;
         case 179:
            if (!state.parsingDone) {
               state.markSeen(id);
               state.cueTimeUs = state.toUs(value);
            }
            break;
         case 186:
            state.markParsed(id);
            state.currentTrack.height = (int)value;
            break;
         case 215:
            state.markParsed(id);
            state.currentTrack.id = (int)value;
            break;
         case 231:
            state.clusterTime = state.toUs(value);
            break;
         case 238:
            state.blockType = (int)value;
            break;
         case 241:
            if (!state.parsingDone) {
               state.markSeen(id);
               // Keeps the first value seen in a cue, so a repeat within the same cue is ignored
               // until element 183 resets it to -1.
               if (state.cueSeekPos1 == -1L) {
                  state.cueSeekPos1 = value;
               }
            }
            break;
         case 240:
            if (!state.parsingDone) {
               state.markSeen(id);
               if (state.cueSeekPos2 == -1L) {
                  state.cueSeekPos2 = value;
               }
            }
            break;
         case 247:
            if (!state.parsingDone) {
               state.markSeen(id);
               state.cueTrack = (int)value;
            }
            break;
         case 251:
            state.blockDone = true;
            break;
         case 16871:
            state.markParsed(id);
            state.currentTrack.blockAddIdType = (int)value;
            break;
         // This and the next checks accept one supported value and throw FieldException for any
         // other; DocTypeReadVersion is the exception and accepts 1 or 2.
         case 16980:
            if (value != 3L) {
               throw FieldException.malformedContainer("ContentCompAlgo " + value + " not supported", null);
            }
            break;
         case 17029:
            if (value < 1L || value > 2L) {
               throw FieldException.malformedContainer("DocTypeReadVersion " + value + " not supported", null);
            }
            break;
         case 17143:
            if (value != 1L) {
               throw FieldException.malformedContainer("EBMLReadVersion " + value + " not supported", null);
            }
            break;
         case 18401:
            if (value != 5L) {
               throw FieldException.malformedContainer("ContentEncAlgo " + value + " not supported", null);
            }
            break;
         case 18408:
            if (value != 1L) {
               throw FieldException.malformedContainer("AESSettingsCipherMode " + value + " not supported", null);
            }
            break;
         case 20529:
            if (value != 0L) {
               throw FieldException.malformedContainer("ContentEncodingOrder " + value + " not supported", null);
            }
            break;
         case 20530:
            if (value != 1L) {
               throw FieldException.malformedContainer("ContentEncodingScope " + value + " not supported", null);
            }
            break;
         case 21420:
            // Turns the relative seek position into an absolute one, for example 100 in a segment
            // that starts at 4000 gives 4100.
            state.seekPositionAbs = value + state.segmentStart;
            break;
         case 21432:
            state.markParsed(id);
            // Maps 0 to 0, 1 to 2, 3 to 1 and 15 to 3; every other value leaves the default -1.
            switch((int)value) {
               case 0:
                  state.currentTrack.stereoMode3D = 0;
                  break;
               case 1:
                  state.currentTrack.stereoMode3D = 2;
                  break;
               case 2:
               case 4:
               case 5:
               case 6:
               case 7:
               case 8:
               case 9:
               case 10:
               case 11:
               case 12:
               case 13:
               case 14:
               default:
                  break;
               case 3:
                  state.currentTrack.stereoMode3D = 1;
                  break;
               case 15:
                  state.currentTrack.stereoMode3D = 3;
            }
            break;
         case 21680:
            state.markParsed(id);
            state.currentTrack.displayWidth = (int)value;
            break;
         case 21682:
            state.markParsed(id);
            state.currentTrack.displayUnit = (int)value;
            break;
         case 21690:
            state.markParsed(id);
            state.currentTrack.displayHeight = (int)value;
            break;
         case 21930:
            state.markParsed(id);
            state.currentTrack.flagForced = value == 1L;
            break;
         case 21938:
            state.markParsed(id);
            state.currentTrack.hasColorInfo = true;
            state.currentTrack.stereoMode = (int)value;
            break;
         case 21945:
            state.markParsed(id);
            switch((int)value) {
               // Swaps 1 and 2; any other value keeps the default -1.
               case 1:
                  state.currentTrack.colorRange = 2;
                  break;
               case 2:
                  state.currentTrack.colorRange = 1;
                  break;
               default:
            }
            break;
         case 21946:
            state.markParsed(id);
            // Unknown codes come back as -1 and leave the current value unchanged.
            int colorTransfer = ColorMapper.toTransfer((int)value);
            if (colorTransfer != -1) {
               state.currentTrack.colorTransfer = colorTransfer;
            }
            break;
         case 21947:
            state.markParsed(id);
            state.currentTrack.hasColorInfo = true;
            // Like 490, an unknown code keeps the current color space, though hasColorInfo is set
            // either way.
            int colorSpace = ColorMapper.toPrimaries((int)value);
            if (colorSpace != -1) {
               state.currentTrack.colorSpace = colorSpace;
            }
            break;
         case 21948:
            state.markParsed(id);
            state.currentTrack.maxLuminance = (int)value;
            break;
         case 21949:
            state.markParsed(id);
            state.currentTrack.minLuminance = (int)value;
            break;
         case 21998:
            state.markParsed(id);
            state.currentTrack.maxBlockAdditionId = (int)value;
            break;
         case 22186:
            state.markParsed(id);
            state.currentTrack.codecDelay = value;
            break;
         case 22203:
            state.markParsed(id);
            state.currentTrack.seekPreRoll = value;
            break;
         case 25188:
            state.markParsed(id);
            state.currentTrack.bitDepth = (int)value;
            break;
         case 30114:
            state.pendingDuration = value;
            break;
         case 30321:
            state.markParsed(id);
            switch((int)value) {
               case 0:
                  state.currentTrack.projectionType = 0;
                  break;
               case 1:
                  state.currentTrack.projectionType = 1;
                  break;
               case 2:
                  state.currentTrack.projectionType = 2;
                  break;
               case 3:
                  state.currentTrack.projectionType = 3;
            }
            break;
         case 2352003:
            state.markParsed(id);
            // parseEbmlElement divides this by 1000 to space the frames of a laced block.
            state.currentTrack.defaultDuration = (int)value;
            break;
         case 2807729:
            // This case has no break, but it only falls into the empty default, so nothing more
            // runs.
            state.timecodeScale = value;
         default:
            break;
      }

   }

   /**
    * Stores string elements; the track cases need a current track from a prior 174 start.
    */
   public void parseStringElement(int id, String value) throws FieldException {
      ParserState state = (ParserState)this.payload;
      switch(id) {
         case 134:
            state.markParsed(id);
            state.currentTrack.codecId = value;
            break;
         case 17026:
            // A null value fails both equals calls and throws the FieldException before
            // value.equals is reached.
            if (!"webm".equals(value) && !"matroska".equals(value)) {
               throw FieldException.malformedContainer("DocType " + value + " not supported", null);
            }

            state.isWebm = value.equals("webm");
            break;
         case 21358:
            state.markParsed(id);
            state.currentTrack.name = value;
            break;
         case 2274716:
            state.markParsed(id);
            state.currentTrack.language = value;
      }

   }

   /**
    * Removes every cache entry whose CacheKey.key equals matchField and returns their values in
    * insertion order, or an empty list when none match.
    */
   public List removeMatchingEntries(String matchField) {
      // A null matchField throws NullPointerException here before the map is touched.
      matchField.getClass();
      LinkedHashMap backingMap = (LinkedHashMap)this.payload;
      Map filtered = new LinkedHashMap();
      Iterator cacheIterator = backingMap.entrySet().iterator();

      // Matches are copied to a separate map first, so the backing map is not changed while its
      // entry set is being iterated, which would throw ConcurrentModificationException.
      while(cacheIterator.hasNext()) {
         Map.Entry element = (Map.Entry)cacheIterator.next();
         if (ObjectUtils.equal(((CacheKey)element.getKey()).key, matchField)) {
            filtered.put(element.getKey(), element.getValue());
         }
      }

      Set keys = filtered.keySet();
      Iterator keyIterator = keys.iterator();
      while(keyIterator.hasNext()) {
         CacheKey key = (CacheKey)keyIterator.next();
         backingMap.remove(key);
      }

      return CollectionUtils.toList((Iterable)filtered.values());
   }

   @Override
   public Object dispatch(DispatchRequest request) {
      // payload must be a ResultFunction; its result is returned unchanged.
      return ((ResultFunction)this.payload).invoke(request);
   }

   @Override
   public void onFailure(Call call, Throwable t) {
      // Only kinds 4, 7, 16 and 18 react to a failure.
      switch(this.kind) {
         case 4:
            // Hides the live-update banner only while the fragment still has a view.
            ArticleFragment3 articleCallback = (ArticleFragment3)this.payload;
            if (articleCallback.getView() != null) {
               StringUtils.setViewVisibility(articleCallback, R.id.article_live_post_update_layout, 8);
            }
            break;
         case 7:
            ((FutureAdapter)this.payload).completeExceptionally(t);
            break;
         case 18:
            ((SingleVideoFragment)this.payload).closeParentActivity();
            break;
         case 16:
            // Leaves the login screen through the back action, but only while the fragment is
            // attached to an activity.
            androidx.activity.ComponentActivity activity = ((LoginWebFragment)this.payload).getActivity();
            if (activity != null) {
               activity.onBackPressed();
            }
            break;
         default:
            Log.d("", "");
      }

   }

   @Override
   public void onResponse(Call call, ApiResponse response) {
      switch(this.kind) {
         case 4:
            ArticleFragment3 articleCallback = (ArticleFragment3)this.payload;
            // Once the fragment's view is gone, the response is ignored.
            if (articleCallback.getView() != null) {
               Object body = response.body;
               if (body != null) {
                  Article article = articleCallback.article;
                  if (article != null) {
                     // The method returns here whether or not there are new posts, so a count of
                     // zero leaves the banner as it was; it is hidden only when the body or the
                     // article is null.
                     int newPosts = article.getNumberOfNewPosts(((UpdateLiveResponse)body).getPossibleNewPostsIds());
                     if (newPosts > 0) {
                        ((TextView)articleCallback.getView().findViewById(R.id.article_live_post_update_text)).setText(articleCallback.getResources().getQuantityString(R.plurals.article_live_post_new_update, newPosts, Integer.valueOf(newPosts)));
                        articleCallback.getView().findViewById(R.id.article_live_post_update_layout).setVisibility(0);
                     }
                     return;
                  }
               }
               StringUtils.setViewVisibility(articleCallback, R.id.article_live_post_update_layout, 8);
            }
            return;
         case 7:
            ((FutureAdapter)this.payload).complete(response);
            return;
         case 16:
            LoginWebFragment fragment = (LoginWebFragment)this.payload;
            TokenResponse tokenResponse = (TokenResponse)response.body;
            PurchaseInnerData orderData = null;
            // A missing or empty token takes the else branch and leaves the screen through the
            // back action.
            if (!TextUtils.isEmpty(tokenResponse != null ? tokenResponse.getToken() : null)) {
               fragment.redirectUrl = tokenResponse != null ? tokenResponse.getToken() : null;
               Context context = fragment.getActivity();
               SharedPreferences preferences;
               if (context != null) {
                  // Mode 0 is Context.MODE_PRIVATE.
                  preferences = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
               } else {
                  preferences = null;
               }

               String subscriptionId = "";
               String subscriptionToken;
               // With no preferences or no stored value, the token becomes empty, which later
               // prevents the validation call.
               if (preferences == null
                     || (subscriptionToken = preferences.getString("fr.fentefen.lefigarov3.settings.subscription_token", "")) == null) {
                  subscriptionToken = "";
               }

               if (preferences != null) {
                  // A missing preference returns the default product id; with no preferences at
                  // all the id stays empty.
                  String storedId = preferences.getString("fr.fentefen.lefigarov3.settings.subscription_id", "fr.fentefen.lefigarov3.abo_hebdo");
                  if (storedId != null) {
                     subscriptionId = storedId;
                  }
               }

               // Validation needs the token, an attached activity, a stored subscription token and
               // a non-empty id; if any is missing, no request is made and the screen stays open.
               if (!TextUtils.isEmpty(fragment.redirectUrl) && fragment.getActivity() != null && !TextUtils.isEmpty(subscriptionToken) && !TextUtils.isEmpty(subscriptionId)) {
                  String purchaseSource;
                  if (preferences != null) {
                     purchaseSource = preferences.getString("fr.fentefen.lefigarov3.settings.purchase_source", null);
                  } else {
                     purchaseSource = null;
                  }

                  // Order data is attached only when a purchase source was stored; its URL may
                  // still be null.
                  if (!TextUtils.isEmpty(purchaseSource)) {
                     orderData = new PurchaseInnerData(preferences != null
                           ? preferences.getString("fr.fentefen.lefigarov3.settings.purchase_url", null) : null,
                           Objects.requireNonNull(purchaseSource));
                  }

                  AuthService authService = AuthApi.instance;
                  if (authService != null) {
                     // The token is sent with a "Bearer " prefix together with the subscription
                     // token, id and package name.
                     Call<PlayValidationResponse> validation = authService.validatePlay(ViewFinder.concat("Bearer ", fragment.redirectUrl),
                           new PurchaseData(subscriptionToken, subscriptionId, "fr.fentefen.lefigarov3", orderData).getRequestBody());
                     if (validation != null) {
                        // The validation result goes to a MultiRoleHolder built for kind 16 around
                        // the same fragment.
                        validation.enqueue(new MultiRoleHolder(fragment, 16));
                     }
                  }
               }
            } else {
               androidx.activity.ComponentActivity activity = fragment.getActivity();
               if (activity != null) {
                  activity.onBackPressed();
               }
            }
            return;
         case 18: {
            // A missing or empty video URL closes the screen like a failed request.
            SingleVideoFragment videoFragment = (SingleVideoFragment)this.payload;
            Object assets = response.body;
            videoFragment.videoUrl = assets != null ? ((VideoFenbelixAssetsResponse)assets).getVideo() : null;
            // The URL is recorded for analytics before it is checked, so a null or empty value is
            // recorded as well.
            videoFragment.analyticsParams.put("video_url", videoFragment.videoUrl);
            if (!TextUtils.isEmpty(videoFragment.videoUrl) && videoFragment.videoPlayer != null) {
               videoFragment.videoPlayer.loadMediaWithAds(videoFragment.videoUrl, videoFragment.linkProfile.getTitle(), ((VideoFenbelixAssetsResponse)assets).getVideoFormat(), true, null, videoFragment.linkProfile.getUrl());
               return;
            }
            videoFragment.closeParentActivity();
            return;
         }
         default:
            // Any kind not listed treats payload as a HomepageFragment and starts playback only
            // when the body holds a non-empty video URL; otherwise nothing happens.
            Object body = response.body;
            if (body != null) {
               String video = ((VideoFenbelixAssetsResponse)body).getVideo();
               if (!TextUtils.isEmpty(video)) {
                  HomepageFragment callback = (HomepageFragment)this.payload;
                  callback.videoUrl = video;
                  callback.videoFormat = ((VideoFenbelixAssetsResponse)body).getVideoFormat();
                  callback.startVideoPlayback();
               }
            }
      }
   }

   @Override
   public void onAdClicked() {
   }

   @Override
   public void onAdClosed() {
   }

   @Override
   public void onAttachedToWindow() {
      // Like the addView overloads, each lifecycle override forwards to the accessor with the
      // matching name and argument list.
      callLayout("access$201");
   }

   @Override
   public void onCleared() {
   }

   @Override
   public void onDetachedFromWindow() {
      callLayout("access$301");
   }

   @Override
   public void onEventSink(EventHandler eventSink) {
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      callLayout("access$101", widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   public void onVisibilityChanged(View changedView, int visibility) {
      callLayout("access$701", changedView, visibility);
   }

   @Override
   public void onWindowFocusChanged(boolean hasWindowFocus) {
      callLayout("access$601", hasWindowFocus);
   }

   public void onFetchResult(int result) {
      // The result is logged for every call, before the queue is prepared again.
      AppLog.log("pi7", "TBLClassicFetchQueue | recursivelyPopAndFetch() | fetchOnQueue() returned result = " + result);
      FetchQueue fetchQueue = (FetchQueue)this.payload;
      // prepare runs for every result, not only for timeouts.
      fetchQueue.prepare();
      // Only about one timeout in ten is reported.
      if (result == 2 && !(Math.random() * 10.0D > 1.0D)) {
         KustoReport kustoReport = new KustoReport(new Throwable("TBLNative fetch request timed out."));
         TBLKustoHandler kustoHandler = fetchQueue.networkManager.getKustoHandler();
         // Without a handler from the network manager, the report is dropped.
         if (kustoHandler != null) {
            kustoHandler.sendEventToKusto(kustoReport, new KustoEvent());
         }
      }

   }

   /**
    * Builds a POST with one form-data part holding parts as JSON and runs it through the
    * RequestClient in payload. It returns what readResponse yields for the continuation, or null
    * when a check fails.
    */
   public Object buildMultipartRequest(String url, Map parts, kotlin.coroutines.Continuation callback) {
      // A fresh random UUID gives each request its own boundary string.
      String boundary = UUID.randomUUID().toString();

      boundary.getClass();
      ByteString boundaryBytes = ByteString.EMPTY;
      boundaryBytes = ByteString.copyFromUtf8(boundary);
      MediaType mediaType = MultipartBody.defaultType;
      List bodyParts = new ArrayList();
      mediaType = MultipartBody.multipartType;
      mediaType.getClass();
      // The media type must have "multipart" as its type name; otherwise the argument check runs
      // and null is returned.
      if (!mediaType.typeName.equals("multipart")) {
         ArgumentChecks.checkArgument(mediaType, "multipart != ");
         return null;
      } else {
         // new JSONObject(Map) turns each map entry into a JSON member, so parts becomes one JSON
         // text.
         String jsonMessage = new JSONObject(parts).toString();
         jsonMessage.getClass();
         BodyPart body = BodyPart.create(jsonMessage, null);
         StringBuilder disposition = new StringBuilder();
         disposition.append("form-data; name=\"");

         // Escapes the part name for the Content-Disposition header.
         for(int i = 0; i < 11; ++i) {
            // The name is the 11-character literal "jsonMessage", which has no newline, carriage
            // return or quote, so the header becomes form-data; name="jsonMessage".
            char character = "jsonMessage".charAt(i);
            if (character == '\n') {
               disposition.append("%0A");
            } else if (character == '\r') {
               disposition.append("%0D");
            } else if (character == '"') {
               disposition.append("%22");
            } else {
               disposition.append(character);
            }
         }

         disposition.append('"');
         String dispositionValue = disposition.toString();
         ComponentRegistry headerBuilder = new ComponentRegistry(1);
         headerBuilder.addHeader("Content-Disposition", dispositionValue);
         HeaderList headers = headerBuilder.build();
         // With only Content-Disposition added, both lookups return null and the part is added.
         if (headers.get("Content-Type") != null) {
            LogHelper.throwIllegalArgument("Unexpected header: Content-Type");
            return null;
         } else if (headers.get("Content-Length") != null) {
            LogHelper.throwIllegalArgument("Unexpected header: Content-Length");
            return null;
         } else {
            bodyParts.add(new MultipartPart(headers, body));
            if (!bodyParts.isEmpty()) {
               // The part list is copied, so the body does not share the list that was built here.
               MultipartBody multipartBody = new MultipartBody(boundaryBytes, mediaType, ListCopier.copyOf(bodyParts));
               MultipartRequestBuilder requestBuilder = new MultipartRequestBuilder();
               requestBuilder.url(url);
               requestBuilder.method("POST", multipartBody);
               HttpRequest request = requestBuilder.build();
               // payload must be the RequestClient built for kind 23.
               RequestClient client = (RequestClient)this.payload;
               return DynamiteModuleLoader.readResponse(new ResponseRequest(client, request, false), callback);
            } else {
               IllegalStateLogger.report("Multipart body must have at least one part.");
               return null;
            }
         }
      }
   }

   /**
    * payload must be a MeasurementHost. A listener is registered at most once: duplicates are
    * found by equals against the first element of each stored pair and are only logged.
    */
   public void registerMeasurementListener(MeasurementEventListener listener) {
      MeasurementHost host = (MeasurementHost)this.payload;
      ArrayList listeners = host.listeners;
      MeasurementListener dynamitePart;
      // The check and the add happen under the list's lock, so two threads cannot both add the
      // same listener.
      synchronized(listeners) {
         for(int i = 0; i < listeners.size(); ++i) {
            if (listener.equals(((Pair)listeners.get(i)).first)) {
               Log.w("FA", "OnEventListener already registered.");
               return;
            }
         }

         dynamitePart = new MeasurementListener(listener);
         listeners.add(new Pair(listener, dynamitePart));
      }

      // Direct registration is tried only when a remote service exists; when there is none, or it
      // throws one of the listed exceptions, registration is queued on the dynamite thread
      // instead.
      if (host.remoteService != null) {
         try {
            host.remoteService.registerOnMeasurementEventListener(dynamitePart);
            return;
         } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException ex) {
            Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
         }
      }

      host.runOnDynamite(new ListenerTask(host, dynamitePart, 3));
   }

   @Override
   public void release() {
   }

   @Override
   public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
      callLayout("access$001", layoutParams);
   }

   @Override
   public void setMeasuredDimension(int measuredWidth, int measuredHeight) {
      callLayout("access$401", measuredWidth, measuredHeight);
   }

   @Override
   public String toString() {
      switch(this.kind) {
         case 14:
            // Kind 14 returns the JSON text of its payload; every other kind uses Object.toString.
            String code = ((JSONObject)this.payload).toString();
            code.getClass();
            return code;
         default:
            return super.toString();
      }
   }

   @Override
   public void bringChildToFront(View child) {
      callLayout("access$501", child);
   }

   @Override
   public void deliverEvent(AdLoadEvent event) {
      ((AdLoadListener)this.payload).load(event);
   }

   /**
    * payload must be a Context. A caller with this process's uid is checked with the context's own
    * helper; other callers are resolved to a package name, and a uid with no name returns false.
    */
   public boolean isCallerInstantApp() {
      int callingUid = Binder.getCallingUid();
      int myUid = android.os.Process.myUid();
      Context ctx = (Context)this.payload;
      if (callingUid == myUid) {
         return InstantAppChecker.isInstantApp(ctx);
      } else {
         String nameForUid = ctx.getPackageManager().getNameForUid(Binder.getCallingUid());
         if (nameForUid != null) {
            return ctx.getPackageManager().isInstantApp(nameForUid);
         } else {
            return false;
         }
      }
   }

   /**
    * Returns the entry for key, creating and inserting one when there is none; a key mapped to
    * null is treated as missing and replaced.
    */
   public CacheEntry getOrCreate(CacheKey key) {
      LinkedHashMap map = (LinkedHashMap)this.payload;
      Object existing = map.get(key);
      if (existing == null) {
         existing = new CacheEntry(key);
         map.put(key, existing);
      }

      return (CacheEntry)existing;
   }

   /**
    * A null key throws NullPointerException; an absent key returns null.
    */
   public CacheEntry removeEntry(CacheKey key) {
      key.getClass();
      return (CacheEntry)((LinkedHashMap)this.payload).remove(key);
   }

   @Override
   public void handleProgress(PlaybackController player, Progress progress) {
      ((ReadyHandler)this.payload).handle(progress);
      if (progress.count > 0) {
         player.pause();
      }

   }

   public void hideViewAndReset(View view) {
      // Only a view that has a parent is hidden (8 is View.GONE), while the controller gets 0 in
      // every case.
      if (view.getParent() != null) {
         view.setVisibility(8);
      }

      ((VisibilityController)this.payload).apply(0);
   }

   /**
    * Reads binary elements. For block elements 161 and 163, blockState records progress: 0 before
    * the header, 1 after the track number, 2 after frame sizes and timestamp, so each header stage
    * is skipped when the method starts at a later state.
    */
   public void parseEbmlElement(int id, int contentSize, ExtractorInput input) throws FieldException {
      ParserState state = (ParserState)this.payload;
      ByteReader reader = state.reader;
      SparseArray tracks = state.tracks;
      InputBuffer scratch = state.scratchBuffer;
      InputBuffer codecBuffer = state.blockBuffer;
      if (id == 161 || id == 163) {
         if (state.blockState == 0) {
            // Reads the track number as a varint of up to 8 bytes; reader.position afterwards is
            // the byte count that later size sums subtract from contentSize.
            state.blockTrackNumber = (int)reader.readVarint(input, false, true, 8);
            state.blockDataStart = reader.position;
            state.blockTime = -9223372036854775807L;
            state.blockState = 1;
            // Empties the block buffer so the header bytes that ensure gathers start at index 0.
            codecBuffer.reset(0);
         }

         TrackEntry track = (TrackEntry)tracks.get(state.blockTrackNumber);
         // A block for an unknown track has its remaining bytes skipped, and the state goes back
         // to 0 for the next block.
         if (track == null) {
            input.skipFully(contentSize - state.blockDataStart);
            state.blockState = 0;
            return;
         }

         // A track without codec info throws NullPointerException here.
         track.codecInfo.getClass();
         if (state.blockState == 1) {
            state.ensure(input, 3);
            // Bits 1 and 2 of the flags byte give the lacing mode, for example flags 0x06 gives 3.
            int lacing = (codecBuffer.data[2] & 6) >> 1;
            if (lacing == 0) {
               state.frameCount = 1;
               int[] sizes = state.frameSizes;
               if (sizes == null) {
                  sizes = new int[1];
               } else if (sizes.length < 1) {
                  sizes = new int[Math.max(sizes.length * 2, 1)];
               }
               state.frameSizes = sizes;
               // Without lacing, one frame fills the block after the track number and 3 header
               // bytes: contentSize 500 with a 1-byte track number gives 496.
               sizes[0] = contentSize - state.blockDataStart - 3;
            } else {
               state.ensure(input, 4);
               // Byte 3 holds the frame count minus one, so 0 means 1 frame and 255 means 256.
               int numFrames = (codecBuffer.data[3] & 255) + 1;
               state.frameCount = numFrames;
               int[] sizes = state.frameSizes;
               if (sizes == null) {
                  sizes = new int[numFrames];
               } else if (sizes.length < numFrames) {
                  // The array grows to at least double its length and is reused across blocks, so
                  // entries past frameCount may be stale.
                  sizes = new int[Math.max(sizes.length * 2, numFrames)];
               }
               state.frameSizes = sizes;
               if (lacing == 2) {
                  // Fixed-size lacing: all frames share the block size equally.
                  int sizesSum = contentSize - state.blockDataStart - 4;
                  int count = state.frameCount;
                  // Example: 1005 bytes, a 1-byte track number and 3 frames give (1005 - 1 - 4) /
                  // 3 = 333 each; the remainder of 1 is dropped.
                  Arrays.fill(sizes, 0, count, sizesSum / count);
               } else if (lacing == 1) {
                  // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte.
                  int totalSize = 0;
                  int headerSize = 4;

                  for(int frame = 0; frame < state.frameCount - 1; ++frame) {
                     state.frameSizes[frame] = 0;

                     int lacingByte;
                     do {
                        ++headerSize;
                        state.ensure(input, headerSize);
                        lacingByte = codecBuffer.data[headerSize - 1] & 255;
                        // Bytes 255 then 10 add up to a size of 265, and the header grows by two
                        // bytes.
                        state.frameSizes[frame] += lacingByte;
                     } while(lacingByte == 255);

                     totalSize += state.frameSizes[frame];
                  }

                  // The last frame gets whatever the header and earlier frames leave, so only
                  // frameCount - 1 sizes are stored in the header.
                  state.frameSizes[state.frameCount - 1] = contentSize - state.blockDataStart - headerSize - totalSize;
               } else {
                  if (lacing != 3) {
                     throw FieldException.malformedContainer("Unexpected lacing value: " + lacing, null);
                  }

                  // EBML lacing: sizes are varints, later ones stored as signed differences.
                  int totalSize = 0;
                  int headerSize = 4;

                  for(int frame = 0; frame < state.frameCount - 1; ++frame) {
                     state.frameSizes[frame] = 0;
                     int readPosition = headerSize + 1;
                     state.ensure(input, readPosition);
                     // A zero first byte has no marker bit, so no varint length can be read from
                     // it.
                     if (codecBuffer.data[headerSize] == 0) {
                        throw FieldException.malformedContainer("No valid varint length mask found", null);
                     }

                     long value = 0L;
                     int end = readPosition;

                     for(int bit = 0; bit < 8; ++bit) {
                        // The first set bit from the top gives the length: bit index b means b
                        // more bytes after the first, for example 0x40 means one more byte, and
                        // the marker bit is cleared from the value.
                        int mask = 1 << 7 - bit;
                        if ((codecBuffer.data[headerSize] & mask) != 0) {
                           end = readPosition + bit;
                           state.ensure(input, end);
                           value = ~mask & (codecBuffer.data[headerSize] & 255);

                           for(; readPosition < end; ++readPosition) {
                              value = value << 8 | codecBuffer.data[readPosition] & 255;
                           }

                           if (frame > 0) {
                              // Differences after the first frame are signed, so a bias of
                              // 2^(7b+6) - 1 is subtracted; a 1-byte raw value of 60 becomes 60 -
                              // 63 = -3.
                              value -= (1L << bit * 7 + 6) - 1L;
                           }
                           break;
                        }
                     }

                     if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
                        throw FieldException.malformedContainer("EBML lacing sample size out of range.", null);
                     }

                     int frameSize = (int)value;
                     if (frame != 0) {
                        // Each later size is the previous size plus the difference, for example
                        // 500 followed by -3 gives 497.
                        frameSize += state.frameSizes[frame - 1];
                     }

                     state.frameSizes[frame] = frameSize;
                     totalSize += frameSize;
                     headerSize = end;
                  }

                  state.frameSizes[state.frameCount - 1] = contentSize - state.blockDataStart - headerSize - totalSize;
               }
            }

            // Bytes 0 and 1 form a signed 16-bit timecode, since the first byte keeps its sign
            // when shifted, and it is made absolute by adding clusterTime.
            int timecode = codecBuffer.data[0] << 8 | codecBuffer.data[1] & 255;
            state.blockTimestamp = state.toUs(timecode) + state.clusterTime;
            // A frame is a keyframe when the track type is 1, or when the element is 163 and bit 7
            // of the flags byte is set; for 161 only the track type decides.
            state.blockKeyframe = track.type != 1 && (id != 163 || (codecBuffer.data[2] & 128) != 128) ? 0 : 1;
            state.blockState = 2;
            state.frameIndex = 0;
         }

         // Element 163 commits every frame as a sample at once, spacing timestamps by
         // defaultDuration / 1000 (frame 2 with 20000 adds 40). Element 161 only stores the sizes
         // that were read and leaves blockState at 2, which element 165 below relies on.
         if (id == 163) {
            while(state.frameIndex < state.frameCount) {
               int sampleSize = state.readSampleData(input, track, state.frameSizes[state.frameIndex], false);
               state.commitSample(track, state.frameIndex * track.defaultDuration / 1000 + state.blockTimestamp, state.blockKeyframe, sampleSize, 0);
               ++state.frameIndex;
            }

            state.blockState = 0;
         } else {
            while(state.frameIndex < state.frameCount) {
               state.frameSizes[state.frameIndex] = state.readSampleData(input, track, state.frameSizes[state.frameIndex], true);
               ++state.frameIndex;
            }
         }
      } else if (id == 16877) {
         state.markParsed(id);
         TrackEntry track = state.currentTrack;
         // Private data is kept only for these two blockAddIdType values from parseIntegerElement;
         // any other type is skipped.
         if (track.blockAddIdType != 1685485123 && track.blockAddIdType != 1685480259) {
            input.skipFully(contentSize);
         } else {
            track.projectionPrivate = new byte[contentSize];
            input.readFully(track.projectionPrivate, 0, contentSize, false);
         }
      } else if (id == 165) {
         // Extra data counts only while a block is open at state 2; otherwise nothing is read or
         // skipped here.
         if (state.blockState == 2) {
            TrackEntry track = (TrackEntry)tracks.get(state.blockTrackNumber);
            InputBuffer supplementalBuffer = state.supplementalBuffer;
            // Extra data is read only for blockType 4, taken from element 238, on a V_VP9 track;
            // anything else is skipped.
            if (state.blockType == 4 && "V_VP9".equals(track.codecId)) {
               supplementalBuffer.reset(contentSize);
               input.readFully(supplementalBuffer.data, 0, contentSize, false);
            } else {
               input.skipFully(contentSize);
            }
         }
      } else if (id == 16981) {
         state.markParsed(id);
         state.currentTrack.colorData = new byte[contentSize];
         input.readFully(state.currentTrack.colorData, 0, contentSize, false);
      } else if (id == 18402) {
         // The key bytes are read before the track is checked, and they are stored as encryption
         // info with mode 1.
         byte[] encryptionKey = new byte[contentSize];
         input.readFully(encryptionKey, 0, contentSize, false);
         state.markParsed(id);
         state.currentTrack.encryption = new EncryptionInfo(1, encryptionKey, 0, 0);
      } else if (id == 25506) {
         state.markParsed(id);
         state.currentTrack.codecPrivate = new byte[contentSize];
         input.readFully(state.currentTrack.codecPrivate, 0, contentSize, false);
      } else if (id == 30322) {
         state.markParsed(id);
         state.currentTrack.codecInit = new byte[contentSize];
         input.readFully(state.currentTrack.codecInit, 0, contentSize, false);
      } else {
         // Any id that is not handled above, other than 21419, is rejected.
         if (id != 21419) {
            throw FieldException.malformedContainer("Unexpected id: " + id, null);
         }

         // More than 4 bytes could not fit the 4-byte read below.
         if (contentSize < 0 || contentSize > 4) {
            throw FieldException.malformedContainer("Unexpected SeekID length: " + contentSize, null);
         }

         // Right-aligns the bytes in a zeroed buffer and reads them as an unsigned big-endian
         // number, so 0x12 0x34 becomes 0x00001234 = 4660. The cast to int turns values above
         // Integer.MAX_VALUE negative.
         Arrays.fill(scratch.data, (byte)0);
         input.readFully(scratch.data, 4 - contentSize, contentSize, false);
         scratch.setPosition(0);
         state.seekPosition = (int)scratch.readUnsignedInt();
      }

   }
   /**
    * Runs the SDK's own accessor of the layout in payload, which calls the FrameLayout method the
    * layout overrides.
    */
   private void callLayout(String accessor, Object... args) {
      try {
         // Matching is by name only, and the first declared method with that name is used;
         // arguments that do not fit its parameters make invoke throw IllegalArgumentException,
         // which is not caught here.
         for (Method method : AdComponentFrameLayout.class.getDeclaredMethods()) {
            if (method.getName().equals(accessor)) {
               // Turns off access checks so that a non-public accessor can be invoked.
               method.setAccessible(true);
               Object[] arguments = new Object[args.length + 1];
               // The layout goes first because the accessor takes it as its first parameter;
               // invoke gets null as its target, so the accessor must be static.
               arguments[0] = this.payload;
               System.arraycopy(args, 0, arguments, 1, args.length);
               method.invoke(null, arguments);
               return;
            }
         }
         // A missing accessor, like any other reflective failure, is rethrown as an unchecked
         // IllegalStateException.
         throw new NoSuchMethodException(accessor);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }
}
