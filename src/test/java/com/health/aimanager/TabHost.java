package com.health.aimanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.health.aimanager.ibook.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.home.HomeFragment2;
import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;

/**
 * Plain activity for hosting the main tabs' fragments in tests (they need a
 * SelectedFragmentListener host), behind the checks MainTabActivity's tabs run.
 */
public class TabHost extends FragmentActivity implements SelectedFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window and any restored fragments are
        // built with the app's theme, not the platform default.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    /**
     * Selection is not tracked; the interface is implemented only so the tab fragments find a
     * SelectedFragmentListener host.
     */
    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
    }

    /** Hosts the fragments and waits until the home tab has read the template database. */
    public static TabHost withHome(Fragment... more) throws Exception {
        // xUtils keeps the first Application it is given (x.Ext.init) and opens its databases in
        // that one's data dir; every test has a new Application, so point xUtils at this test's.
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        // The field is static, so the receiver is null.
        app.set(null, RuntimeEnvironment.getApplication());
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment2()).commitNow();
        // The other fragments are added only once both static flags hold. waitFor gives up after
        // 30 s without failing, so a stuck read shows up later in the caller's assertions.
        waitFor(() -> HomeFragment2.dbLockInMain && HomeFragment2.x_search_order_causy);
        for (Fragment f : more) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        }
        // Even an already true condition runs one 20 ms pass and a final idle, so work the added
        // fragments posted is run before returning.
        waitFor(() -> true);
        return host;
    }

    /** Creates the content providers the manifest declares, as Android does when the app's process starts. */
    public static void startProviders() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        for (android.content.pm.ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            // Passing the manifest's ProviderInfo registers each provider under its declared
            // authority.
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class)).create(info);
        }
    }

    /** Runs the main looper until done holds; the app's loads run on its pool threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This is a 30 s cap. It never fails the test; callers assert the outcome themselves.
        long end = System.currentTimeMillis() + 30000;
        do {
            // idleFor only advances the paused main looper. The real sleep gives pool threads time
            // to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        // Runs whatever the finished background work posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the view out and checks it is shown, has area and lies wholly on the 360x640 screen. */
    public static void assertOnScreen(View v) throws Exception {
        // A height of 0 means the view has not been laid out yet.
        waitFor(() -> v.getHeight() > 0);
        View root = v.getRootView();
        android.graphics.Rect seen = new android.graphics.Rect();
        org.junit.Assert.assertTrue(v.isShown() && v.getGlobalVisibleRect(seen)
                && new android.graphics.Rect(0, 0, root.getWidth(), root.getHeight()).contains(seen));
        // getGlobalVisibleRect gives only the visible part. A 360x100 view half off screen yields
        // 360x50, so the areas differ.
        org.junit.Assert.assertEquals(v.getWidth() * v.getHeight(), seen.width() * seen.height());
        // Equal areas also hold for a zero-height view; this rules that out.
        org.junit.Assert.assertTrue(seen.height() > 0);
    }

    /** A view of the newest DialogX dialog (DialogX keeps its own notion of the top activity), or null. */
    public static View inDialog(int id) {
        java.util.List<com.kongzue.dialogx.interfaces.BaseDialog> open = com.kongzue.dialogx.interfaces.BaseDialog.getRunningDialogList();
        // Only the newest dialog is searched, and only a CustomDialog has a custom view.
        if (open.isEmpty() || !(open.get(open.size() - 1) instanceof com.kongzue.dialogx.dialogs.CustomDialog)) {
            return null;
        }
        View v = ((com.kongzue.dialogx.dialogs.CustomDialog) open.get(open.size() - 1)).getCustomView();
        return v == null ? null : v.findViewById(id);
    }

    /** The first view of the given type showing exactly text, or null. */
    public static <T extends TextView> T findText(View root, Class<T> type, String text) {
        // contentEquals accepts any CharSequence, so styled text matches too.
        if (type.isInstance(root) && text.contentEquals(((TextView) root).getText())) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findText(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
