/*
 * Routes a two-argument call to one of many small functions, chosen by the integer fixed at
 * construction, so one class can stand in for many different callbacks. Several cases fold over
 * coroutine context elements: they join them into a string, merge contexts, count elements, or
 * pass the accumulator through unchanged. Other cases build UI or ad objects from a context and a
 * second argument, start an activity, or compare two values. The selector is final, so each
 * instance runs the same case on every call.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import fr.fentefen.lefigarov3.R;

import java.util.List;

public final class FunctionDispatcher implements SuspendFunction, BinaryFunction {
    /**
     * Picks the case that invoke runs. Any value outside 0 to 16 falls through to the default
     * case.
     */
    public final int selector;

    public FunctionDispatcher(int i) {
        this.selector = i;
    }

    /**
     * Each case casts both arguments to the types it expects, so arguments of the wrong type throw
     * ClassCastException before any work is done.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        int i = this.selector;
        switch (i) {
            case 0: {
                String str = (String) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                // These getClass calls act as null checks: a null string or element throws
                // NullPointerException here.
                str.getClass();
                element.getClass();
                // Joins elements with commas, and an empty accumulator yields only the element's
                // text. For example, folding elements A and B from "" gives "A" and then "A, B".
                return str.length() == 0 ? element.toString() : str + ", " + element;
            }
            case 1: {
                CoroutineContext acc = (CoroutineContext) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                CoroutineContext result = element;
                acc.getClass();
                result.getClass();
                // Drops any element with the same key from the accumulator, so the new element
                // replaces it instead of appearing twice.
                CoroutineContext remaining = acc.minusKey(element.getKey());
                EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
                // Keeps the interceptor as the outermost element of the combined context
                if (remaining != empty) {
                    ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
                    CoroutineContext.Element interceptor = remaining.get(key);
                    // When the remainder has no interceptor, the element is placed in front of the
                    // remainder.
                    if (interceptor == null) {
                        result = new CombinedContext(element, remaining);
                    } else {
                        CoroutineContext rest = remaining.minusKey(key);
                        // Example: the accumulator holds Job and an interceptor, and the new
                        // element is Job2. The remainder is then just the interceptor and rest is
                        // empty, so the result is CombinedContext(interceptor, Job2).
                        if (rest == empty) {
                            result = new CombinedContext(interceptor, result);
                        } else {
                            result = new CombinedContext(interceptor, new CombinedContext(element, rest));
                        }
                    }
                }
                // An empty remainder returns the element on its own.
                return result;
            }
            case 2: {
                boolean booleanValue = (Boolean) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                // Passes the flag through unchanged, whatever the element is.
                return booleanValue;
            }
            // Cases 3 and 4 both add the element to the context with CoroutineContext.plus.
            case 3:
                return ((CoroutineContext) first).plus((CoroutineContext.Element) second);
            case 4:
                return ((CoroutineContext) first).plus((CoroutineContext.Element) second);
            case 5:
                // Passes both arguments to InsetsControllerStrategy.areEqual without casting them.
                return InsetsControllerStrategy.areEqual(first, second);
            case 6: {
                ((Integer) first).getClass();
                Bundle bundle = (Bundle) second;
                // Returns Unit once the integer has passed its null check and the second argument
                // has passed its cast to Bundle.
                return Unit.INSTANCE;
            }
            case 7: {
                List list = (List) first;
                String text = (String) second;
                list.getClass();
                // Wraps the list in a CodedWriter, with 24 as its second argument, and pairs it
                // with the text.
                return new ImpressionTracker2(text, new CodedWriter(list, 24));
            }
            case 8: {
                Intent intent = (Intent) first;
                Context context = (Context) second;
                intent.getClass();
                context.getClass();
                // Both the intent and the context must be non-null before the activity is started.
                context.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 9: {
                Context context = (Context) first;
                NativeAdData nativeAdData = (NativeAdData) second;
                // The ids are read once, so the binder arguments and the later lookups use the
                // same values.
                Integer feedbackId = Integer.valueOf(R.id.customer_feedback_container_view);
                Integer titleId = Integer.valueOf(R.id.title_textview);
                Integer advertiserId = Integer.valueOf(R.id.advertiser_textview);
                Integer ratingId = Integer.valueOf(R.id.rating_bar);
                Integer ctaId = Integer.valueOf(R.id.cta_button);
                Integer iconId = Integer.valueOf(R.id.icon_container);
                context.getClass();
                nativeAdData.getClass();
                String title = nativeAdData.title;
                String advertiser = nativeAdData.advertiser;
                Double rating = nativeAdData.rating;
                String callToAction = nativeAdData.callToAction;
                AdImage icon = nativeAdData.icon;
                String body = nativeAdData.body;
                AdImage cover = nativeAdData.cover;
                NativeAdViewBinder adView;
                // Without body and cover the small layout is used, otherwise the medium one
                if (cover == null && body == null) {
                    // A view id is passed only when its field is present. A null field passes null
                    // in that slot.
                    Integer titleViewId = title == null ? null : titleId;
                    Integer advertiserViewId = advertiser == null ? null : advertiserId;
                    Integer ratingViewId = rating == null ? null : ratingId;
                    Integer ctaViewId = callToAction == null ? null : ctaId;
                    Integer iconViewId = icon != null ? iconId : null;
                    adView = new NativeAdViewBinder(Integer.valueOf(R.layout.native_ad_small), titleViewId, null, ctaViewId, advertiserViewId, ratingViewId, iconViewId, null, feedbackId);
                    // Any view whose field is absent is found in the inflated view and set to
                    // GONE, so it takes no space.
                    View view = adView.inflate(context);
                    if (title == null) {
                        view.findViewById(R.id.title_textview).setVisibility(View.GONE);
                    }
                    if (advertiser == null) {
                        view.findViewById(R.id.advertiser_textview).setVisibility(View.GONE);
                    }
                    if (rating == null) {
                        view.findViewById(R.id.rating_bar).setVisibility(View.GONE);
                    }
                    if (callToAction == null) {
                        view.findViewById(R.id.cta_button).setVisibility(View.GONE);
                    }
                    if (icon == null) {
                        view.findViewById(R.id.icon_container).setVisibility(View.GONE);
                    }
                } else {
                    // Uses the same mapping as the small layout, plus body and cover slots, which
                    // the small layout passes as null.
                    Integer titleViewId = title == null ? null : titleId;
                    Integer advertiserViewId = advertiser == null ? null : advertiserId;
                    Integer ratingViewId = rating == null ? null : ratingId;
                    Integer ctaViewId = callToAction == null ? null : ctaId;
                    Integer bodyViewId = body != null ? Integer.valueOf(R.id.body_textview) : null;
                    Integer iconViewId = icon == null ? null : iconId;
                    Integer coverViewId = cover != null ? Integer.valueOf(R.id.cover_container) : null;
                    adView = new NativeAdViewBinder(Integer.valueOf(R.layout.native_ad_medium), titleViewId, bodyViewId, ctaViewId, advertiserViewId, ratingViewId, iconViewId, coverViewId, feedbackId);
                    View view = adView.inflate(context);
                    if (title == null) {
                        view.findViewById(R.id.title_textview).setVisibility(View.GONE);
                    }
                    if (advertiser == null) {
                        view.findViewById(R.id.advertiser_textview).setVisibility(View.GONE);
                    }
                    if (rating == null) {
                        view.findViewById(R.id.rating_bar).setVisibility(View.GONE);
                    }
                    if (callToAction == null) {
                        view.findViewById(R.id.cta_button).setVisibility(View.GONE);
                    }
                    if (body == null) {
                        view.findViewById(R.id.body_textview).setVisibility(View.GONE);
                    }
                    if (icon == null) {
                        view.findViewById(R.id.icon_container).setVisibility(View.GONE);
                    }
                    if (cover == null) {
                        view.findViewById(R.id.cover_container).setVisibility(View.GONE);
                    }
                }
                // Returns the binder, not the view that was inflated from it.
                return adView;
            }
            case 10: {
                WebContentLoader webContentLoader = (WebContentLoader) first;
                AdContainer adContainer = (AdContainer) second;
                webContentLoader.getClass();
                adContainer.getClass();
                return new SearchLauncher(webContentLoader, adContainer);
            }
            case 11: {
                Context context = (Context) first;
                boolean booleanValue = (Boolean) second;
                context.getClass();
                return new PostVideoLayout(context, booleanValue);
            }
            case 12: {
                Context context = (Context) first;
                AdListener2 adListener = (AdListener2) second;
                context.getClass();
                adListener.getClass();
                return new AdManager(context, adListener, AdAssets.DEFAULT);
            }
            case 13: {
                Context context = (Context) first;
                String adUnitId = (String) second;
                context.getClass();
                adUnitId.getClass();
                return new AdUnitLoader(context, adUnitId);
            }
            case 14: {
                int intValue = (Integer) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                // Counts elements: each call adds one to the running total, so folding three
                // elements from 0 gives 3.
                return intValue + 1;
            }
            case 15: {
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                // Returns the accumulator unchanged, whatever the element is.
                return first;
            }
            case 16:
                // Only a null accumulator is accepted; any other value goes to Invariants.fail.
                if (first == null) {
                    CoroutineContext.Element element = (CoroutineContext.Element) second;
                } else {
                    Invariants.fail();
                }
                return null;
            // Handles every selector not listed above and returns the holder unchanged.
            default: {
                ValueHolder5 holder = (ValueHolder5) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                return holder;
            }
        }
    }
}
