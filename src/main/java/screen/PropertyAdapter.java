/*
 * Binds a list of FilterGroup rows to views: each row shows the group's type name above a
 * SkuFlowLayout holding one CheckBox per FilterItem, which buildBoxes styles from this adapter's
 * fields at bind time. A click on a box goes through selectBox into handleSelection, which keeps
 * each FilterItem's selected flag in step with its CheckBox. Depending on hideRadio and the row
 * index, the click is then reported to ArrowClickListener or TypeClickListener, or posted as a
 * PropertyEvent on a LiveEventBus channel. Styling setters only store values, so changes show on
 * the next bind, such as after updateData.
 */
package screen;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.ibook.popupwindowlibrary.view.SkuFlowLayout;

import java.util.List;

import app.util2.AppPreferences;
import app.util2.DeviceUtils2;
import app.util2.PreferenceStore;

import app.filter.FilterGroup;
import app.filter.PropertyEvent;

import eventbus.LiveEventBus;

import ui.common.DensityUtil;

public class PropertyAdapter extends BaseAdapter {
    /**
     * Backing list for getCount and getView; updateData clears and refills this same object, so it
     * must be a mutable list.
     */
    public List<FilterGroup> items; //商品属性
    public Activity context;
    /**
     * Passed to GradientDrawable.setCornerRadius, so it is in pixels, not dp.
     */
    public int radius = 12;                //圆角弧度
    public int strokeColor;                //边框颜色
    public int strokeWidth = 2;            //边框宽度
    public int boxWidth = 200;             //盒子宽度
    /**
     * Passed with boxWidth to GradientDrawable.setSize as the background's intrinsic size; the
     * default WRAP_CONTENT is the constant -1.
     */
    public int boxHeight = ViewGroup.LayoutParams.WRAP_CONTENT;//盒子高度
    /**
     * Both color strings go through Color.parseColor in buildTextColor, so any string it cannot
     * parse throws IllegalArgumentException when boxes are built.
     */
    public String checkedColor = "#007aff";//选中颜色
    public String enabledColor = "#000000";//未选中颜色
    public int boxTextSize = 12;           //盒子文字大小
    public int titleSize = 14;             //属性文字大小
    public int titleColor;                 //属性文字颜色
    /**
     * When true, handleSelection clears every box in the row before toggling the clicked one.
     */
    public boolean single = true;          //盒子是否单选
    public boolean hideRadio = false;      //为true时点击回调箭头监听，否则回调类型监听
    public boolean hideTitle = true;       //为true时显示属性类型头

    public ArrowClickListener arrowListener;   //箭头点击事件
    public TypeClickListener typeListener;     //属性类型点击事件

    public PropertyAdapter(Activity context, List<FilterGroup> items) {
        this.context = context;
        this.items = items;
        // Stroke and title colors come from resources here and can be replaced later through the
        // setters.
        strokeColor = context.getResources().getColor(R.color.zts);
        titleColor = context.getResources().getColor(R.color.black);
    }

