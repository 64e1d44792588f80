package message;

/** The total of unread chat messages, for the messages tab's bubble. */
public final class UnReadCountEvent {
    public final int count;

    public UnReadCountEvent(int count) {
        this.count = count;
    }
}
