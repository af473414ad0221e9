/*
 * Shows the theme colors from the bundled `color.json` file as colored cards and applies the one
 * the user taps. Each bind compares the row's color with the saved theme color and shows the check
 * mark on the match. It also tracks that mark in `selectedImage` so a later tap can hide it. A tap
 * saves the color and title to `AppPreferences`, then posts both as `MessagePayload` events for
 * listeners such as `BjszActivity`, moves the mark, and shows a confirmation banner in that color.
 */
package com.health.aimanager.manager.minemanager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.aimanager.ibook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import dialog.DensityUtils;

import app.util2.AppPreferences;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.SpKeys;

import app.message.MessagePayload;

import org.greenrobot.eventbus.EventBus;

import alert.AlertBanner;

public class ColorFragment extends Fragment {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public HashMap<String, Object> cache = new HashMap<>();
    /**
     * Holds -1 until a bound row matches the saved color; afterwards it keeps the last matching
     * position seen during binding.
     */
    public int selectedPosition = -1;
    /**
     * Holds the check-mark view of the currently selected card, so a new selection can hide the
     * old mark without rebinding.
     */
    public ImageView selectedImage;

    @ Nullable
    @ Override
    public View onCreateView(@ NonNull LayoutInflater inflater, @ Nullable ViewGroup container, @ Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bj1, container, false);
    }

    @ Override
    public void onViewCreated(@ NonNull View view, @ Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setItemViewCacheSize(9999);
        refreshLayout = view.findViewById(R.id.srl);

        try {
            String json = FileCleaner.getJson(DeviceUtils2.getContext(), "color.json");

            refreshLayout.finishRefresh(false);

            try {
                HashMap<String, Object> cache = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>(){
                }.getType());
                ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(cache.get("data")), new TypeToken<ArrayList<HashMap<String, Object>>>(){
                }.getType());
                TransitionManager.beginDelayedTransition(refreshLayout, new AutoTransition());
                recyclerView.setAdapter(new ColorFragment.ColorAdapter(list));
                recyclerView.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ Override
    public void onActivityCreated(@ Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
        public java.util.ArrayList<HashMap<String, Object>> items;

        public ColorAdapter(java.util.ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @ Override
        public int getItemCount() {
            return items.size();
        }

        @ Override
        public void onBindViewHolder(ColorViewHolder holder, final int position) {
            View view = holder.itemView;
            /* 卡片布局 */
            final MaterialCardView cardview1 = view.findViewById(R.id.cardview1);
            /* 标题 */
            TextView title = view.findViewById(R.id.txt1);
            /* 选中标记 */
            final ImageView tp1 = view.findViewById(R.id.tp1);

            // Falls back to `SpKeys.themeColor` when no color has been saved yet, so the default
            // theme's card is marked on first launch.
            String themeColor = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
            // The comparison ignores case, so "#FF0000" and "#ff0000" both count as a match.
            if (String.valueOf(items.get(position).get("color")).toLowerCase().equals(themeColor.toLowerCase())) {
                tp1.setVisibility(View.VISIBLE);
                selectedPosition = position;
                selectedImage = tp1;
            } else {
                // Hides the mark explicitly, because a recycled view may still show the mark from
                // the row it was bound to before.
                tp1.setVisibility(View.GONE);
            }

            title.setText((CharSequence) items.get(position).get("title"));

            // `Color.parseColor` throws `IllegalArgumentException` for a string it cannot parse,
            // and here that exception escapes from the bind.
            cardview1.setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor(String.valueOf(items.get(position).get("color")))));

            cardview1.setOnClickListener(v -> {
                applyColor(position, tp1, v);
            });
        }

        // 点击-颜色
        private void applyColor(int position, ImageView tp1, View v) {
            try {
                // The new color is saved before the events are posted, so any view rebound while
                // handling them already sees it as the saved theme.
                AppPreferences.getInstance().setString("update_evenbus_main_theme_save", String.valueOf(items.get(position).get("color")));
                EventBus.getDefault().post(
                        new MessagePayload("update_evenbus_main_theme", String.valueOf(items.get(position).get("color"))));
                EventBus.getDefault().post(
                        new MessagePayload("update_evenbus_main_theme_title", String.valueOf(items.get(position).get("title"))));
                AppPreferences.getInstance().setString("update_evenbus_main_theme_title_save", String.valueOf(items.get(position).get("title")));


                tp1.setVisibility(View.VISIBLE);
                // Hides the previous mark only when it belongs to another view; tapping the
                // already-selected card leaves its mark visible.
                if (selectedImage == null || !selectedImage.equals(tp1)) {
                    if (selectedImage != null) {
                        selectedImage.setVisibility(View.GONE);
                    }
                    selectedImage = tp1;
                }

                // An exception at any step in this block is swallowed, so any steps already done,
                // such as the saves and posts, stay in effect.
                AlertBanner.create(getActivity())
                        .setTitle("设置成功")
                        .setText("背景色设置成功")
                        .setBackgroundColorInt(Color.parseColor(String.valueOf(items.get(position).get("color"))))
                        .show();

            } catch (Exception e) {
            }
        }

        @ Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater _inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View _v = _inflater.inflate(R.layout.item_bjs, null);
            // The height rule is the same as in the background list: for example, a screen 1080 px
            // wide with `dp2px` returning 60 gives (1080 − 60) / 2 = 510 px.
            RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    /* 适配 2列 间隔20dp */
                    (getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(ColorFragment.this.getContext(), 20.0F)) / 2
            );
            _v.setLayoutParams(_lp);
            return new ColorViewHolder(_v);
        }

        public class ColorViewHolder extends RecyclerView.ViewHolder {

            public ColorViewHolder(View v) {
                super(v);
            }
        }
    }

    public static ColorFragment newInstance() {
        return new ColorFragment();
    }

}
