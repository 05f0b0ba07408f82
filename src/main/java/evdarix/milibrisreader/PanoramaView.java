package evdarix.milibrisreader;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * OpenGL surface showing a 360° video; touches rotate the view through its renderer.
 */
public final class PanoramaView extends GLSurfaceView {
    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
