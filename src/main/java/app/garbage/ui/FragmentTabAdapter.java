/*
 * Supplies pager pages by creating a fragment from the class at each position, optionally giving
 * it the bundle at the same index. It also keeps a current index that callers set and read.
 */
package app.garbage.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FragmentTabAdapter extends FragmentPagerAdapter
{
  public int currentIndex;
  public Class<?>[] fragmentClasses;
  public Bundle[] fragmentArgs;
  
  public FragmentTabAdapter(FragmentManager paramFragmentManager, Class<?>[] paramArrayOfClass)
  {
    super(paramFragmentManager);
    fragmentClasses = paramArrayOfClass;
  }
  
  public FragmentTabAdapter(FragmentManager paramFragmentManager, Class<?>[] paramArrayOfClass, Bundle[] paramArrayOfBundle)
  {
    super(paramFragmentManager);
    fragmentClasses = paramArrayOfClass;
    fragmentArgs = paramArrayOfBundle;
    }
  
  public Fragment getItem(int paramInt)
  {
    try
    {
      // Needs a public no-argument constructor; any failure is printed and the page becomes null.
      Fragment localFragment = (Fragment)fragmentClasses[paramInt].newInstance();
      // With three classes and two bundles, the page at index 2 gets no arguments.
      if ((fragmentArgs != null) && (paramInt < fragmentArgs.length)) {
        localFragment.setArguments(fragmentArgs[paramInt]);
      }
      return localFragment;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }
  @Override
  public int getCount()
  {
    return fragmentClasses == null ? 0 : fragmentClasses.length;
  }
  // Pages are kept; nothing is torn down here.
  @Override
  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {}
  
  @Override
  public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
  {
    super.restoreState(paramParcelable, paramClassLoader);
  }
  
  /**
   * Only stores the index for later reading; the pager's current page is not changed here.
   */
  public void saveCurrentIndex(int paramInt)
  {
    currentIndex = paramInt;
  }
  
  public int getSaveCurrentIndex()
  {
    return currentIndex;
  }
  
}
