package notice;

/**
 * An event for MyFragment.onMessageEvent (which takes no action on it); it carries nothing.
 */
public class MessageEvent {
}
