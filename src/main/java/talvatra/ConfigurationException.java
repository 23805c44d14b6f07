/*
 * An AppException that carries only a message.
 */
package talvatra;

public final class ConfigurationException extends AppException {
  public ConfigurationException(String message) {
    super(message);
  }
}
