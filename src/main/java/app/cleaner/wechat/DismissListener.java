/*
 * Single-method callback that receives an int id on dismissal.
 */
package app.cleaner.wechat;

public interface DismissListener {
    void dismiss(int id);
}
