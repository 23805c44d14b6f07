/*
 * Turns a repository location into a string.
 */
package talvatra;

public interface UrlFormatter {
  String format(RepositoryLocation2 location);
}
