/*
 * Shows a picture-cleaning screen with two four-column preview grids, a summary header and a
 * one-tap clean button. The first grid shows AdapterHolder's no-extension list and the second its
 * cache-picture list. All lists, selection flags and scan progress live in the AdapterHolder
 * singleton; the fragment reads them to redraw and asks it to check or delete items. initView
 * builds the views and shows progress spinners while scanning is unfinished. adapterNotify (run
 * from onResume, onActivityResult and the select-all taps) redraws counts, texts and grids;
 * loadDataComplete switches to the finished look; cleanSelectedPics opens the result screen and
 * then deletes the checked files.
 */
package com.health.aimanager.assist.raldemex;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.assist.raldemex.piccache.CleanPicCacheInfo;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.notifymanager.CleanResultActivity;

import java.io.File;

import app.clean.AdapterHolder;
import app.clean.WaveAnimator;

import dialog.DensityUtils;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

import raldemex.PicCacheCleaner;

import ui.common.BaseFragment;

/**
 * Clicks from the back area, the clean button, both checkbox frames and both centre areas all
 * arrive in onClick.
 */
public class PicCacheCleanFragment extends BaseFragment implements OnClickListener {

    private Activity activity;

    private View statusBarView;
    private View headerView;
    private WaveView waveView;
    private WaveAnimator waveAnimator;
    private CleanBubbleView bubbleView;
    private ValueAnimator heightAnimator;
    private ValueAnimator textSizeAnimator;

    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private ImageView progressImage1;
    private ImageView progressImage2;
    private View centerChecked1;
    private View centerChecked2;

    private FrameLayout checkBoxLayout1;
    private TextView checkedSizeText1;
    private CheckBox allCheckBox1;
    private FrameLayout checkBoxLayout2;
    private TextView checkedSizeText2;
    private CheckBox allCheckBox2;

    private Button fastCleanButton;
    private TextView picSizeText;
    private TextView fastCleanText;
    private TextView tipText;
    private TextView emptyClearText;
    private TextView sizeUnitText;

    /**
     * Latched to true by refreshSummary the first time the picture count exceeds 1000, and never
     * reset.
     */
    private boolean hasLargeCount = false;

    private RaldeMexPreviewAdapter noExtensionAdapter;
    private GridLayoutManager gridLayoutManager1;
    private RaldeMexPreviewAdapter cachePicAdapter;
    private GridLayoutManager gridLayoutManager2;

    private ShimmerLayout shimmerContainer;
    private AnimationDrawable progressDrawable1;
    private AnimationDrawable progressDrawable2;

    /**
     * Empty by default; cleanSelectedPics sends "clean_comefrom_pic_cache" as the source whenever
     * this is empty.
     */
    private String comeFrom = "";

    private Handler handler = new Handler();


