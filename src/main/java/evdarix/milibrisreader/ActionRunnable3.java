/*
 * Runs one of several deferred actions picked by kind, so a single Runnable type can be posted to
 * handlers or executors for different jobs. Each constructor stores an object to act on (target),
 * extra data (payload) and an int (argument), and run() casts them to the types its branch
 * expects. Kind 0 is the only stateful branch: it advances argument and reposts itself to animate
 * a hint. Other branches set a typeface, set a bottom sheet state, forward an event, register an
 * ad view obstruction, cancel an activity result, finish a widget size probe or notify listeners;
 * any other kind goes to a TaskHandler.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultRegistry;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ActionRunnable3 implements Runnable {
    /**
     * Selects the branch in run(); the specialised constructors fix it (2 for the bottom sheet, 0
     * for the hint animation).
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * Not final because kind 0 uses it as the current code point offset into the hint between
     * reposts.
     */
    public int argument;

    /**
     * The boolean parameter is not stored and has no effect.
     */
    public ActionRunnable3(Object payload, int argument, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.argument = argument;
        this.target = target;
    }

    public ActionRunnable3(Object payload, Object target, int argument, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable3(Object target, int argument, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.payload = payload;
    }

    public ActionRunnable3(BottomSheetBehavior behavior, View view, int state) {
        this.kind = 2;
        this.target = behavior;
        this.payload = view;
        this.argument = state;
    }

    public ActionRunnable3(AiSearchFragment fragment, String hint) {
        this.kind = 0;
        this.target = fragment;
        this.payload = hint;
        this.argument = 0;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    String hint = (String) this.payload;
                    AiSearchFragment fragment = (AiSearchFragment) this.target;
                    // Once inputEdit is null the animation stops, because nothing reposts the
                    // runnable.
                    if (fragment.inputEdit != null) {
                        // Reveal the hint one code point at a time
                        int end = this.argument = hint.offsetByCodePoints(this.argument, 1);
                        fragment.inputEdit.setHint(hint.substring(0, end));
                        if (this.argument < hint.length()) {
                            fragment.resetHandler.postDelayed(this, 50L);
                        }
                    }
                    return;
                }
            case 1:
                ((TextView) this.payload).setTypeface((Typeface) this.target, this.argument);
                return;
            case 2:
                ((BottomSheetBehavior) this.target).setState(this.argument);
                return;
            case 3:
                ((EventCallbackHolder) this.target).callback.onEvent(this.argument, (Bundle) this.payload);
                return;
            case 4:
                // Holds the holder's lock so that reading adSession and adding the obstruction
                // happen as one step.
                synchronized ((OmidSessionHolder) this.target) {
                    String purposeName;
                    // Only arguments 1 to 4 map to a purpose name; valueOf then turns the name
                    // into the enum constant.
                    switch (this.argument) {
                        case 1:
                            purposeName = "VIDEO_CONTROLS";
                            break;
                        case 2:
                            purposeName = "CLOSE_AD";
                            break;
                        case 3:
                            purposeName = "NOT_VISIBLE";
                            break;
                        case 4:
                            purposeName = "OTHER";
                            break;
                        default:
                            throw null;
                    }

                    ObstructionPurpose purpose = ObstructionPurpose.valueOf(purposeName);

                    try {
                        OmidAdSession session = ((OmidSessionHolder) this.target).adSession;
                        if (session != null) {
                            session.addObstruction((View) this.payload, purpose);
                        }
                    } catch (IllegalArgumentException | IllegalStateException exception) {
                        OmidLogger.get().error("", "Can not add Open Measurement SDK friendly obstruction: " + exception.getMessage());
                    }
                }
                return;
            case 5:
                ((ActivityResultRegistry) this.payload).dispatchResult(this.argument, Activity.RESULT_CANCELED, (Intent) this.target);
                return;
            case 6:
                {
                    WidgetSizeProbe probe = (WidgetSizeProbe) this.target;
                    try {
                        probe.container.removeView(probe.probeView);
                        // The stored argument carries a 100 offset: an argument of 420 reports and
                        // saves a size of 320.
                        int size = this.argument - 100;
                        SdkLogger.debug("", "onMaxWidgetSizeRetrieved :: size " + size);
                        probe.listener.onSizeRetrieved(size);
                        ((Context) this.payload).getApplicationContext()
                                .getSharedPreferences("com.cyratra.android.SHARED_PREFERENCES_KEY", 0).edit()
                                .putInt("com.cyratra.android.MAX_WIDGET_SIZE_SHARED_PREFS_KEY", size).apply();
                    } catch (Exception exception) {
                        SdkLogger.error("", exception.getMessage(), exception);
                    } finally {
                        // Runs on success or failure, dropping the probe's references to the
                        // container, listener and view.
                        probe.container = null;
                        probe.listener = null;
                        probe.probeView = null;
                    }
                    return;
                }
            case 7:
                {
                    // The copy-on-write set's iterator walks a snapshot, so listeners can be added
                    // or removed while events are being sent.
                    Iterator iterator = ((CopyOnWriteArraySet) this.payload).iterator();
                    while (iterator.hasNext()) {
                        ListenerEvent event = (ListenerEvent) this.target;
                        int flag = this.argument;
                        ListenerEntry entry = (ListenerEntry) iterator.next();
                        if (!entry.released) {
                            // -1 means no flag is recorded. Every entry that is not released is
                            // still marked as needing a finish event and is invoked.
                            if (flag != -1) {
                                entry.flags.add(flag);
                            }
                            entry.needsFinishEvent = true;
                            event.invoke(entry.listener);
                        }
                    }
                    return;
                }
            default:
                ((TaskHandler) this.payload).handle(this.argument, (TaskData) this.target);
                return;
        }
    }
}
