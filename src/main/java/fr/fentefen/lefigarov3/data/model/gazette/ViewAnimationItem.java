package fr.fentefen.lefigarov3.data.model.gazette;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/** A view of a gazette card with the animation it plays when the card is shown. */
public class ViewAnimationItem {
    /** Delay between two typed characters, in milliseconds. */
    private static final long TYPING_STEP_MS = 40L;

    private final View view;
    private final AnimationType type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Full text being typed while an animation is running, null otherwise. */
    private CharSequence typingText;

    public ViewAnimationItem(View view, AnimationType type) {
        this.view = view;
        this.type = type;
    }

    public View getView() {
        return view;
    }

    public AnimationType getType() {
        return type;
    }

    /** Reveals the text of the view one character at a time. */
    public void startTyping() {
        if (!(view instanceof TextView)) {
            return;
        }
        final TextView textView = (TextView) view;
        final CharSequence text = typingText != null ? typingText : textView.getText();
        handler.removeCallbacksAndMessages(null);
        typingText = text.length() > 0 ? text : null;
        textView.setText("");
        for (int i = 1; i <= text.length(); i++) {
            final int end = i;
            handler.postDelayed(() -> {
                textView.setText(text.subSequence(0, end));
                if (end == text.length()) {
                    typingText = null;
                }
            }, TYPING_STEP_MS * i);
        }
    }
}
