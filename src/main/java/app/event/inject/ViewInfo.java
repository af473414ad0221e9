/*
 * Value key pairing a view id with its parent id; two instances with equal ids are interchangeable
 * as cache keys.
 */
package app.event.inject;

public final class ViewInfo
{
  public int viewId = 0;
  public int parentId = 0;
  
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    ViewInfo viewInfo = (ViewInfo)o;
    if (this.viewId != viewInfo.viewId) {
      return false;
    }
    return this.parentId == viewInfo.parentId;
  }
  
  public int hashCode()
  {
    int result = this.viewId;
    // For example, viewId 5 and parentId 2 give 31 * 5 + 2 = 157.
    result = 31 * result + this.parentId;
    return result;
  }
}
