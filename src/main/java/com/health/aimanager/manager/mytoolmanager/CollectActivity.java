/*
 * Reuses the search layout with the input box and both card views hidden. It lists one button per
 * entry of the shared HomeFragment2.searchItems list. A tap writes that entry's name into the
 * stored bookmarks and closes the screen. The item count and each label are read from searchItems
 * when rows are bound.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.aimanager.ibook.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.home.HomeFragment2;

/**
 * Adds a template to the bookmarks that CollectFragment lists: shows the searchable template
 * names and stores the tapped one in the "collect" preferences (a JSON list of {"name": ...}).
 */
public class CollectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("添加收藏");
        findViewById(R.id.edittext1).setVisibility(View.GONE);
        findViewById(R.id.search_svip_card1).setVisibility(View.GONE);
        findViewById(R.id.search_svip_card2).setVisibility(View.GONE);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // A bare anonymous ViewHolder is enough, because each bind looks the button up
                // again by id.
                return new RecyclerView.ViewHolder(View.inflate(CollectActivity.this, R.layout.item_button, null)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // String.valueOf turns a missing name into the text "null" instead of failing.
                String name = String.valueOf(HomeFragment2.searchItems.get(position).get("name"));
                MaterialButton button = holder.itemView.findViewById(R.id.button1);
                button.setText(name);
                // The listener captures this row's name, and a recycled holder gets a new listener
                // on every bind.
                button.setOnClickListener(v -> {
                    addCollect(name);
                    finish();
                });
            }

            @Override
            public int getItemCount() {
                return HomeFragment2.searchItems.size();
            }
        });
    }

    /**
     * Appends name to the stored list unless it is already there.
     */
    public final void addCollect(String name) {
        // Read-modify-write of one preference string: the JSON array is parsed, appended to, and
        // written back whole with apply, which saves asynchronously.
        SharedPreferences prefs = getSharedPreferences("collect", Context.MODE_PRIVATE);
        ArrayList<HashMap<String, Object>> list = new Gson().fromJson(prefs.getString("collect", null),
                new TypeToken<ArrayList<HashMap<String, Object>>>() {
                }.getType());
        // Gson returns null for the absent key, so the first bookmark starts a fresh list.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Duplicates are matched by exact name. Adding a name that is already stored returns here
        // and leaves the preference untouched.
        for (HashMap<String, Object> item : list) {
            if (name.equals(item.get("name"))) {
                return;
            }
        }
        HashMap<String, Object> item = new HashMap<>();
        item.put("name", name);
        list.add(item);
        prefs.edit().putString("collect", new Gson().toJson(list)).apply();
    }
}
