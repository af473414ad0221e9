/*
 * Single-method callback that reports a clicked position as an int.
 */
package app.cleaner.wechat;

public interface ItemClickListener {
    void itemClick(int position);
}
