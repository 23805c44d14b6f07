package talvatra;

/**
 * The kind of an object property: {@link Keys#FIRST_KIND} for an object that the writer owns
 * (written in place, cloned with its owner), {@link Keys#SECOND_KIND} for a reference to an object
 * owned elsewhere in the same graph.
 */
public interface CloneFilter extends ObjectFilter {
}