    /**
     * Shows text1 as plain text followed by text2 drawn as a small grey image: text2 is rendered
     * in an off-screen TextView, captured as a bitmap, and laid over text2's characters with an
     * ImageSpan.
     */
    public final void setLabelSpan(TextView tv, String text1, final String text2, SkuFlowLayout layout) {
        // A null or empty prefix becomes "" so the span below starts at index 0 instead of at the
        // length of the string "null".
        if (TextUtils.isEmpty(text1)) {
            text1 = "";
        }
        String text = text1 + text2;
        LinearLayout ll = new LinearLayout(DeviceUtils2.getContext());    //先获取要转换的ll
        final TextView textView = new TextView(DeviceUtils2.getContext());
        textView.setText(text2);
        textView.setTextSize(9);
        textView.setTextColor(Color.parseColor("#969696"));
        textView.setIncludeFontPadding(false);
        textView.setHeight(DensityUtil.dip2px(12));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtil.dip2px(0);
        layoutParams.bottomMargin = DensityUtil.dip2px(0);
        ll.addView(textView, layoutParams);

        ll.setDrawingCacheEnabled(true);    //设置ll获取cache
        // The off-screen layout is never attached to a window, so it must be measured and laid out
        // by hand or its drawing cache would have no size.
        ll.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));        //保证ll的宽高
        ll.layout(0, 0, textView.getMeasuredWidth() + DensityUtil.dip2px(0), textView.getMeasuredHeight());    //设置ll位置
        // The bitmap is created before destroyDrawingCache releases the cache it reads from.
        Bitmap bmp = Bitmap.createBitmap(ll.getDrawingCache());//设置bmp的像素和ll一样
        ll.destroyDrawingCache();        //销毁ll的缓存，其实就是设置缓存为null
        ImageSpan imageSpan = new ImageSpan(DeviceUtils2.getContext(), bmp);//创建imageSpan，并填充bmp
        SpannableStringBuilder builder = new SpannableStringBuilder(text);//将text设置为Spannable
        // The span covers exactly text2's characters: with text1 "Ab" and text2 "xyz" the text is
        // "Abxyz" and the image replaces indices 2 to 5.
        builder.setSpan(imageSpan, text1.length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//把imagespan填充进Spannable
        tv.setText(builder);        //填充最终的Spannable
    }

    /**
     * Builds a two-entry ColorStateList: checked boxes get checkedColor, and any other enabled box
     * gets enabledColor.
     */
    public static ColorStateList buildTextColor(String checkedColor, String enabledColor) {
        int[] colors = new int[]{Color.parseColor(checkedColor), Color.parseColor(enabledColor)};
        int[][] states = new int[2][];
        // ColorStateList uses the first entry whose states match, so the checked entry must stay
        // first; a checked box is also enabled and would otherwise match the second entry.
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_enabled};
        ColorStateList textColor = new ColorStateList(states, colors);
        return textColor;
    }

    /**
     * 选中盒子改变状态
     *
     * @param parent SkuFlowLayout
     * @param x      选中的位置
     */
    public static void selectBox(PropertyAdapter mActivity, SkuFlowLayout parent, int x, final List<FilterGroup.FilterItem> childrenList, final int finalX) {
        // Static entry point used by each box's click listener; it only forwards to the given
        // adapter's handleSelection.
        mActivity.handleSelection(parent, x, childrenList, finalX);
    }

    /**
     * Requires parent to hold only CheckBoxes in the same order as childrenList, one per item, as
     * buildBoxes creates them; x is the clicked box index and finalX the row index.
     */
    public final void handleSelection(SkuFlowLayout parent, int x, final List<FilterGroup.FilterItem> childrenList, final int finalX) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final CheckBox radio = (CheckBox) parent.getChildAt(i);
            // In single mode every box is cleared before the clicked one is reached. So when a
            // selected box is clicked again, its flag is already false at the toggle below and it
            // ends up selected: clicking never empties a single-choice row.
            if (single) {//如果单选，与parent中的CheckBox属性同步
                radio.setChecked(false);
                childrenList.get(i).setSelected(false);
            }
            if (x == i) {//与被点击的子项CheckBox属性同步

                // With hideRadio set, only the arrow listener is told and the type listener branch
                // below is skipped.
                if (hideRadio) {

                    if (arrowListener != null) {
                        arrowListener.onArrowClick(radio.getText().toString());
                    }
                }
                if (typeListener != null && !hideRadio) {
                    final String item = radio.getText().toString();
                    // Row 0 calls the type listener directly and row 1 posts an event instead; a
                    // click in any other row reaches neither path, and both paths need
                    // typeListener to be non-null.
                    if(finalX==0) {
                        if (item != null) {
                            typeListener.onTypeClick(radio.getText().toString());
                        }
                        new StringBuilder().append("监听1:").append(",position==").append(finalX + "").append(",finalX==").append(x + "").append(", radio.getText().toString()==" + radio.getText().toString());
                    }
                    else if(finalX==1){
                        if(radio.getText().toString()!=null) {
                            new StringBuilder().append("监听2:").append(",position==").append(finalX + "").append(",finalX==").append(x + "").append(", radio.getText().toString()==" + radio.getText().toString());
                            // The event carries the row index as position, the clicked box index
                            // as finalX, and the box text as content.
                            PropertyEvent event = new PropertyEvent();
                            event.setPosition(finalX);
                            event.setFinalX(x);
                            event.setContent(radio.getText().toString());
                            LiveEventBus.getDefault("get_bookdetail_count_change").post(event);
                        }
                    }
                }
                // The toggle runs after the listeners, so callbacks see the state from before this
                // click.
                if (childrenList.get(i).isSelected()) {
                    radio.setChecked(false);
                    childrenList.get(i).setSelected(false);
                } else {
                    radio.setChecked(true);
                    childrenList.get(i).setSelected(true);
                }
            }
        }
    }

    /**
     * Rebuilds a row's boxes from childrenList, one CheckBox per item in list order, restoring
     * each box's checked state from its item and adding a VIP badge for some values.
     */
    public final void buildBoxes(final List<FilterGroup.FilterItem> childrenList, final SkuFlowLayout flowLayout, final int position) {
        // Recycled rows still hold the boxes of the previous group, so they are cleared before new
        // ones are added.
        flowLayout.removeAllViews();
        for (int x = 0; x < childrenList.size(); x++) {
            CheckBox checkBox = (CheckBox) View.inflate(context, R.layout.item_flowlayout_bill, null);
            // Each box gets its own drawable so that its size and stroke settings are kept
            // separate from the other boxes.
            final GradientDrawable drawable = new GradientDrawable();//创建drawable
            drawable.setCornerRadius(radius);
            drawable.setStroke(strokeWidth, strokeColor);
            drawable.setSize(boxWidth, boxHeight);
            checkBox.setBackground(drawable);
            checkBox.setText(childrenList.get(x).getValue());
            checkBox.setTextSize(boxTextSize);
            checkBox.setTextColor(buildTextColor(checkedColor, enabledColor));
            // Row index, used by the VIP checks and passed to the click handler so it can tell
            // rows apart.
            final int finalX = position;
            if (childrenList.get(x).isSelected()) {
                checkBox.setChecked(true);
                childrenList.get(x).setSelected(true);
                // For a selected box the badge also needs vipServiceConfig(); the unselected
                // branch below checks only getVipOpen().
                if (VipPayHelper.getVipOpen() && VipPayHelper.vipServiceConfig()) {
                    if (VipPayHelper.vipConfig(finalX, x)) {
                        // The badge threshold comes from preferences and is 400 when none is
                        // stored.
                        int getServiceContentvalue2 = PreferenceStore.getInstance().getInt("set_vip_service_contentValue2_count", 400);
                        new StringBuilder().append("ScreenListViewAdapter  childrenList.get(x).getValue()==").append(childrenList.get(x).getValue()).append(",getServiceContentvalue2==").append(getServiceContentvalue2);
                        int getContentvalue=0;
                        // The value is read as a whole number, so a non-numeric value throws
                        // NumberFormatException. A null or empty value counts as 200, which with
                        // the default threshold of 400 gives no badge, while a value of "500" is
                        // above 400 and can get one.
                        if(childrenList.get(x) != null && childrenList.get(x).getValue() != null && !childrenList.get(x).getValue().isEmpty()) {
                            getContentvalue = Integer.parseInt(childrenList.get(x).getValue());
                        }else{
                            getContentvalue = 200;
                        }
                        if (getContentvalue > getServiceContentvalue2) {

                            if (!VipPayHelper.isAllFree(AppPreferences.getInstance().getString("get_selected_keyName", "no-user"))) {

                                if (!VipPayHelper.VIP_ENABLED) {
                                    Drawable vip_image = Apoo00on.getAppContext().getResources().getDrawable(R.drawable.vip_middle);
                                    // setCompoundDrawables uses the drawable's own bounds, so they
                                    // are set first: 48 pixels wide and 30 tall, placed above the
                                    // baseline.
                                    vip_image.setBounds(0, -30, 48, 0);
                                    checkBox.setCompoundDrawables(null, null, vip_image, null);
                                }
                            }
                        }
                    }
                }
            } else {
                checkBox.setChecked(false);
                childrenList.get(x).setSelected(false);
                if (VipPayHelper.getVipOpen()) {
                    if (VipPayHelper.vipConfig(finalX, x)) {
                        int getServiceContentvalue2 = PreferenceStore.getInstance().getInt("set_vip_service_contentValue2_count", 400);
                        int getContentvalue=0;
                        if(childrenList.get(x) != null && childrenList.get(x).getValue() != null && !childrenList.get(x).getValue().isEmpty()) {
                            getContentvalue = Integer.parseInt(childrenList.get(x).getValue());
                        }else{
                            getContentvalue = 200;
                        }
                        if (getContentvalue > getServiceContentvalue2) {

                            if (!VipPayHelper.isAllFree(AppPreferences.getInstance().getString("get_selected_keyName", "no-user"))) {

                                if (!VipPayHelper.VIP_ENABLED) {
                                    Drawable vip_image = Apoo00on.getAppContext().getResources().getDrawable(R.drawable.vip_middle);
                                    vip_image.setBounds(0, -30, 48, 0);
                                    checkBox.setCompoundDrawables(null, null, vip_image, null);
                                }
                            }
                        }
                    }
                }
            }
            // A copy of the loop index for the listener, which runs after the loop has moved on.
            final int X = x;
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectBox(PropertyAdapter.this, flowLayout, X, childrenList, finalX);
                }
            });
            flowLayout.addView(checkBox);
        }
    }

    public static class ViewHolder {
        public TextView titleView;
        public SkuFlowLayout boxLayout;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (null == view) {
            view = View.inflate(context, R.layout.item_listview_property, null);
            holder = new ViewHolder();
            holder.titleView = view.findViewById(R.id.tv_type_name);
            holder.boxLayout = view.findViewById(R.id.layout_property);
            // Title visibility is only set when a row is first inflated, so changing hideTitle
            // afterwards affects only rows inflated later.
            if (hideTitle) {//显示属性类型
                holder.titleView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FilterGroup group = items.get(position);
        holder.titleView.setText(group.getTypeName());//属性类型
        holder.titleView.setTextColor(titleColor);
        holder.titleView.setTextSize(titleSize);
        buildBoxes(group.getChildren(), holder.boxLayout, position);

        return view;
    }

    public boolean isHideRadio() {
        return hideRadio;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public void setArrowListener(ArrowClickListener arrowListener) {
        this.arrowListener = arrowListener;
    }

    /**
     * Like the other style setters, this does not refresh the list; the value is read the next
     * time buildBoxes runs.
     */
    public void setBoxHeight(int boxHeight) {
        this.boxHeight = boxHeight;
    }

    public void setBoxSize(int boxSize) {
        this.boxTextSize = boxSize;
    }

    public void setBoxWidth(int boxWidth) {
        this.boxWidth = boxWidth;
    }

    public void setChecked(String checkedColor) {
        this.checkedColor = checkedColor;
    }

    public void setEnabled(String enabledColor) {
        this.enabledColor = enabledColor;
    }

    /**
     * 为true时点击回调箭头监听，否则回调类型监听
     *
     * @param hideRadio
     */
    public void setHideRadio(boolean hideRadio) {
        this.hideRadio = hideRadio;
    }

    /**
     * 为true时显示属性类型
     *
     * @param hideTitle
     */
    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTypeListener(TypeClickListener typeListener) {
        this.typeListener = typeListener;
    }

    /**
     * 更新数据
     *
     * @param list
     */
    public void updateData(List<FilterGroup> list) {

        // A null list leaves the current rows unchanged and does not trigger a refresh.
        if (list == null) {
            return;
        }

        items.clear();//清除原有的
        items.addAll(list);//加入新的
        notifyDataSetChanged();//刷新

    }

    /**
     * 箭头点击事件
     */
    public interface ArrowClickListener {
        /**
         * Receives the text of the clicked box.
         */
        void onArrowClick(String typeName);
    }

    /**
     * type点击事件
     */
    public interface TypeClickListener {
        /**
         * Receives the text of the clicked box, and only for clicks in row 0.
         */
        void onTypeClick(String typeName);
    }

}
