/*
 * Shows a home screen with an editable personal target, a headline text and a list of saved
 * name/URL bookmarks, all kept in SharedPreferences. initView must run first: it looks up the
 * views, opens the "mb", "wz" and "ys" preference files, shows the saved target and parses the
 * bookmark JSON into the shared bookmarks field before binding a BookmarkAdapter. The target and
 * add-bookmark dialogs validate their fields, then saveTarget or saveBookmark write the
 * preferences. Adding or deleting a bookmark follows the same path: change the list, serialize it
 * with Gson under "wz", parse it back, replace the bookmarks field and set a new adapter on
 * bookmarkList.
 */
package app.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.aimanager.ibook.R;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * Home tab fragment with a personal target, a headline text and saved website bookmarks.
 */
public class HomeFragment extends com.health.aimanager.manager.mainmanager.fragment.MainManagerLazyFragment {
    /**
     * Preference file "mb"; its key of the same name holds the target text, read in initView and
     * written by saveTarget.
     */
    public SharedPreferences targetPrefs;
    /**
     * Shared list of bookmark maps, each with "name" and "url" keys. Each load, add or delete
     * reassigns this field to a freshly parsed list, so an adapter built earlier keeps the old
     * instance until a new adapter replaces it.
     */
    public ArrayList<HashMap<String, Object>> bookmarks = new ArrayList<>();
    /**
     * Assigned in initView; the add and delete paths swap its adapter, or set none when the list
     * is empty.
     */
    public RecyclerView bookmarkList;
    /**
     * Scene root for the AutoTransition started before each adapter swap, so the list change
     * animates.
     */
    public ViewGroup rootView2;
    /**
     * Replaced by a new animator on every refresh tap.
     */
    public ObjectAnimator rotateAnimator;
    public SharedPreferences ysPrefs;
    /**
     * Preference file "wz"; its key of the same name holds the bookmark list as a Gson JSON array
     * of name/url objects.
     */
    public SharedPreferences wzPrefs;

    /*
     * Recycler adapter backing the saved bookmark list on the home screen.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {
        /**
         * Same list instance the fragment passed in; row positions index into it as it was at bind
         * time.
         */
        public ArrayList<HashMap<String, Object>> items;

        /*
         * Keeps the shared bookmark list backing the adapter.
         */
        public BookmarkAdapter(ArrayList<HashMap<String, Object>> bookmarks) {
            this.items = bookmarks;
        }

        /*
         * Creates and inflates one bookmark card view holder.
         */
        @NonNull
        @Override
        public BookmarkAdapter.BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the row root's XML layout params, so full-width,
            // wrap-content params are set by hand on the next line.
            View view = inflater.inflate(R.layout.item_wzsc, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new BookmarkViewHolder(view);
        }

