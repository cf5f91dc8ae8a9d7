package unnamed;

/**
 * Stand-in for the outside push and ad service's listener: the calls that MainActivity takes
 * from it.
 */
public interface PushListener {

    void onMessageReceived(PushMessage message);

    void onMessageResult(PushMessage message, boolean success);

    void onOpened();

    void onClosed();
}
