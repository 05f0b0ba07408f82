/*
 * Exposes an Android ViewGroup as a view object that a remote side controls. The RPC layer sets
 * frame, children, opacity, interaction and color through the setters named in registerRpcClass,
 * and it can call getAbsolutePosition. setRemoteObjectController must run first, because it
 * supplies the context, creates a FrameLayout when no view is set, and provides the controller
 * that gives instance identifiers and sends events. Children are kept as an array of identifiers
 * in subViewReferences and resolved to WisperView instances when needed. Frame and children
 * changes are posted to the main looper, and any change to the children list is reported back as a
 * "children" instance event.
 */
package com.bellemex.adframework.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bellemex.wisper.base.Wisper;
import com.bellemex.wisper.classrepresentation.WisperClassModel;
import com.bellemex.wisper.classrepresentation.WisperInstanceModel;
import com.bellemex.wisper.classrepresentation.WisperMethod;
import com.bellemex.wisper.classrepresentation.WisperParameterType;
import com.bellemex.wisper.classrepresentation.WisperProperty;
import com.bellemex.wisper.classrepresentation.WisperPropertyAccess;
import com.bellemex.wisper.controller.RemoteObjectController;
import com.bellemex.wisper.messagetype.Event;
import com.bellemex.wisper.messagetype.RPCEventBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public class WisperRootView implements Wisper {

    /**
     * The Android view this object drives. setRemoteObjectController creates it as a FrameLayout
     * if it is still null, setView supplies it directly, and subclasses may replace it.
     */
    protected ViewGroup view;
    protected Context context;
    protected RemoteObjectController remoteObjectController;
    /**
     * Identifiers of the child instances, in order, as the remote side knows them. It starts empty
     * so that fetchSubViewInstances and destruct work before any children are set, and each entry
     * must be a String the controller can resolve to a WisperView.
     */
    protected Object[] subViewReferences = new Object[0];
    private Number opacity;
    /**
     * The last frame applied, stored as left/top/right/bottom edges. It stays null until the task
     * posted by setFrame runs, and until then getFrame returns null.
     */
    private Rect viewFrame;
    private boolean userInteractionEnabled;
    private WisperColor color;

    protected ArrayList<WisperView> subViews;

    /**
     * Describes this class to the RPC layer under the name wisp.ui.RootView. Each property pairs a
     * remote name with the setter to call and the value type it carries, and each method pairs a
     * remote name with a Java method and its argument types, so screenshot reaches
     * captureScreenShot with two numbers.
     */
    public static WisperClassModel registerRpcClass() {
        WisperClassModel viewClass = new WisperClassModel(WisperRootView.class, "wisp.ui.RootView");
        viewClass.addProperty(new WisperProperty("frame", WisperPropertyAccess.READ_WRITE, "setFrame", WisperParameterType.HASHMAP));
        viewClass.addProperty(new WisperProperty("children", WisperPropertyAccess.READ_WRITE, "setSubViewReferences", WisperParameterType.ARRAY));
        viewClass.addProperty(new WisperProperty("opacity", WisperPropertyAccess.READ_WRITE, "setOpacity", WisperParameterType.NUMBER));
        viewClass.addProperty(new WisperProperty("userInteractionEnabled", WisperPropertyAccess.READ_WRITE, "setUserInteractionEnabled", WisperParameterType.BOOLEAN));
        viewClass.addProperty(new WisperProperty("color", WisperPropertyAccess.READ_WRITE, "setColor", WisperParameterType.HASHMAP));
        viewClass.addInstanceMethod(new WisperMethod("getAbsolutePosition", "getAbsolutePosition"));
        viewClass.addInstanceMethod(new WisperMethod("screenshot", "captureScreenShot", WisperParameterType.NUMBER, WisperParameterType.NUMBER));
        return viewClass;
    }

    public HashMap<String, Object> captureScreenShot(Number scale, Number quality){
        return null;
    }

    /**
     * Empties the child identifiers and tells the remote side the children list is now empty. The
     * child Android views stay attached to view. It needs the controller, because the instance
     * identifier and class map name come from it.
     */
    public void destruct() {
        subViewReferences = new Object[0];
        // Update the viewcontrollers subviews
        Event event = new RPCEventBuilder()
                .withInstanceIdentifier(remoteObjectController.getWisperClassInstance(this).getInstanceIdentifier())
                .withMethodName(remoteObjectController.getWisperClassInstance(this).getWisperClassModel().getMapName())
                .withName("children")
                .withValue(subViewReferences)
                .buildInstanceEvent();
        remoteObjectController.sendMessage(event);
    }

    /**
     * Returns the view's top-left corner in window coordinates as x and y, read from
     * getLocationInWindow at the moment of the call.
     */
    public HashMap<String, Number> getAbsolutePosition() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        HashMap<String, Number> positionValue = new HashMap<>();
        positionValue.put("x", location[0]);
        positionValue.put("y", location[1]);
        return positionValue;
    }

    public WisperColor getColor() {

        return color;
    }

    public HashMap getFrame() {
        if (viewFrame == null){
            return null;
        }
        // Converts the Rect back to the x, y, width, height form that setFrame takes; for example
        // x 10, y 20, width 100, height 50 is stored as Rect(10, 20, 110, 70) and returned with
        // width 110 − 10 = 100 and height 70 − 20 = 50.
        HashMap<String, Number> viewFrameHashMap = new HashMap<>();
        viewFrameHashMap.put("x", viewFrame.left);
        viewFrameHashMap.put("y", viewFrame.top);
        viewFrameHashMap.put("width", viewFrame.width());
        viewFrameHashMap.put("height", viewFrame.height());

        return viewFrameHashMap;
    }

    public Number getOpacity() {
        return opacity;
    }

    public Object[] getSubViewReferences() {
        return subViewReferences;
    }

    protected ArrayList<WisperView> getSubViews() {
        return subViews;
    }

    public boolean getUserInteractionEnabled() {
        return userInteractionEnabled;
    }

    public ViewGroup getView() {
        return view;
    }


    /**
     * Posts the task to a Handler on the main looper. The task runs later on the UI thread, after
     * tasks posted earlier, and the caller returns at once; context must already be set by
     * setRemoteObjectController.
     */
    protected void runOnMainLooper(Runnable runnable) {
        Looper looper = context.getMainLooper();
        Handler handler = new Handler(looper);
        handler.post(runnable);
    }

    /**
     * Called by a child that is leaving this view: rebuilds subViewReferences without that child
     * and sends the new list as a children event. For references [a, b, c] and child b the result
     * is [a, c]. remove drops only the first matching entry, and a null instance leaves a null
     * slot in the array.
     */
    public void sendChildChangedParentEvent(WisperView childView, WisperRootView parentView) {

        ArrayList<WisperView> intermediateSubViews = fetchSubViewInstances(subViewReferences);

        // Remove this subview
        intermediateSubViews.remove(childView);

        int size = intermediateSubViews.size();

        // Put all subviews in array
        Object[] newSubViewsRPCIdentifiers = new Object[size];
        for (int i = 0; i < size; i++) {
            if (intermediateSubViews.get(i) != null) {
                newSubViewsRPCIdentifiers[i] = remoteObjectController.getWisperClassInstance(intermediateSubViews.get(i)).getInstanceIdentifier();
            }
        }
        subViewReferences = newSubViewsRPCIdentifiers;

        // Update the viewcontrollers subviews
        WisperInstanceModel wisperClassInstance = remoteObjectController.getWisperClassInstance(this);
        // The event names this instance by its identifier, puts the class model's map name in the
        // method-name field and uses children as the property name.
        String identifier = wisperClassInstance.getInstanceIdentifier();
        Event event = new RPCEventBuilder()
                .withMethodName(wisperClassInstance.getWisperClassModel().getMapName())
                .withInstanceIdentifier(identifier)
                .withName("children")
                .withValue(getSubViewReferences())
                .buildInstanceEvent();
        remoteObjectController.sendMessage(event);
    }


    /**
     * Expects r, g, b and a entries (WisperColor does the scaling). The background is set directly
     * on the view, not posted to the main looper.
     */
    public void setColor(HashMap<String, Number> color) {
        this.color = new WisperColor(color);
        view.setBackgroundColor(this.color.toColor());
    }


    /**
     * Applies the frame on the main thread: the view gets width × height layout params and is
     * moved by x and y through translation, not margins. All four map values must be Integer
     * objects, because any other Number type fails the cast inside the posted task.
     */
    public void setFrame(final HashMap frameHashMap) {
        runOnMainLooper(new Runnable() {
            public void run() {
                // The display size is read only for the log line below and does not change the
                // frame.
                Display display = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE))
                        .getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                int screenWidth = point.x;
                int screenHeight = point.y;
                System.out.println("Display : " + screenWidth + " , " + screenHeight);

                final int width = (Integer) frameHashMap.get("width");
                final int height = (Integer) frameHashMap.get("height");
                final int x = (Integer) frameHashMap.get("x");
                final int y = (Integer) frameHashMap.get("y");


                // Rect takes the right and bottom edges, so width and height are added to x and y.
                viewFrame = new Rect(x, y, x + width, y + height);

                synchronized (this) {
                    // Layout params are built to match the parent's type. Any parent other than a
                    // FrameLayout, including no parent at all, gets RelativeLayout params.
                    if (view.getParent() instanceof FrameLayout) {
                        ViewGroup.MarginLayoutParams margins = new FrameLayout.LayoutParams(width, height);
                        view.setLayoutParams(margins);
                        view.setTranslationX(x);
                        view.setTranslationY(y);
                    } else if (view.getParent() instanceof RelativeLayout) {
                        ViewGroup.MarginLayoutParams margins = new RelativeLayout.LayoutParams(width, height);
                        view.setLayoutParams(margins);
                        view.setTranslationX(x);
                        view.setTranslationY(y);

                    } else {
                        ViewGroup.MarginLayoutParams margins = new RelativeLayout.LayoutParams(width, height);
                        view.setLayoutParams(margins);
                        view.setTranslationX(x);
                        view.setTranslationY(y);
                    }
                }
            }
        });
    }

    /**
     * Sets the view's alpha directly; opacity must not be null, since floatValue is called on it.
     */
    public void setOpacity(Number opacity) {
        this.opacity = opacity;
        view.setAlpha(opacity.floatValue());
    }

    /**
     * Must run before any setter that touches view, context or the controller. It stores the
     * controller, takes the Android context from the controller's "context" extra, and creates a
     * FrameLayout only when no view was set, so a view given through setView is kept.
     */
    public void setRemoteObjectController(RemoteObjectController controller) {
        remoteObjectController = controller;

        //create the view if not already created
        context = (Context) controller.getExtra("context");
        if (this.view == null) {
            this.view = new FrameLayout(this.context);
        }
    }

    /**
     * Replaces the children. A null array is ignored and the current children stay. Otherwise, on
     * the main thread, the current children are detached first, then the new identifiers are
     * stored and their instances attached in array order.
     */
    public void setSubViewReferences(final Object[] identifiers) {

        if (identifiers == null) {

            return;
        }

        runOnMainLooper(new Runnable() {
            // Detaching calls setSuperView(null) on each child, which calls back into
            // sendChildChangedParentEvent and rewrites subViewReferences. The assignment of the
            // new identifiers must come after this step so the callbacks do not overwrite them.
            public void run() {

                // Remove all subviews (and superview references, clean up and stuff)
                removeWisperSubviews(fetchSubViewInstances(subViewReferences));

                // Set subviewReferences
                subViewReferences = identifiers;
                // Add instances for current identifiers (and stuff)

                ArrayList<WisperView> rpcInstances = fetchSubViewInstances(subViewReferences);
                addWisperSubviews(rpcInstances);
            }
        });
    }

    public void setUserInteractionEnabled(boolean userInteractionEnabled) {
        this.userInteractionEnabled = userInteractionEnabled;
        view.setEnabled(userInteractionEnabled);
    }

    public void setView(ViewGroup view) {
        this.view = view;
    }


    /**
     * Attaches each instance's view to this view in list order. Each view is first taken out of
     * any Android parent, since addView rejects a view that already has one. setSuperView makes
     * the child report its new parent and, if it had an earlier one, lets that parent drop it from
     * its list.
     */
    private void addWisperSubviews(ArrayList<WisperView> addedViews) {
        for (WisperView subView : addedViews) {

            // Detach the subview from any previous parent
            ViewGroup parent = (ViewGroup) subView.getView().getParent();
            if (parent != null) {
                parent.removeView(subView.getView());
            }

            ViewGroup subImplView = subView.getView();
            subView.setSuperView(this);
            view.addView(subImplView);
        }
    }

    /**
     * Resolves each identifier to its instance through the controller. Each element is cast to
     * String and each instance to WisperView, so any other type throws ClassCastException; an
     * empty array gives an empty list.
     */
    private ArrayList<WisperView> fetchSubViewInstances(Object[] subViewRPCIdentifiers) {
        ArrayList<WisperView> instances = new ArrayList<WisperView>();

        // Get the instances for all supplied identifiers
        for (Object subviewIdentifier : subViewRPCIdentifiers) {
            instances.add((WisperView) remoteObjectController.getWisperClassInstance((String) subviewIdentifier).getInstance());
        }

        return instances;
    }



    /**
     * Removes each child's Android view from this view and clears the child's parent, which also
     * sends the parent and children events described in setSuperView.
     */
    private void removeWisperSubviews(ArrayList<WisperView> removedViews) {
        for (WisperView subView : removedViews) {
            view.removeView(subView.getView());
            subView.setSuperView(null);
        }
    }



    /**
     * Holds a color as four components in the range 0 to 1 and converts it to an Android ARGB int.
     */
    private class WisperColor {
        float r, g, b, a;


        /**
         * All of r, g, b and a must be present: a missing key gives null, and floatValue then
         * throws NullPointerException.
         */
        public WisperColor(HashMap<String , Number> color) {
            r = color.get("r").floatValue();
            g = color.get("g").floatValue();
            b = color.get("b").floatValue();
            a = color.get("a").floatValue();
        }

        /**
         * Each component is scaled to 0–255 and rounded; for example r 0.5 gives Math.round(127.5)
         * = 128, and a 1.0 gives 255.
         */
        public int toColor() {
            return android.graphics.Color.argb(Math.round(a*255), Math.round(r*255), Math.round(g*255), Math.round(b*255));
        }
    }

}
