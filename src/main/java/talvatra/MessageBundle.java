package talvatra;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The texts of a resource bundle that lies in the package of a class.
 */
public final class MessageBundle {
  private final ResourceBundle bundle;

  public MessageBundle(Class owner, String baseName) {
    final String className = owner.getName();
    final String packageName = className.substring(0, className.lastIndexOf('.') + 1);
    this.bundle = ResourceBundle.getBundle(packageName + baseName, java.util.Locale.getDefault(), ClassLocations.getClassLoader(owner));
  }

  public final String getString(String key) {
    return bundle.getString(key);
  }

  /**
   * The text with the arguments filled in for {0}, {1}, ...
   */
  public final String getString(String key, Object... arguments) {
    return MessageFormat.format(bundle.getString(key), arguments);
  }
}
