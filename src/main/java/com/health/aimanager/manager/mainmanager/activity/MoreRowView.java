/*
 * A compound settings-row widget that inflates widget_more_row into itself, looks up its icon,
 * title, notice, content and arrow children, and applies values taken from XML attributes. The
 * attribute-taking constructors call readAttributes before initView, because initView shows or
 * hides the children based on the fields that readAttributes fills. After construction, callers
 * change the content, title colour and notice badge through the setters, which act on the cached
 * child views.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

public class MoreRowView extends RelativeLayout {
    public ImageView iconView;
    public TextView titleView;
    public TextView noticeView;
    public TextView contentView;
    public String titleText;
    public int iconResId;
    public boolean noticeVisible;
    public boolean contentVisible;
    public boolean arrowVisible;

    /**
     * Without attributes every field keeps its default: a null titleText and a zero iconResId
     * leave the layout's own title and image as they are, and the three false flags make the
     * notice, content and arrow GONE.
     */
    public MoreRowView(Context context) {
        super(context);
        initView(context);
    }

    public MoreRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
    }

    public MoreRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    /**
     * Reads the title, the icon resource and three visibility flags from the MoreRowView
     * styleable. A missing icon gives 0 and a missing flag gives false. The TypedArray is recycled
     * at the end, so it must not be read afterwards.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.MoreRowView);
        titleText = a.getString(4);
        iconResId = a.getResourceId(0, 0);
        noticeVisible = a.getBoolean(3, false);
        contentVisible = a.getBoolean(2, false);
        arrowVisible = a.getBoolean(1, false);
        a.recycle();
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_more_row,
                this, true);
        iconView = findViewById(R.id.row_image);
        titleView = findViewById(R.id.row_title);
        noticeView = findViewById(R.id.row_notice_num);
        contentView = findViewById(R.id.row_content);
        ImageView rightArrowView = findViewById(R.id.row_right_arrow);
        // An empty or missing title keeps whatever text the inflated layout already has.
        if (!TextUtils.isEmpty(titleText)){
            titleView.setText(titleText);
        }
        if (iconResId != 0){
            iconView.setImageResource(iconResId);
        }
        noticeView.setVisibility(noticeVisible? View.VISIBLE : View.GONE);
        contentView.setVisibility(contentVisible? View.VISIBLE : View.GONE);
        rightArrowView.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
        iconView.setVisibility(VISIBLE);
    }

    public void setContent(CharSequence contentStr){
        contentView.setText(contentStr);
    }

    public void setContentColor(int color){
        contentView.setTextColor(color);
    }

    public void setLayoutParmars(){
        // Edits the title's existing margin object in place. The cast requires the title's parent
        // in widget_more_row to be a LinearLayout; otherwise a ClassCastException is thrown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
    }

    public void setTitleColor(int color){
        titleView.setTextColor(color);
    }

    public void showNotice(String text){
        noticeView.setVisibility(View.VISIBLE);
        noticeView.setText(text);
    }

    public void hideNotice(){
        noticeView.setVisibility(View.GONE);
    }


    public void setContent(SpannableString spannableString) {
        contentView.setText(spannableString);
    }

    /**
     * Reads the live visibility, so the result follows the initial flag, showNotice and hideNotice
     * alike.
     */
    public boolean isNoticeVisible(){
        return noticeView.getVisibility() == View.VISIBLE;
    }
}