        /*
         * Binds one bookmark entry; a long press asks whether to delete it.
         */
        @Override
        public void onBindViewHolder(@NonNull BookmarkAdapter.BookmarkViewHolder viewHolder, int position) {
            // Gson parses JSON string values of a HashMap<String, Object> as String, so these
            // casts hold for saved entries; a missing key yields null, shown as empty text.
            CharSequence name = (CharSequence) items.get(position).get("name");
            CharSequence website = (CharSequence) items.get(position).get("url");

            View item = viewHolder.itemView;
            // 找到视图
            MaterialCardView card = item.findViewById(R.id.cardview1);
            TextView title = item.findViewById(R.id.name);
            TextView title2 = item.findViewById(R.id.url);
            title.setText(name);
            title2.setText(website);
            card.setOnClickListener(((view) -> {

            }));
            card.setOnLongClickListener((view -> {
                // Both buttons get null listeners here; the real handlers are attached once the
                // dialog is showing.
                AlertDialog dialog = new MaterialAlertDialogBuilder(HomeFragment.this.requireContext()).setPositiveButton(R.string.删除, null).setNegativeButton(R.string.取消, null).create();
                dialog.setTitle("温馨提示");
                dialog.setMessage("您是否要删除该条网址收藏？");
                // Buttons exist only after show(), so handlers are installed in the show listener;
                // setting them directly replaces the dialog's own dismiss-on-click, which is why
                // each handler calls dismiss() itself.
                dialog.setOnShowListener((dialogInterface) -> {
                    View b_1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    View b_2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    b_1.setOnClickListener((v -> {
                        dialog.dismiss();
                        // Removes by the position captured when this row was bound. Because the
                        // adapter is rebuilt right after, every row rebinds with its new index:
                        // with three entries, deleting index 1 saves two and the new adapter shows
                        // two rows at indices 0 and 1.
                        bookmarks.remove(position);
                        // apply() writes to disk later but updates the in-memory preferences at
                        // once, so the getString below already returns this JSON.
                        wzPrefs
                                .edit()
                                .putString("wz", (new Gson()).toJson(bookmarks))
                                .apply();
                        try {
                            // The one-entry default is used only when the key is absent, which
                            // cannot occur right after the put above.
                            ArrayList<HashMap<String, Object>> savedBookmarks = (new Gson()).fromJson(wzPrefs.getString("wz", "[{\"name\": \"百度一下\",\"url\": \"https://m.baidu.com/\"}]"), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                            }.getType());;
                            bookmarks = savedBookmarks;
                            // Deleting the last entry detaches the adapter instead of binding an
                            // empty one.
                            if (bookmarks.size() != 0) {
                                TransitionManager.beginDelayedTransition(rootView2, new AutoTransition());
                                bookmarkList.setAdapter(new BookmarkAdapter(bookmarks));
                            } else {
                                TransitionManager.beginDelayedTransition(rootView2, new AutoTransition());
                                bookmarkList.setAdapter(null);
                            }
                        } catch (Exception e) {

                        }
                    }));
                    b_2.setOnClickListener((v -> {
                        dialog.dismiss();
                    }));
                });
                dialog.show();
                final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Nine tenths of the screen width, divided first with integer math: 1080 px gives
                // 1080 / 10 * 9 = 972 px.
                final int mDialogWindowWidth = HomeFragment.this.requireContext().getResources().getDisplayMetrics().widthPixels / 10 * 9;
                params.width = mDialogWindowWidth;
                dialog.getWindow().setAttributes(params);
                // Returning false reports the long press as not consumed.
                return false;
            }));
        }

        @Override
        public int getItemCount() {
            // Counts the list given to the constructor, not the fragment field, which later saves
            // reassign.
            return items.size();
        }

        /*
         * Concrete holder class for an individual inflated bookmark row.
         */
        public class BookmarkViewHolder extends RecyclerView.ViewHolder {
            public BookmarkViewHolder(@NonNull View itemView) {
                super(itemView);

            }
        }
    }

    /*
     * Creates a new instance of this fragment.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /*
     * Nothing to do on lazy load; setup happens in initView().
     */
    @Override
    public void lazyLoad2() {

    }

    /*
     * Headline refresh hook; currently does nothing.
     */
    public final void loadQuote(AppCompatTextView textView4) {
    }

    /*
     * Rotates the refresh icon and refreshes the headline text.
     */
    private void rotateIcon(AppCompatImageView appCompatImageView5, AppCompatTextView textView4, View view) {
        // Each tap builds a new animator that turns the icon once from 0° to 360° over 400 ms, so
        // a repeated tap restarts the spin from 0° rather than adding to it.
        rotateAnimator = ObjectAnimator.ofFloat(appCompatImageView5, "rotation", 0f, 360f);

        rotateAnimator.setDuration(400);
        rotateAnimator.start();
        loadQuote(textView4);
    }

    /*
     * Dismisses the target editor dialog.
     */
    public static void dismissDialog(AlertDialog ysjk, View view) {
        ysjk.dismiss();
    }

    public static void onUpdateClick(View view) {
    }

    /*
     * Saves the editable target text and refreshes the visible target label.
     */
    private void saveTarget(TextInputEditText sx_edit, TextInputLayout sx_inputLayout, AlertDialog ysjk, AppCompatTextView mubiao, View view) {
        // TextUtils.isEmpty is true only for null or zero length, so whitespace-only input passes
        // and is saved as typed.
        if (TextUtils.isEmpty(sx_edit.getText())) {
            sx_inputLayout.setError("请输入内容");
            // The error stays shown until the next edit, when the watcher's beforeTextChanged
            // turns it off.
            sx_inputLayout.setErrorEnabled(true);
        } else {
            ysjk.dismiss();
            // The saved text is read straight back for the label; apply() updates the in-memory
            // value at once, so the default message is not shown here.
            targetPrefs
                    .edit()
                    .putString("mb", String.valueOf(sx_edit.getText()))
                    .apply();
            mubiao.setText(targetPrefs.getString("mb", "你还没有设置目标哦"));
        }
    }

    /*
     * Dismisses the add-bookmark dialog.
     */
    public static void dismissEditDialog(AlertDialog ysjk, View view) {
        ysjk.dismiss();
    }

    /*
     * Opens the target editor dialog.
     */
    private void showTargetDialog(AppCompatTextView mubiao, View view) {
        //实例化输入框弹窗
        AlertDialog ysjk;
        MaterialAlertDialogBuilder ysjk_b = new MaterialAlertDialogBuilder(this.requireContext());
        ysjk = ysjk_b.create();
        ysjk.setTitle("设定目标");
        ysjk.setMessage("为自己设定一个小目标吧");
        // dialog_edit provides the input field and both buttons; the AlertDialog itself gets no
        // built-in buttons, so the handlers set below call dismiss() themselves.
        View v = View.inflate(this.requireContext(), R.layout.dialog_edit, null);
        ysjk.setView(v);
        MaterialButton quxiao = v.findViewById(R.id.button1);
        MaterialButton queding = v.findViewById(R.id.button2);
        TextInputLayout sx_inputLayout = v.findViewById(R.id.textInputLayout);
        TextInputEditText sx_edit = v.findViewById(R.id.textInputEditText);
        TextWatcher sx_textWatcher = new TextWatcher() {
            /*
             * No additional work is needed after edits finish.
             */
            @Override
            public void afterTextChanged(Editable editable) {

            }

            /*
             * Clears the current input error as soon as the user edits the field.
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //重置标志
                sx_inputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int count, int pos, int before) {

            }
        };
        sx_inputLayout.setHint("请输入内容");
        sx_edit.setInputType(InputType.TYPE_CLASS_TEXT);
        // Attaching the watcher means any keystroke clears a shown error before the text changes.
        sx_edit.addTextChangedListener(sx_textWatcher);
        quxiao.setText(R.string.取消);
        quxiao.setBackgroundColor(requireContext().getResources().getColor(R.color.itemBackColor));
        queding.setText(R.string.确定);
        queding.setBackgroundColor(requireContext().getResources().getColor(R.color.zts));
        quxiao.setOnClickListener(clickView -> {
            dismissDialog(ysjk, clickView);
        });
        //确定
        queding.setOnClickListener(clickView -> {
            // Validation and saving happen in saveTarget; the dialog stays open while the field is
            // empty.
            saveTarget(sx_edit, sx_inputLayout, ysjk, mubiao, clickView);
        });
        //显示弹窗
        ysjk.show();
        // Same nine-tenths width rule as the delete dialog, applied once the dialog is showing.
        final WindowManager.LayoutParams params = ysjk.getWindow().getAttributes();
        final int mDialogWindowWidth = this.requireContext().getResources().getDisplayMetrics().widthPixels / 10 * 9;
        params.width = mDialogWindowWidth;
        ysjk.getWindow().setAttributes(params);
    }

    /*
     * Adds a new bookmark, stores the list, and refreshes the home-screen recycler view.
     */
    private void saveBookmark(TextInputEditText bm_edit, TextInputLayout bm_inputLayout, TextInputEditText sx_edit2, TextInputLayout sx_inputLayout2, AlertDialog ysjk, View view) {
        // Name is checked before URL, so when both are empty only the name error appears; the URL
        // error shows on a later tap once a name is entered.
        if (TextUtils.isEmpty(bm_edit.getText())) {
            bm_inputLayout.setError("请输入内容");
            bm_inputLayout.setErrorEnabled(true);
        } else {
            // Any non-empty text is accepted as a URL; no format check is made.
            if (TextUtils.isEmpty(sx_edit2.getText())) {
                sx_inputLayout2.setError("请输入网址");
                sx_inputLayout2.setErrorEnabled(true);
            } else {
                ysjk.dismiss();
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", String.valueOf(bm_edit.getText()));
                map.put("url", String.valueOf(sx_edit2.getText()));
                // Inserting at index size() appends: with two saved entries the new map lands at
                // index 2.
                bookmarks.add(bookmarks.size(), map);
                wzPrefs
                        .edit()
                        .putString("wz", (new Gson()).toJson(bookmarks))
                        .apply();
                try {
                    // Reading back gives at least the entry just added, so the list is never empty
                    // here and no branch clears the adapter.
                    ArrayList<HashMap<String, Object>> savedBookmarks = (new Gson()).fromJson(wzPrefs.getString("wz", "[{\"name\": \"百度一下\",\"url\": \"https://m.baidu.com/\"}]"), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());;
                    bookmarks = savedBookmarks;
                    if (bookmarks.size() != 0) {
                        TransitionManager.beginDelayedTransition(rootView2, new AutoTransition());
                        // A new adapter rather than a change notification, so every row rebinds
                        // against the newly parsed list.
                        bookmarkList.setAdapter(new BookmarkAdapter(bookmarks));
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /*
     * Opens the add-bookmark dialog.
     */
    private void showAddBookmarkDialog(View view) {
        //实例化输入框弹窗
        AlertDialog ysjk;
        MaterialAlertDialogBuilder ysjk_b = new MaterialAlertDialogBuilder(this.requireContext());
        ysjk = ysjk_b.create();
        ysjk.setTitle("添加收藏");
        ysjk.setMessage("收藏您经常用到的网址");
        // dialog_edit2 holds two input fields, name then URL, plus the two buttons.
        View v = View.inflate(this.requireContext(), R.layout.dialog_edit2, null);
        ysjk.setView(v);
        MaterialButton quxiao = v.findViewById(R.id.button1);
        MaterialButton queding = v.findViewById(R.id.button2);
        TextInputLayout bm_inputLayout = v.findViewById(R.id.textInputLayout);
        TextInputEditText bm_edit = v.findViewById(R.id.textInputEditText);
        TextWatcher bm_textWatcher = new TextWatcher() {
            /*
             * No additional work is needed after edits finish.
             */
            @Override
            public void afterTextChanged(Editable editable) {

            }

            /*
             * Clears the current input error as soon as the user edits the field.
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //重置标志
                bm_inputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int count, int pos, int before) {

            }
        };
        bm_inputLayout.setHint("请输入名称");
        bm_edit.setInputType(InputType.TYPE_CLASS_TEXT);
        bm_edit.addTextChangedListener(bm_textWatcher);

        TextInputLayout sx_inputLayout2 = v.findViewById(R.id.textInputLayout2);
        TextInputEditText sx_edit2 = v.findViewById(R.id.textInputEditText2);
        TextWatcher sx_textWatcher2 = new TextWatcher() {
            /*
             * No additional work is needed after edits finish.
             */
            @Override
            public void afterTextChanged(Editable editable) {

            }

            /*
             * Clears the current input error as soon as the user edits the field.
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //重置标志
                sx_inputLayout2.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int count, int pos, int before) {

            }
        };
        sx_inputLayout2.setHint("请输入网址");
        sx_edit2.setInputType(InputType.TYPE_CLASS_TEXT);
        // Each field has its own watcher, so editing one clears only that field's error.
        sx_edit2.addTextChangedListener(sx_textWatcher2);

        quxiao.setText(R.string.取消);
        quxiao.setBackgroundColor(requireContext().getResources().getColor(R.color.itemBackColor));
        queding.setText(R.string.确定);
        queding.setBackgroundColor(requireContext().getResources().getColor(R.color.zts));
        quxiao.setOnClickListener(clickView -> {
            dismissEditDialog(ysjk, clickView);
        });
        //确定
        queding.setOnClickListener(clickView -> {
            // saveBookmark validates both fields and keeps the dialog open until both are filled.
            saveBookmark(bm_edit, bm_inputLayout, sx_edit2, sx_inputLayout2, ysjk, clickView);
        });
        //显示弹窗
        ysjk.show();
        final WindowManager.LayoutParams params = ysjk.getWindow().getAttributes();
        // Same nine-tenths width as the other dialogs.
        final int mDialogWindowWidth = this.requireContext().getResources().getDisplayMetrics().widthPixels / 10 * 9;
        params.width = mDialogWindowWidth;
        ysjk.getWindow().setAttributes(params);
    }

    /*
     * Layout used by this fragment.
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragment_home11;
    }

    /*
     * Loads saved home data, wires up cards, and prepares the bookmark list source.
     */
    @Override
    public void initView() {
        // Views are looked up once here; rootView2 and bookmarkList are kept in fields because the
        // dialog and delete handlers use them later.
        rootView2 = (ViewGroup) obtainView(R.id.root);
        AppCompatTextView textView4 = (AppCompatTextView) obtainView(R.id.yiyan);
        AppCompatImageView appCompatImageView5 = (AppCompatImageView) obtainView(R.id.yiyan_sx);
        MaterialCardView materialCardView = (MaterialCardView) obtainView(R.id.ys_ckgd);
        AppCompatImageView appCompatImageView6 = (AppCompatImageView) obtainView(R.id.mubiao_set);
        AppCompatTextView mubiao = (AppCompatTextView) obtainView(R.id.mubiao);
        AppCompatImageView wzsc_add = (AppCompatImageView) obtainView(R.id.wzsc_add);
        MaterialCardView xbw = (MaterialCardView) obtainView(R.id.xbw);
        LinearLayoutCompat bzdq = (LinearLayoutCompat) obtainView(R.id.bzdq);
        bookmarkList = (RecyclerView) obtainView(R.id.wzsc);
        // Each preference file is opened by name with MODE_PRIVATE before any reads, and before
        // the dialogs that write them can be opened.
        targetPrefs = this.requireContext().getSharedPreferences("mb", Context.MODE_PRIVATE);
        wzPrefs = this.requireContext().getSharedPreferences("wz", Context.MODE_PRIVATE);
        ysPrefs = this.requireContext().getSharedPreferences("ys", Context.MODE_PRIVATE);
        // Headline is loaded once on start and again on each refresh-icon tap.
        loadQuote(textView4);
        appCompatImageView5.setOnClickListener(v -> rotateIcon(appCompatImageView5, textView4, v));
        // Shows the default prompt until a target has been saved.
        mubiao.setText(targetPrefs.getString("mb", "你还没有设置目标哦"));
        appCompatImageView6.setOnClickListener(v -> {
            showTargetDialog(mubiao, v);
        });
        try {
            // Parses the saved JSON, or a one-entry default list on first run when the "wz" key is
            // absent.
            ArrayList<HashMap<String, Object>> savedBookmarks = (new Gson()).fromJson(wzPrefs.getString("wz", "[{\"name\": \"百度一下\",\"url\": \"https://m.baidu.com/\"}]"), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());;
            bookmarks = savedBookmarks;
            // An empty saved list leaves the RecyclerView without an adapter; if parsing throws,
            // bookmarks keeps its initial empty list and no adapter is set.
            if (bookmarks.size() != 0) {
                bookmarkList.setAdapter(new BookmarkAdapter(bookmarks));
            }
        } catch (Exception e) {

        }
        wzsc_add.setOnClickListener(v -> {
            showAddBookmarkDialog(v);
        });
        materialCardView.setOnClickListener(HomeFragment::onUpdateClick);
    }

    /*
     * This screen does not intercept the system back key.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /*
     * No extra resume behavior is required here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
