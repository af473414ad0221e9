/*
 * Looks up views in either a wrapped view's tree or an activity's layout, preferring the view when
 * both are set, and returns null when neither is present.
 */
package app.event.inject;

import android.app.Activity;
import android.view.View;

public final class ViewFinder
{
  public View view;
  public Activity activity;
  
  public ViewFinder(View view)
  {
    this.view = view;
  }
  
  public ViewFinder(Activity activity)
  {
    this.activity = activity;
  }
  
  public View findViewById(int id)
  {
    return this.view != null ? this.view.findViewById(id) : this.activity != null ? this.activity.findViewById(id) : null;
  }
  
  public View findViewById(int id, int pid)
  {
    View pView = null;
    // A parent id of zero or less means no parent; if the parent is not found, the search falls
    // back to the whole tree.
    if (pid > 0) {
      pView = findViewById(pid);
    }
    View view = pView != null ? pView.findViewById(id) : findViewById(id);
    return view;
  }
  
  public View findViewByInfo(ViewInfo info)
  {
    return findViewById(info.viewId, info.parentId);
  }
}
