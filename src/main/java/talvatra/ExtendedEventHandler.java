package talvatra;

/**
 * Marker interface that adds no members of its own, so it offers only what Labeled declares.
 */
public interface ExtendedEventHandler extends Labeled {
}
