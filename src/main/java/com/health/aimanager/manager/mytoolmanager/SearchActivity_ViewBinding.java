/*
 * Looks up each bound view of a SearchActivity by id and stores it in the activity's fields.
 * unbind clears those fields again. A binding is used once: construct it, then unbind it at most
 * one time.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.aimanager.ibook.R;

/**
 * Binds the @BindView fields of SearchActivity (what ButterKnife's processor generates).
 */
public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // With no view given, lookups start at the window's decor view, so the activity's content
        // view must already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not of the given type. The quoted
        // field name goes into that error message.
        target.edittext1 = Utils.findRequiredViewAsType(source, R.id.edittext1, "field 'edittext1'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.search_info = Utils.findRequiredViewAsType(source, R.id.search_info, "field 'search_info'", TextView.class);
        target.search_svip_card1 = Utils.findRequiredViewAsType(source, R.id.search_svip_card1, "field 'search_svip_card1'", MaterialCardView.class);
        target.search_svip_card2 = Utils.findRequiredViewAsType(source, R.id.search_svip_card2, "field 'search_svip_card2'", MaterialCardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Target is nulled before the fields, so a second unbind finds null here and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edittext1 = null;
        target.toolbar = null;
        target.root = null;
        target.rv = null;
        target.search_info = null;
        target.search_svip_card1 = null;
        target.search_svip_card2 = null;
    }
}
