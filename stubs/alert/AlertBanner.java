// Stand-in for a banner-alert library (Tapadoo Alerter's API, renamed; not served): a coloured
// banner with a title and a text at the top of the activity, removed after three seconds.
package alert;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AlertBanner {

    private static final long DURATION_MS = 3000;

    private final Activity activity;
    private CharSequence title = "";
    private CharSequence text = "";
    private int backgroundColor = Color.DKGRAY;

    private AlertBanner(Activity activity) {
        this.activity = activity;
    }

    public static AlertBanner create(Activity activity) {
        return new AlertBanner(activity);
    }

    public AlertBanner setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public AlertBanner setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public AlertBanner setTitle(int resId) {
        return setTitle(activity.getText(resId));
    }

    public AlertBanner setText(int resId) {
        return setText(activity.getText(resId));
    }

    public AlertBanner setBackgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    /**
     * The banner is added and later removed at once, with no animation, unlike the library it
     * imitates, which slides its alert in at the top and out again.
     */
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.VERTICAL);
        banner.setBackgroundColor(backgroundColor);
        banner.setPadding(32, 48, 32, 32);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        banner.addView(titleView);
        banner.addView(textView);
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(() -> decor.removeView(banner), DURATION_MS);
    }
}
