/*
 * An AppException subtype that carries only a message string.
 */
package talvatra;

public final class ConfigException extends AppException {

  public ConfigException(String errorMessage) {
    super(errorMessage);
  }
}
