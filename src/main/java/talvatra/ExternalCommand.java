package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An external program with its parameters. In the parameters, "${name}" stands for the value that
 * the caller passes under that name (see CommandParameter).
 */
public final class ExternalCommand implements Persistable {
  private static final MessageLog log = LogProvider.getLogger("talvatra.external");

  public String command;
  public String parameters;

  public final String getParameters() {
    return StringUtils.emptyToEmpty(parameters);
  }

  /**
   * Starts the command in the directory (the current one if null). A failure to start is reported
   * to the sink under the title.
   *
   * @param values   the placeholder values, by name
   * @param wait     whether to wait until the command has finished
   */
  public final void execute(Map values, boolean wait, String title, File directory, StatusSink sink) {
    final List commandLine = new ArrayList();
    commandLine.add(command);
    for (Iterator it = splitParameters(getParameters()).iterator(); it.hasNext();) {
      commandLine.add(expand((String) it.next(), values));
    }
    log.debug("Executing " + commandLine);
    try {
      final Process process = new ProcessBuilder(commandLine).directory(directory).inheritIO().start();
      if (wait) {
        process.waitFor();
      }
    } catch (IOException e) {
      sink.reportMessage("Could not execute '" + command + "': " + e.getMessage(), title);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Splits at white space; a part in double quotes stays one parameter.
   */
  private static List splitParameters(String text) {
    final List result = new ArrayList();
    StringBuffer current = null;
    boolean quoted = false;
    for (int i = 0; i < text.length(); i++) {
      final char ch = text.charAt(i);
      if (ch == '"') {
        quoted = !quoted;
        if (current == null) {
          current = new StringBuffer();
        }
      } else if (Character.isWhitespace(ch) && !quoted) {
        if (current != null) {
          result.add(current.toString());
          current = null;
        }
      } else {
        if (current == null) {
          current = new StringBuffer();
        }
        current.append(ch);
      }
    }
    if (current != null) {
      result.add(current.toString());
    }
    return result;
  }

  private static String expand(String text, Map values) {
    for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
      final Map.Entry entry = (Map.Entry) it.next();
      text = text.replace("${" + entry.getKey() + "}", String.valueOf(entry.getValue()));
    }
    return text;
  }

  public final void writeTo(PropertySetter2 setter) throws AppException {
    setter.setStringValue("command", command);
    setter.setStringValue("parameters", parameters);
  }

  public final void readFrom(TypedPropertyStore store) throws AppException {
    command = store.readStringOrDefault("command", command);
    parameters = store.readStringOrDefault("parameters", parameters);
  }
}
