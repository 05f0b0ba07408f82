package evdarix.milibrisreader;

import android.view.ViewGroup;

/**
 * The root view group a scene change runs in.
 */
public final class SceneRootHolder {
    public final ViewGroup sceneRoot;

    public SceneRootHolder(ViewGroup sceneRoot) {
        this.sceneRoot = sceneRoot;
    }
}
