/*
 * Holds the state behind an alert dialog: the window, layout resource ids read from the
 * alertDialogStyle theme attribute, text and click Messages for three buttons, and references to
 * the views that show the title, message, list, icon and custom content. The constructor must run
 * first, because it reads the styled attributes and requests the window feature before any content
 * exists. setButton records text and a Message for one button slot. The two static helpers search
 * a view tree for text editors and choose, or inflate, a container view.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import fr.fentefen.lefigarov3.R;

import java.lang.ref.WeakReference;

public final class AlertDialogController {
    /**
     * Sends button click Messages; it holds the dialog only through a WeakReference, so queued
     * messages do not keep the dialog strongly reachable.
     */
    public final AlertDialogButtonHandler buttonHandler;
    public int checkedItem;
    public final Context context;
    public View customPanel;
    public View customView;
    public final AppCompatAlertDialog dialog;
    public final ClickDispatcher dismissHandler;
    public final Window window;
    public final boolean showTitleEnabled;
    public final int alertDialogLayout;
    public final int listLayout;
    public final int listItemLayout;
    public final int multiChoiceItemLayout;
    public Button negativeButton;
    public Message negativeButtonMessage;
    public CharSequence negativeButtonText;
    public TextView messageView;
    public NestedScrollView scrollView;
    public ListAdapter listAdapter;
    public AlertController.RecycleListView listView;
    public Button neutralButton;
    public Message neutralButtonMessage;
    public CharSequence neutralButtonText;
    public TextView titleView;
    public Button positiveButton;
    public Message positiveButtonMessage;
    public CharSequence positiveButtonText;
    public Drawable icon;
    public ImageView iconView;
    public CharSequence title;
    public CharSequence message;
    public boolean showTitle;

    public AlertDialogController(Context context, AppCompatAlertDialog dialogCompat, Window window) {
        this.showTitle = false;
        this.checkedItem = -1;
        this.dismissHandler = new ClickDispatcher(this, 1);
        this.context = context;
        this.dialog = dialogCompat;
        this.window = window;
        AlertDialogButtonHandler buttonHandler = new AlertDialogButtonHandler();
        buttonHandler.dialogReference = new WeakReference<>(dialogCompat);
        this.buttonHandler = buttonHandler;
        // All layout ids and the title flag come from one styled-attribute read against
        // alertDialogStyle. Missing resource ids default to 0 and the title flag defaults to true.
        // The TypedArray is recycled right after these reads, so it must not be read again.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, StyleableAttrs.attrGroup05, R.attr.alertDialogStyle, 0);
        this.alertDialogLayout = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.getResourceId(2, 0);
        this.listLayout = obtainStyledAttributes.getResourceId(4, 0);
        obtainStyledAttributes.getResourceId(5, 0);
        this.listItemLayout = obtainStyledAttributes.getResourceId(7, 0);
        this.multiChoiceItemLayout = obtainStyledAttributes.getResourceId(3, 0);
        this.showTitleEnabled = obtainStyledAttributes.getBoolean(6, true);
        obtainStyledAttributes.getDimensionPixelSize(1, 0);
        obtainStyledAttributes.recycle();
        // Window features can only be requested before the dialog's content is set, so the request
        // is made here in the constructor.
        dialogCompat.getDelegate().requestWindowFeature(1);
    }

    /**
     * whichButton -1, -2 and -3 select the positive, negative and neutral slots, and
     * newPositiveButtonText goes to whichever slot is chosen. A null listener stores a null
     * Message, so the button gets text but no click message. Example: setButton(-2, "Cancel", l)
     * sets negativeButtonText and a Message obtained from buttonHandler with -2 and l.
     */
    public final void setButton(int whichButton, CharSequence newPositiveButtonText, DialogInterface.OnClickListener listener) {
        Message newPositiveButtonMessage = listener != null ? this.buttonHandler.obtainMessage(whichButton, listener) : null;
        if (whichButton != -3) {
            if (whichButton != -2) {
                if (whichButton == -1) {
                    this.positiveButtonText = newPositiveButtonText;
                    this.positiveButtonMessage = newPositiveButtonMessage;
                    return;
                } else {
                    // Any other value goes to LogHelper.throwIllegalArgument and leaves all three
                    // button slots unchanged.
                    LogHelper.throwIllegalArgument("Button does not exist");
                    return;
                }
            }
            this.negativeButtonText = newPositiveButtonText;
            this.negativeButtonMessage = newPositiveButtonMessage;
            return;
        }
        this.neutralButtonText = newPositiveButtonText;
        this.neutralButtonMessage = newPositiveButtonMessage;
    }

    /**
     * Depth-first search that returns true as soon as any view in the tree reports itself as a
     * text editor, scanning children from last to first. Example: for a group holding a TextView
     * and then an EditText, the EditText is the first child checked and gives true.
     */
    public static boolean containsEditableText(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }
        if (!(v instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) v;
        int childCount = viewGroup.getChildCount();
        while (childCount > 0) {
            childCount--;
            if (containsEditableText(viewGroup.getChildAt(childCount))) {
                return true;
            }
        }
        return false;
    }

    /**
     * When findParent is null, defaultView is the container; otherwise defaultView is detached
     * from its parent and findParent is used. A ViewStub is inflated and its inflated view is
     * returned. The result is cast to ViewGroup, so a view that is not a group throws
     * ClassCastException, and two nulls give null.
     */
    public static ViewGroup ensureContainer(View findParent, View defaultView) {
        if (findParent == null) {
            return (ViewGroup) (defaultView instanceof ViewStub ? ((ViewStub) defaultView).inflate() : defaultView);
        }
        // Detaching defaultView leaves only the chosen container in the layout.
        if (defaultView != null) {
            ViewParent parent = defaultView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(defaultView);
            }
        }
        return (ViewGroup) (findParent instanceof ViewStub ? ((ViewStub) findParent).inflate() : findParent);
    }
}
