package talvatra;

/**
 * The source of a change that a field reports to its listeners; every FormField is one.
 */
public interface ChangeEvent2 {
}
