/*
 * Transition listener that, once a transition ends, removes it from the list kept for its scene's
 * root and then unregisters itself. The list is looked up through the scene root at end time, not
 * when the listener is created.
 */
package evdarix.milibrisreader;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class TransitionRemover extends TransitionListenerBase
{
    public final ViewTransitionMap runningTransitions;
    public final SceneRootHolder scene;

    public TransitionRemover(SceneRootHolder scene, ViewTransitionMap runningTransitions)
    {
        this.scene = scene;
        this.runningTransitions = runningTransitions;
    }

    @Override
    public final void onTransitionEnd(Transition transition)
    {
        ViewGroup sceneRoot = scene.sceneRoot;
        ArrayList currentTransitions = (ArrayList)runningTransitions.get(sceneRoot);
        currentTransitions.remove(transition);

        // Unregistering after the first end event stops this listener from removing the transition
        // again if the same transition instance runs later.
        transition.removeListener(this);
    }
}
