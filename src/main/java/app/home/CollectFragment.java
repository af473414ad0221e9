/*
 * Shows the saved collection as a two-column grid of name buttons, or an empty-state view when the
 * stored list is empty. initView binds the layout views, opens the "collect" preferences and
 * routes the add card, the add text and the floating button to CollectActivity. Each onResume
 * re-reads the JSON list stored under the "collect" key, parses it with Gson into maps, and builds
 * a fresh CollectAdapter. The adapter shows each map's "name" value, sends taps to
 * ItemClickHandler.item_search, and can narrow its rows through a case-insensitive name filter.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerLazyFragment;
import com.health.aimanager.manager.mytoolmanager.CollectActivity;
import com.health.aimanager.manager.target26.PermissionHelper2;
import app.nav.ItemClickHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectFragment extends MainManagerLazyFragment {

    public MaterialCardView addCard, bannerCard;
    public TextView addText;
    public ViewGroup rootLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public ExtendedFloatingActionButton fab;
    /**
     * Static, so it holds the handle opened by the most recent initView; onResume reads it and
     * relies on initView having run first.
     */
    public static SharedPreferences collectPrefs;

    public static CollectFragment newInstance() {
        return new CollectFragment();
    }

    @Override
    public void lazyLoad2() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home1;
    }

    @Override
    public void initView() {
        addCard = obtainView(R.id.add);
        addText = obtainView(R.id.add_text);
        rootLayout = obtainView(R.id.root);
        recyclerView = obtainView(R.id.rv);
        emptyView = obtainView(R.id.no);
        fab = obtainView(R.id.fab);
        bannerCard = obtainView(R.id.banner);



        collectPrefs = getContext().getSharedPreferences("collect", Context.MODE_PRIVATE);

        // All three entry points open the same CollectActivity; when the user comes back, onResume
        // rebuilds the grid from storage.
        addCard.setOnClickListener(view -> onAddCardClick(view));
        addText.setOnClickListener(view -> onAddTextClick(view));
        fab.setOnClickListener(view -> onFabClick(view));
    }



    private void onAddCardClick(View view) {
        startActivity(new Intent(getContext(), CollectActivity.class));
    }

    private void onAddTextClick(View view) {
        startActivity(new Intent(getContext(), CollectActivity.class));
    }

    private void onFabClick(View view) {
        startActivity(new Intent(getContext(), CollectActivity.class));
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The stored value is a JSON array of objects, e.g. [{"name":"a"}], parsed into maps
            // with Object values. If nothing is stored under "collect", getString returns null,
            // Gson yields null and the calls below throw, so the empty catch leaves the views as
            // the layout set them.
            ArrayList<HashMap<String, Object>> listmap = new Gson().fromJson(collectPrefs.getString("collect", null), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            new StringBuilder().append("listmap==").append(listmap.toString());
            // An empty array shows the empty view and hides both the grid and the floating button.
            if (listmap.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
            } else {
                // Layout manager and adapter are created anew on every resume, so changes saved in
                // CollectActivity appear without tracking individual edits.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                CollectAdapter collectAdapter = new CollectAdapter(getContext(), listmap);

                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                fab.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(collectAdapter);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the full list in items and the rows on screen in filteredItems. Both start as the same
     * list object, so item counts and bound positions always index filteredItems.
     */
    public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ButtonHolder> implements Filterable {
        public Context context;
        public ArrayList<HashMap<String, Object>> items, filteredItems;
        public LayoutInflater inflater;
        public PermissionHelper2 targetHelper;

        public CollectAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
            this.context = context;
            this.items = items;
            this.filteredItems = items;
            this.inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public ButtonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's layout_ attributes are not applied and
            // RecyclerView supplies default layout params.
            View view = View.inflate(context, R.layout.item_button, null);
            return new ButtonHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ButtonHolder holder, int position) {
            // The cast requires each "name" value to be a string, which is what Gson produces for
            // JSON string values.
            holder.button.setText((CharSequence) filteredItems.get(position).get("name"));
            holder.button.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgroundColor)));
            holder.button.setStrokeWidth(0);

            // The listener keeps the position captured at bind time, so a tap searches with the
            // name the row showed when it was bound.
            holder.button.setOnClickListener(v -> onItemClick(position, holder, v));

        }

        private void onItemClick(int position, ButtonHolder holder, View view) {
            new StringBuilder().append("Home33Fragment onclick mTarget28Helper==").append(targetHelper);
            // String.valueOf turns the stored value into text (a missing name becomes "null"); the
            // tapped button and the fixed label "itemtest" are passed along.
            ItemClickHandler.item_search(getContext(), String.valueOf(filteredItems.get(position).get("name")), holder.button,"itemtest");
        }

        @Override
        public int getItemCount() {
            return filteredItems.size();
        }

        @Override
        public Filter getFilter() {
            // Each call builds a new Filter. An empty query restores the full list; otherwise an
            // entry is kept when its lower-cased name contains the lower-cased query, e.g. query
            // "Ab" keeps "Cabin" because "cabin" contains "ab".
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    if (charString.isEmpty()) {
                        filteredItems = items;
                    } else {
                        ArrayList<HashMap<String, Object>> filteredList = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            if (String.valueOf(items.get(i).get("name")).toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(items.get(i));
                            }
                        }
                        filteredItems = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredItems;
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Replaces the visible rows with the filtered list and redraws all of them,
                    // since positions may have shifted.
                    filteredItems = (ArrayList<HashMap<String, Object>>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        public class ButtonHolder extends RecyclerView.ViewHolder {
            public MaterialButton button;

            public ButtonHolder(View itemView) {
                super(itemView);
                button = itemView.findViewById(R.id.button1);
            }
        }
    }
}
