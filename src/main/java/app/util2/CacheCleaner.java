/*
 * Frees app cache space by calling hidden PackageManager methods through reflection, either for
 * the whole device or for one package. clearCache first records today's day value in
 * PreferenceStore. It then asks freeStorageAndNotify to free nearly the full size of the data
 * partition, a size that getTotalStorageBytes computes from StatFs. The observers passed in ignore
 * their results, and reflection or invocation errors are caught and logged.
 */
package app.util2;

import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import app.util.TimeUtils;

import com.health.aimanager.Apoo00on;

import java.io.File;
import java.lang.reflect.Method;

public class CacheCleaner {
	
	public static long getTotalStorageBytes() {
		File path = Environment.getDataDirectory();
		String dir = null;
		if (path != null) {
			dir = path.getPath();
			StatFs statfs = null;
			statfs = new StatFs(dir);
			long size = statfs.getBlockSize();
			long total = statfs.getBlockCount();
			// Block size times block count: for example, 4096-byte blocks × 1,000,000 blocks gives
			// 4,096,000,000 bytes.
			return size * total;

		}
		// With no data directory the size is reported as 0.
		return 0L;
	}
	
    public static void clearCache() {
    	// The day value is stored before the reflective call, so it is saved even if that call
    	// fails.
    	PreferenceStore.getInstance().putInt("clean_daily_scan_app_cache_in_system",TimeUtils.getTimeByDay());
	   String methodName = "freeStorageAndNotify";
	   try {
		   Log.e("jms", "clearCache 111");
	       PackageManager pm = Apoo00on.getPm();
	       Method method = pm.getClass().getMethod(methodName, long.class, IPackageDataObserver.class);
	       // Asking for one byte less than the whole partition cannot be met from free space
	       // alone, so the system clears as much cache as it can.
	       long ideal = getTotalStorageBytes() - 1;    //尽可能的多释放空间
	       // The empty observer means completion and success are never checked here.
	       method.invoke(pm, ideal, new IPackageDataObserver.Stub() {
			
				@Override
				public void onRemoveCompleted(String packageName, boolean succeeded) {
				}
			});
	       Log.e("jms", "clearCache 222");
	     }catch (Exception e){
	    	  // A missing method or a denied call ends up here, leaving storage unchanged.
	    	  Log.e("jms", "clearCache 333 e==" + e);
	          e.printStackTrace();
	     }
    }

	// Hidden PackageManager API, reached through reflection
	public static void clearCacheForPkgName(String pkgName) {
		try {
			// The method is looked up by name with a (String, IPackageDataObserver) signature and
			// invoked on the same PackageManager instance.
			Method localMethod = Apoo00on.getPm().getClass()
					.getMethod("deleteApplicationCacheFiles", new Class[] {String.class, IPackageDataObserver.class});
			Object[] arrayOfObject = new Object[2];
			arrayOfObject[0] = pkgName;
			IPackageDataObserver.Stub localIPackageDataObserver = new IPackageDataObserver.Stub() {
				@Override
				public void onRemoveCompleted(String arg0, boolean arg1) {
				}
			};
			arrayOfObject[1] = localIPackageDataObserver;
			localMethod.invoke(Apoo00on.getPm(), arrayOfObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
