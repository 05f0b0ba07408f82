/*
 * Attaches an OpenGL surface view to a container. The view's SurfaceRenderer keeps the container,
 * the target and the view, and the last step is posted to the container to run later. The class
 * also holds a shared app_set_id ModuleVersion of version 1, alone in an array.
 */
package evdarix.milibrisreader;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

public abstract class GlViewInstaller {
    public static final int DEFAULT_FLAGS = 0;
    public static final ModuleVersion appSetIdField;
    public static final ModuleVersion[] appSetIdFields;
    static {
        appSetIdField = new ModuleVersion("app_set_id", 1L);
        appSetIdFields = new ModuleVersion[] {GlViewInstaller.appSetIdField};
    }

    public static void addRenderView(ViewGroup container, com.cyratra.android.b target) {
        GLSurfaceView view = new GLSurfaceView(container.getContext());
        SurfaceRenderer renderer = new SurfaceRenderer();
        renderer.container = container;
        renderer.target = target;
        renderer.surfaceView = view;
        view.setRenderer(renderer);
        // full width, one pixel high
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
        // Posting defers this step to the container's queue instead of running it inside this
        // call.
        container.post(new DispatchRunnable(3, container, view, false));
    }
}