    @Override
    public int getContentViewId() {
        return R.layout.dp_picture_cache2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void initView() {
        statusBarView = obtainView(R.id.v_statusbar);
        ImmersionBar.setStatusBarView(getActivity(), statusBarView);
        obtainView(R.id.rl_back).setOnClickListener(this);
        waveView = (WaveView) obtainView(R.id.v_wave);
        waveView.setWaveColor(Color.parseColor("#10aed581"), Color.parseColor("#10aed581"));
        waveView.setBorder(0, 0);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        waveAnimator = new WaveAnimator(waveView);
        waveAnimator.start();

        bubbleView = (CleanBubbleView) obtainView(R.id.v_bubbleview);
        bubbleView.startCleanAnim();

        headerView = obtainView(R.id.rl_header);
        // Posted so it runs after layout, when both heights are known. The header grows by the
        // status bar height, e.g. a 200 px header under a 60 px bar becomes 260 px.
        bubbleView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = headerView.getLayoutParams();
                params.height = headerView.getHeight() + statusBarView.getHeight();
                headerView.setLayoutParams(params);
            }
        });

        picSizeText = (TextView) obtainView(R.id.tv_size);
        sizeUnitText = (TextView) obtainView(R.id.tv_size_unit);
        tipText = (TextView) obtainView(R.id.tv_tip);
        tipText.setText(getString(R.string.clean_pic_cache_tip));

        fastCleanText = (TextView) obtainView(R.id.tv_btn_text);
        fastCleanText.setText(R.string.onekeyclear);

        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        fastCleanButton.setOnClickListener(this);
        fastCleanButton.setEnabled(false);

        shimmerContainer = (ShimmerLayout) obtainView(R.id.shimmer_view_container);


        checkedSizeText1 = (TextView) obtainView(R.id.tv_checked_size1);
        allCheckBox1 = (CheckBox) obtainView(R.id.cb_all1);
        checkBoxLayout1 = (FrameLayout) obtainView(R.id.fl_checkbox1);
        checkBoxLayout1.setOnClickListener(this);

        progressImage1 = (ImageView) obtainView(R.id.iv_pb1);
        recyclerView1 = (RecyclerView) obtainView(R.id.recycler_view1);
        // Four columns, and canScrollVertically returns false, so the grid itself never scrolls.
        gridLayoutManager1 = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView1.setLayoutManager(gridLayoutManager1);

        // The adapter wraps the holder's list directly. While scanning is unfinished, the
        // select-all box is hidden and the spinner plays instead; the cast needs the ImageView's
        // drawable to be an AnimationDrawable.
        noExtensionAdapter = new RaldeMexPreviewAdapter(AdapterHolder.getInstance().getNoExtensionData());
        if (AdapterHolder.getInstance().isFinish()) {
            allCheckBox1.setVisibility(View.VISIBLE);
            progressImage1.setVisibility(View.GONE);
        } else {
            allCheckBox1.setVisibility(View.GONE);
            progressImage1.setVisibility(View.VISIBLE);
            //动画
            progressDrawable1 = (AnimationDrawable) progressImage1.getDrawable();
            progressDrawable1.start();
        }

        noExtensionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isFastClick drops repeated taps. The preview screen opens only after scanning
                // finishes; argument 1 picks the no-extension list and 2 the cache list.
                if (DeviceUtils2.isFastClick()) return;

                if (AdapterHolder.getInstance().isFinish()) {
                    RaldeMexActivity.start(PicCacheCleanFragment.this, 1);
                }
            }
        });

        // Change animations are turned off on the next line, so notifyItemChanged redraws a cell
        // in place without a cross-fade.
        recyclerView1.setAdapter(noExtensionAdapter);
        ((SimpleItemAnimator)recyclerView1.getItemAnimator()).setSupportsChangeAnimations(false);

        centerChecked1 = obtainView(R.id.ll_center_checked1);
        centerChecked1.setOnClickListener(this);

        checkedSizeText2 = (TextView) obtainView(R.id.tv_checked_size2);
        allCheckBox2 = (CheckBox) obtainView(R.id.cb_all2);
        checkBoxLayout2 = (FrameLayout) obtainView(R.id.fl_checkbox2);
        checkBoxLayout2.setOnClickListener(this);


        progressImage2 = (ImageView) obtainView(R.id.iv_pb2);
        // Shows an analysing message until scanning finishes, then a fixed resource text (see
        // refreshSummary).
        emptyClearText = (TextView) obtainView(R.id.qqmanager_layoutid_emptyclear_text_7);

        recyclerView2 = (RecyclerView) obtainView(R.id.recycler_view2);
        ((SimpleItemAnimator)recyclerView2.getItemAnimator()).setSupportsChangeAnimations(false);

        gridLayoutManager2 = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView2.setLayoutManager(gridLayoutManager2);

        cachePicAdapter = new RaldeMexPreviewAdapter(AdapterHolder.getInstance().getCachePicData());
        if (AdapterHolder.getInstance().isFinish()) {
            allCheckBox2.setVisibility(View.VISIBLE);
            progressImage2.setVisibility(View.GONE);
        } else {
            allCheckBox2.setVisibility(View.GONE);
            progressImage2.setVisibility(View.VISIBLE);
            //动画
            progressDrawable2 = (AnimationDrawable) progressImage2.getDrawable();
            progressDrawable2.start();
        }

        cachePicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (DeviceUtils2.isFastClick()) return;

                if (AdapterHolder.getInstance().isFinish()) {
                    RaldeMexActivity.start(PicCacheCleanFragment.this, 2);
                }
            }
        });

        recyclerView2.setAdapter(cachePicAdapter);

        centerChecked2 = obtainView(R.id.ll_center_checked2);
        centerChecked2.setOnClickListener(this);


        // Draws the first state straight from the holder, so a scan that finished earlier shows
        // its results at once.
        refreshSummary();
        refreshSelectionState();
    }

    @Override
    public void setListener() {


    }

    @Override
    public void initData() {


    }

    @Override
    public void handleInfoMessage(Message msg) {
    }

    /**
     * Redraws everything from AdapterHolder. It is public so scan progress can be pushed in while
     * the lists are still growing.
     */
    public void adapterNotify() {

        refreshSummary();

        refreshSelectionState();

        boolean finish = AdapterHolder.getInstance().isFinish();

        // While scanning, once a list had more than 4 items at the last full redraw, only position
        // 3 (the last cell of the first row) is redrawn. Example: the first call sees count 0 and
        // takes the full path, storing 10. Later unfinished calls see 10 > 4 and refresh only cell
        // 3. After the scan finishes, every call takes the full path again.
        if (!finish && noExtensionCount > 4) {
            noExtensionAdapter.notifyItemChanged(3);

        } else {
            noExtensionCount = AdapterHolder.getInstance().getNoExtensionData().size();
            noExtensionAdapter.notifyDataSetChanged();
        }


        if (!finish && cachePicCount > 4) {
            cachePicAdapter.notifyItemChanged(3);
        } else {
            cachePicCount = AdapterHolder.getInstance().getCachePicData().size();
            cachePicAdapter.notifyDataSetChanged();
        }

        // Hides a grid when its list is empty and shows it again once the list gains items; the
        // same rule applies to the second grid below.
        if (recyclerView1.getVisibility() == View.GONE) {
            if (AdapterHolder.getInstance().getNoExtensionData().size() > 0) {
                recyclerView1.setVisibility(View.VISIBLE);
            }
        } else {
            if (AdapterHolder.getInstance().getNoExtensionData().size() == 0) {
                recyclerView1.setVisibility(View.GONE);
            }
        }

        if (recyclerView2.getVisibility() == View.GONE) {
            if (AdapterHolder.getInstance().getCachePicData().size() > 0) {
                recyclerView2.setVisibility(View.VISIBLE);
            }
        } else {
            if (AdapterHolder.getInstance().getCachePicData().size() == 0) {
                recyclerView2.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Picks up selection changes made while the preview screen was in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapterNotify();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapterNotify();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean: {
                if (DeviceUtils2.isFastClick()) return;

                cleanSelectedPics();
                break;
            }

            // Ignored until scanning finishes. The new state is the opposite of what the box
            // shows, applied to every item in that list. refreshSelectionState shows the box
            // checked whenever any item is selected. So with 3 of 10 selected, a tap unchecks all
            // 10; a second tap checks all.
            case R.id.fl_checkbox1: {
                if (!AdapterHolder.getInstance().isFinish()) return;
                boolean checked = !allCheckBox1.isChecked();
                AdapterHolder.getInstance().checkNoExtensionDatas(checked);
                allCheckBox1.setChecked(checked);

                adapterNotify();

                break;
            }

            case R.id.fl_checkbox2: {
                if (!AdapterHolder.getInstance().isFinish()) return;
                boolean checked = !allCheckBox2.isChecked();
                AdapterHolder.getInstance().checkCachePicDatas(checked);
                allCheckBox2.setChecked(checked);

                adapterNotify();
                break;
            }
            // The grid and the centre area open the same preview screen as tapping a cell of that
            // grid.
            case R.id.recycler_view1:
            case R.id.ll_center_checked1: {
                if (DeviceUtils2.isFastClick()) return;
                if (AdapterHolder.getInstance().isFinish()) {
                    RaldeMexActivity.start(PicCacheCleanFragment.this, 1);
                }
                break;
            }

            case R.id.recycler_view2:
            case R.id.ll_center_checked2: {
                if (DeviceUtils2.isFastClick()) return;
                if (AdapterHolder.getInstance().isFinish()) {
                    RaldeMexActivity.start(PicCacheCleanFragment.this, 2);
                }
                break;
            }

            case R.id.rl_back: {
                getActivity().finish();
                break;
            }
        }
    }


    /**
     * Callers pass the clean button's enabled state, so the shimmer plays exactly while cleaning
     * is possible.
     */
    private void setShimmerRunning(boolean enabled) {
        if (enabled) {
            shimmerContainer.startShimmerAnimation();
        } else {
            shimmerContainer.stopShimmerAnimation();
        }
    }

    /**
     * The selected size and count are read before anything is deleted, so the result screen gets
     * the totals. The host activity is finished right after starting the result screen. The
     * deletion below then runs through the holder's callbacks.
     */
    private void cleanSelectedPics() {
        long garbageSize = AdapterHolder.getInstance().getAllPicSelectedSize();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), CleanResultActivity.class);
        intent.putExtra("garbageSize", garbageSize);
        intent.putExtra("pic_clean_num", AdapterHolder.getInstance().getAllPicSelectedNum());
        // The caller's source tag from setComeFrom wins; otherwise the default pic-cache tag is
        // sent.
        intent.putExtra("clean_comefrom", TextUtils.isEmpty(comeFrom) ?
                "clean_comefrom_pic_cache" : comeFrom);
        intent.putExtra("clean_content", "clean_content_pic_cache");
        startActivity(intent);

        getActivity().finish();

        // For each checked item, onDeleteOne deletes the file or folder at its path through
        // FileCleaner. onDeleteFinish finishes the host activity only if one is still attached and
        // not already finishing.
        AdapterHolder.getInstance().deleteCheckedFileFake(getContext(), new PicCacheCleaner.DeleteCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDeleteOne(CleanPicCacheInfo info) {
                FileCleaner.deleteFileAndFolder(new File(info.getFilePath()));
            }

            @Override
            public void onDeleteFinish() {
                if(getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });

    }

    /**
     * List sizes stored at the last full redraw in adapterNotify. Starting at 0 makes the first
     * call redraw the whole grid.
     */
    private int noExtensionCount = 0;
    private int cachePicCount = 0;

    /**
     * Each list ends in one of three states. Empty: the checkbox is hidden and its frame is not
     * clickable, and "not found" is shown. Some selected: the box is checked and the selected
     * count is shown in color_666666. None selected: the box is unchecked and the total count is
     * shown in the tip color. Only loadDataComplete makes a hidden box visible again.
     */
    private void refreshSelectionState() {


        if (AdapterHolder.getInstance().getNoExtensionData().size() > 0) {
            checkBoxLayout1.setClickable(true);
            if (AdapterHolder.getInstance().getNoExtensionDataSeletedNum() > 0) {
                allCheckBox1.setChecked(true);
                checkedSizeText1.setText(getString(R.string.clean_pic_cache_checked_count, AdapterHolder.getInstance().getNoExtensionDataSeletedNum()));
                checkedSizeText1.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                allCheckBox1.setChecked(false);
                checkedSizeText1.setText(getString(R.string.clean_pic_cache_all_count, AdapterHolder.getInstance().getNoExtensionData().size()));
                checkedSizeText1.setTextColor(getResources().getColor(R.color.chat_tip_color));
            }
        } else {
            allCheckBox1.setChecked(false);
            checkBoxLayout1.setClickable(false);
            checkedSizeText1.setText(getString(R.string.clean_pic_cache_not_found));
            checkedSizeText1.setTextColor(getResources().getColor(R.color.chat_tip_color));
            allCheckBox1.setVisibility(View.INVISIBLE);
        }

        if (AdapterHolder.getInstance().getCachePicData().size() > 0) {
            checkBoxLayout2.setClickable(true);
            if (AdapterHolder.getInstance().getCachePicDataSelectedNum() > 0) {
                allCheckBox2.setChecked(true);
                checkedSizeText2.setText(getString(R.string.clean_pic_cache_checked_count, AdapterHolder.getInstance().getCachePicDataSelectedNum()));
                checkedSizeText2.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                allCheckBox2.setChecked(false);
                checkedSizeText2.setText(getString(R.string.clean_pic_cache_all_count, AdapterHolder.getInstance().getCachePicData().size()));
                checkedSizeText2.setTextColor(getResources().getColor(R.color.chat_tip_color));
            }
        } else {
            allCheckBox2.setChecked(false);
            checkBoxLayout2.setClickable(false);
            checkedSizeText2.setText(getString(R.string.clean_pic_cache_not_found));
            checkedSizeText2.setTextColor(getResources().getColor(R.color.chat_tip_color));
            allCheckBox2.setVisibility(View.INVISIBLE);
        }

        // The button is enabled only when something is selected in either list and scanning has
        // finished. Its label shows the combined selected count even while it is disabled.
        if (AdapterHolder.getInstance().getAllPicSelectedNum() > 0) {
            if (AdapterHolder.getInstance().isFinish()) {
                fastCleanButton.setEnabled(true);
            } else {
                fastCleanButton.setEnabled(false);
            }

            //采用字符串占位符
            fastCleanText.setText(getString(R.string.clean_pic_cache_fast_count, AdapterHolder.getInstance().getAllPicSelectedNum()));
        } else {
            fastCleanButton.setEnabled(false);
            fastCleanText.setText(R.string.clean_pic_cache_oneclean);
        }
        setShimmerRunning(fastCleanButton.isEnabled());
    }

    /**
     * The large number is the picture count across both lists, not a byte size. The formatted
     * total size only appears in the tip once scanning has finished.
     */
    private void refreshSummary() {
        //更新摘要信息
        String size = DeviceUtils2.formetSizeThreeNumber(AdapterHolder.getInstance().getAllTotalSize());

        int picNum = AdapterHolder.getInstance().getAllPicNum();
        picSizeText.setText(picNum + "");

        // getString needs an attached fragment, so the texts below are skipped when detached; the
        // count above is set regardless.
        if (getContext() == null) return;


        if (AdapterHolder.getInstance().isFinish()) {
            //采用字符串占位符
            tipText.setText(getString(R.string.clean_pic_cache_tip2, size));
            sizeUnitText.setText(getString(R.string.clean_pic_cache_count2));
            emptyClearText.setText(R.string.emptymanager_bottom_text_7);
        } else {
            tipText.setText(getString(R.string.clean_pic_cache_tip));
            sizeUnitText.setText(getString(R.string.clean_pic_cache_count));
            emptyClearText.setText("分析中...");
        }

        if (picNum > 1000 && !hasLargeCount) {
            hasLargeCount = true;
        }
    }

    /**
     * Sets the source tag that cleanSelectedPics sends to the result screen.
     */
    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    /**
     * Switches the screen to the finished state. The spinners are stopped and nulled so onDestroy
     * will not stop them again. Each select-all box is checked when its list has any selection.
     * Unlike refreshSelectionState, the button here depends only on whether anything is selected.
     * The header then shrinks and the count text shrinks.
     */
    public void loadDataComplete() {
        if (progressDrawable1 != null) {
            progressDrawable1.stop();
            progressDrawable1 = null;
        }

        if (progressDrawable2 != null) {
            progressDrawable2.stop();
            progressDrawable2 = null;
        }


        allCheckBox1.setVisibility(View.VISIBLE);
        progressImage1.setVisibility(View.GONE);
        allCheckBox2.setVisibility(View.VISIBLE);
        progressImage2.setVisibility(View.GONE);
        if (AdapterHolder.getInstance().getNoExtensionDataSeletedNum() > 0) {

            allCheckBox1.setChecked(true);
        } else {
            allCheckBox1.setChecked(false);

        }

        if (AdapterHolder.getInstance().getCachePicDataSelectedNum() > 0) {
            allCheckBox2.setChecked(true);
        } else {
            allCheckBox2.setChecked(false);
        }

        if (AdapterHolder.getInstance().getAllPicSelectedNum() > 0) {
            fastCleanButton.setEnabled(true);
        } else {
            fastCleanButton.setEnabled(false);
        }
        setShimmerRunning(fastCleanButton.isEnabled());

        headerView.setBackgroundResource(R.drawable.dp_bg_ffba7f_to_ff994a);

        if (bubbleView != null)
            bubbleView.stopAnim();

        // Posted so the header height is read after any pending layout.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                // Shrinks the header by 40 dp, played once. Example: at density 3 a 300 px header
                // animates to 180 px.
                heightAnimator = ValueAnimator.ofInt(headerView.getHeight(), headerView.getHeight() - DensityUtils.dip2px(40));
                heightAnimator.setRepeatCount(0);

                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int currentHeight = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams param = headerView.getLayoutParams();
                        param.height = currentHeight;
                        headerView.setLayoutParams(param);
                    }
                });

                heightAnimator.start();
            }
        });

        // sp2px returns pixels, so setTextSize uses COMPLEX_UNIT_PX. At scale 3 the size runs from
        // 150 px down to 120 px (50 sp to 40 sp).
        float oldSize = DensityUtils.sp2px(50);
        textSizeAnimator = ValueAnimator.ofFloat(oldSize, oldSize - DensityUtils.sp2px(10));
        textSizeAnimator.setRepeatCount(0);

        textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float size = (float) animation.getAnimatedValue();
                picSizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        });

        textSizeAnimator.start();
    }

    /**
     * Stops every animation that would otherwise keep running after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (progressDrawable1 != null) {
            progressDrawable1.stop();
            progressDrawable1 = null;
        }

        if (progressDrawable2 != null) {
            progressDrawable2.stop();
            progressDrawable2 = null;
        }

        if (heightAnimator != null) {
            heightAnimator.cancel();
        }

        if (textSizeAnimator != null) {
            textSizeAnimator.cancel();
        }

        if (bubbleView != null) {
            bubbleView.stopAnimForce();
        }

        if (waveAnimator != null) {
            waveAnimator.cancel();
        }

    }

    /**
     * Removes any pending callbacks and stops the shimmer, since its view is being torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (shimmerContainer != null) {
            shimmerContainer.stopShimmerAnimation();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
