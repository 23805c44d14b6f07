/*
 * Predicate interface: accepts decides, for each ChangeLogEntry, whether it passes.
 */
package talvatra;

public interface NodeFilter2 {

  boolean accepts(ChangeLogEntry node);
}
