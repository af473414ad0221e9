package db;

import android.app.Application;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Opens the app's xUtils databases. The xUtils runtime must be set up once first
 * (Initializer.init in Apoo00on.onCreate). A database that cannot be opened is an error of the
 * app, not of the caller, so it is thrown unchecked.
 */
public class DbFactory {

    public static DbManager getDb(DbManager.DaoConfig config) {
        try {
            return x.getDb(config);
        } catch (DbException e) {
            // DbException is checked; wrapping it spares callers a try block, and the config in
            // the message shows which database failed.
            throw new IllegalStateException("cannot open database " + config, e);
        }
    }

    public static class Initializer {
        public static void init(Application application) {
            // This must run before the first getDb call.
            x.Ext.init(application);
        }
    }
}
