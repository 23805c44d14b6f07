package talvatra;

/**
 * A Tagged under another name.
 */
public interface Visitor extends Tagged {
}
