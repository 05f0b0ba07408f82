package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

/** A button that flips a group between expanded and collapsed with an animation, then hands the click on. */
public class ExpandCollapseButton extends AppCompatImageButton {
    public final AnimationDrawable expandAnimation;
    public final AnimationDrawable collapseAnimation;
    public final String expandDescription;
    public final String collapseDescription;
    public boolean expanded;
    public View.OnClickListener listener;

    public ExpandCollapseButton(Context context, AnimationDrawable expandAnimation, AnimationDrawable collapseAnimation, String expandDescription, String collapseDescription) {
        super(context);
        this.expandAnimation = expandAnimation;
        this.collapseAnimation = collapseAnimation;
        this.expandDescription = expandDescription;
        this.collapseDescription = collapseDescription;
        setImageDrawable(expandAnimation.getFrame(0));
        setContentDescription(expandDescription);
        super.setOnClickListener(new ClickDispatcher(this, 12));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
