/*
 * Holds one row's view together with the record and position it currently shows. Subclasses call
 * viewInject once when the row is created and update on every bind.
 */
package app.adapter;

import android.view.View;

public abstract class BaseViewHolder<T> {

    public View itemView;

    public int position;

    public T data;

    public <K extends View> K obtainView(int id) {
        return (K) itemView.findViewById(id);
    }

    public void update(T data, int position) {
        this.data = data;
        this.position = position;
    }

    public void viewInject(View itemView) {
        this.itemView = itemView;
    }
}
