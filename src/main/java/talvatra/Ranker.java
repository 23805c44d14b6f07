/*
 * Callback that turns an AvlNode into an integer rank.
 */
package talvatra;

public interface Ranker {
  int rank(AvlNode node);
}
