package talvatra;

/**
 * The application-wide history of copy and move operations, held by the action settings.
 */
public final class CopyMoveHistory {
}
