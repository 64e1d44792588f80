package app.badge;

/**
 * Posted when a tab bubble count has changed: MainActivity totals the bubbles into the launcher
 * badge and the server's bubble count.
 */
public final class BubbleUpdateEvent {
}
