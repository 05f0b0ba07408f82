// Stand-in for the wearable support library's ConfirmationActivity (com.google.android.support:wearable, not
// served): shows the confirmation for a moment and closes itself.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/** Confirms an action on the watch: done, opened on the phone, or failed, with an optional message. */
public class ConfirmationActivity extends Activity {
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_ANIMATION_TYPE = "animation_type";
    public static final int SUCCESS_ANIMATION = 1;
    public static final int OPEN_ON_PHONE_ANIMATION = 2;
    public static final int FAILURE_ANIMATION = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        if (message == null) {
            int type = getIntent().getIntExtra(EXTRA_ANIMATION_TYPE, SUCCESS_ANIMATION);
            message = type == OPEN_ON_PHONE_ANIMATION ? "\u2192 \u260E" : type == FAILURE_ANIMATION ? "\u2717" : "\u2713";
        }
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(32);
        view.setText(message);
        setContentView(view);
        new Handler().postDelayed(this::finish, 1000);
    }
}
