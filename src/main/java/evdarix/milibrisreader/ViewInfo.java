/*
 * Captures a view as a ViewNode, its class's canonical name (null for anonymous classes) and a
 * callback.
 */
package evdarix.milibrisreader;

import android.view.View;

public final class ViewInfo {
  public final ViewNode viewNode;
  public final String viewClassName;
  public final ViewCallback listener;

  public ViewInfo(View view, ViewCallback listener) {
    this.viewNode = new ViewNode(view);
    this.viewClassName = view.getClass().getCanonicalName();
    this.listener = listener;
  }
}
