package unnamed;

/**
 * Stand-in for the outside push service's message. The app reads nothing from it.
 */
public class PushMessage {
}
