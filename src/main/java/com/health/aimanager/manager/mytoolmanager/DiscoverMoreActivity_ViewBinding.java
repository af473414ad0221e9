/*
 * Looks up seven views by id when constructed and nulls the same seven fields in unbind. The
 * one-argument constructor searches the activity's whole window decor view.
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
 * Binds the @BindView fields of DiscoverMoreActivity (what ButterKnife's processor generates).
 */
public class DiscoverMoreActivity_ViewBinding implements Unbinder {
    private DiscoverMoreActivity target;

    @UiThread
    public DiscoverMoreActivity_ViewBinding(DiscoverMoreActivity target) {
        // The decor view is the window's root, so every view in the activity's content can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscoverMoreActivity_ViewBinding(DiscoverMoreActivity target, View source) {
        this.target = target;
        // Each lookup throws at once, naming the field, if the id is absent or the view is not of
        // the expected class. A layout missing any of these ids therefore fails during binding
        // rather than later.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.edittext1 = Utils.findRequiredViewAsType(source, R.id.edittext1, "field 'edittext1'", EditText.class);
        target.search_info = Utils.findRequiredViewAsType(source, R.id.search_info, "field 'search_info'", TextView.class);
        target.search_svip_card1 = Utils.findRequiredViewAsType(source, R.id.search_svip_card1, "field 'search_svip_card1'", MaterialCardView.class);
        target.search_svip_card2 = Utils.findRequiredViewAsType(source, R.id.search_svip_card2, "field 'search_svip_card2'", MaterialCardView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local and clearing the field before nulling the views means a
        // second unbind sees null and throws.
        DiscoverMoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv = null;
        target.root = null;
        target.edittext1 = null;
        target.search_info = null;
        target.search_svip_card1 = null;
        target.search_svip_card2 = null;
        target.toolbar = null;
    }
}
