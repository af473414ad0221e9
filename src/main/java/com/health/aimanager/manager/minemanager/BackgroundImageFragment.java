/*
 * Shows a list of background images read from the bundled `list.json` file and saves the chosen
 * item's color string to the "背景色" preferences file. When the view is created, the fragment parses
 * the file's "data" array into maps and hands them to `BackgroundAdapter`. The adapter binds each
 * map's "title" and "url" into a card, and a card tap writes that map's "color" value. If reading
 * the file fails, the stack trace is printed; if parsing fails, the error is swallowed and no
 * adapter is set.
 */
package com.health.aimanager.manager.minemanager;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.aimanager.ibook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import dialog.DensityUtils;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

public class BackgroundImageFragment extends Fragment {
    public RecyclerView recyclerView;
    public SharedPreferences imagePrefs;
    public SharedPreferences colorPrefs;
    public SmartRefreshLayout refreshLayout;

    public HashMap<String, Object> cache = new HashMap<>();

    @ Nullable
    @ Override
    public View onCreateView(@ NonNull LayoutInflater inflater, @ Nullable ViewGroup container, @ Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bj1, container, false);
    }

    @ Override
    public void onViewCreated(@ NonNull View view, @ Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv);
        // Sets a very large off-screen view cache, so items that scroll away keep their bound
        // views and Glide images instead of being rebound.
        recyclerView.setItemViewCacheSize(9999);
        refreshLayout = view.findViewById(R.id.srl);

        // 1. 背景图
        imagePrefs = requireContext().getSharedPreferences("背景图", Context.MODE_PRIVATE);
        // 2. 背景色
        colorPrefs = requireContext().getSharedPreferences("背景色", Context.MODE_PRIVATE);

        try {
            // Loads the raw text of the asset-like file through the application context from
            // `DeviceUtils2`, not the fragment's own context.
            String json = FileCleaner.getJson(DeviceUtils2.getContext(), "list.json");
            // Ends the refresh state as unsuccessful before parsing, so the outcome of parsing
            // does not affect the refresh indicator.
            refreshLayout.finishRefresh(false);

            try {
                // Parses the whole file as an untyped map; Gson represents nested objects as
                // generic maps and JSON numbers as `Double`.
                HashMap<String, Object> cache = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>(){
                }.getType());
                // Re-serializes the "data" value and parses it again so that it comes back as a
                // list of `HashMap` rows the adapter can index.
                ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(cache.get("data")), new TypeToken<ArrayList<HashMap<String, Object>>>(){
                }.getType());
                // Starts an automatic transition on the refresh layout so that the list appearing
                // after `setAdapter` is animated.
                TransitionManager.beginDelayedTransition(refreshLayout, new AutoTransition());
                recyclerView.setAdapter(new BackgroundImageFragment.BackgroundAdapter(list));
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

    /**
     * Binds one card per row map, reading the keys "title", "url" and "color" from each map.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
        public java.util.ArrayList<HashMap<String, Object>> items;

        public BackgroundAdapter(java.util.ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @ Override
        public int getItemCount() {
            return items.size();
        }

        @ Override
        public void onBindViewHolder(BackgroundViewHolder holder, int position) {
            View view = holder.itemView;
            /* 卡片布局 */
            MaterialCardView cardview1 = view.findViewById(R.id.cardview1);
            /* 标题 */
            TextView title = view.findViewById(R.id.txt1);
            /* 封面图 */
            ImageView thumbnail = view.findViewById(R.id.tp1);

            // The "title" value must be a JSON string, because the cast to `CharSequence` throws
            // for a number or other type.
            title.setText((CharSequence) items.get(position).get("title"));

            // Loads the "url" value with a 0.1-scale thumbnail shown first, fits it inside the
            // image view, and asks Glide to load it before lower-priority requests.
            Glide.with(getContext())
                 // 加载图片链接
                 .load(items.get(position).get("url"))
                 // 原有尺寸0.1倍
                 .thumbnail(0.1f)
                 // 图高内宽调整
                 .fitCenter()
                 // 紧急 优先级
                 .priority(Priority.IMMEDIATE)
                 .into(thumbnail);

            // The captured `position` is the one at bind time, so the tap saves the color of the
            // row this view was last bound to.
            cardview1.setOnClickListener(v -> {
                saveBackgroundColor(position, v);
            });
        }

        // 保存背景色
        private void saveBackgroundColor(int position, View v) {
            try {
                // 点击-背景
                String color = String.valueOf(items.get(position).get("color"));
                // `apply()` writes the value in the background and does not report failure, so the
                // catch only covers errors raised before the write.
                colorPrefs.edit().putString("背景色", color).apply();
            } catch (Exception e) {
            }
        }

        @ Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater _inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View _v = _inflater.inflate(R.layout.item_bj, null);
            // Each item's height is half of the screen width after subtracting `dp2px(20)`; for
            // example, with a screen 1080 px wide and `dp2px` returning 60, the height is (1080 −
            // 60) / 2 = 510 px.
            RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    /* 适配 2列 间隔20dp */
                    (getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(BackgroundImageFragment.this.getContext(), 20.0F)) / 2
            );
            _v.setLayoutParams(_lp);
            return new BackgroundViewHolder( _v);
        }
        public class BackgroundViewHolder extends RecyclerView.ViewHolder {

            public BackgroundViewHolder(View v) {
                super(v);
            }
        }
    }

    public static BackgroundImageFragment newInstance() {
        return new BackgroundImageFragment();
    }

}
