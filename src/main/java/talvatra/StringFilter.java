/*
 * Single-method predicate that decides whether a string is accepted.
 */
package talvatra;

public interface StringFilter {
	boolean accepts(String textValue);
	
}
