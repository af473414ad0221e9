/*
 * Stand-in for the result callback of the runtime-permission library the app uses
 * (see runtimepermission.PermissionRequester).
 */
package runtimepermission;

public interface ActionCallback<T> {
    void onAction(T data);
}
