package evdarix.milibrisreader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cyratra.android.TBLClassicUnit;

/** The full-screen vertical stories opened from a story card, showing the stories unit. */
public class StoriesDialog extends Dialog {
    public final TBLClassicUnit classicUnit;
    /** The activity the dialog is shown over, or null when the context is not one. */
    public final Object activity;
    /** Told when the stories ask to be closed. */
    public Object closeListener;

    public StoriesDialog(Context context, TBLClassicUnit classicUnit) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.classicUnit = classicUnit;
        this.activity = context instanceof Activity ? context : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object unit = classicUnit;
        if (unit instanceof View) {
            View view = (View) unit;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            setContentView(view);
        }
    }
}
