/*
 * Supplies a MessageLog for a given string id.
 */
package talvatra;

public interface LoggerProvider {
    MessageLog getLogger(String id);
}
