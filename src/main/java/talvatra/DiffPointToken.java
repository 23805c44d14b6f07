package talvatra;

/**
 * Marker parameter type for the constructors of DiffPoint and DiffSpan.
 */
public final class DiffPointToken {
}
