package app.listener;

/**
 * Told by SwipeUnlockLayout when a swipe has carried its content past the unlock point.
 */
public interface UnlockListener {
    void onUnlock();
}
