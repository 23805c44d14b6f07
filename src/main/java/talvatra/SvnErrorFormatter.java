/*
 * Turns an SVNException into a message for the user. If the message embeds an XML body, the text
 * before it is kept and the first m:human-readable element's text and errcode attribute are
 * appended. A cancellation gets a fixed text. An SSL protocol failure whose cause mentions an
 * invalid RSA modulus size gets an extra note about encryption strength.
 */
package talvatra;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.net.ssl.SSLProtocolException;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;

public final class SvnErrorFormatter {

  public static String formatMessage(final SVNException svnException) {
    String message = extractDetails(svnException);

    // The null check comes first, so exceptions without a cause skip the SSL note.
    if (svnException.getCause() != null &&
        svnException.getCause() instanceof SSLProtocolException &&
        svnException.getCause().getMessage().indexOf("Invalid RSA modulus size") >= 0) {
      message += "\n\nNOTE: It seems that you are trying to access an https:// repository, which uses a stronger encryption than supported by this Java Virtual Machine. " +
        "With JRE 1.5.x is it should be possible to access this repository, provided that you have installed \"Unlimited Strength Java Cryptography Extension\" as described " +
        "in http://java.sun.com/j2se/1.5.0/jre/README.";
    }

    return message;
  }

  private static String extractDetails(final SVNException e) {
    // A cancellation always gets the fixed text, which contains no XML, so it is returned
    // unchanged at the next check.
    final String fullMessage = e instanceof SVNCancelException ? "Operation cancelled." : StringUtils.emptyToEmpty(e.getMessage());

    // Everything from the XML declaration onward is parsed; when no declaration is found, the
    // message is returned as it is.
    int pos = fullMessage.indexOf("<?xml version=");
    if (pos < 0) return fullMessage;

    try {
      String xmlSection = fullMessage.substring(pos);
      // getBytes uses the platform default charset to feed the XML section to the reader.
      ConfigReader reader = new ConfigReader(new ByteArrayInputStream(xmlSection.getBytes()));
      final ValueHolder holder = reader.read();

      final List nodes = NodeSearch.findByName(holder, "m:human-readable");
      // If there is no human-readable element, the full raw message, XML included, is kept.
      if (nodes.isEmpty()) {
        return fullMessage;
      }

      final SettingsNode node = (SettingsNode) nodes.get(0);

      String errorCode = node.getProperty("errcode");

      String details = node.getValue();

      StringBuffer message = new StringBuffer();
      // For example, the prefix 'Request failed ' with node text 'Path not found' and errcode E
      // gives 'Request failed \n\nDetails: Path not found (Error-Code: E)'.
      message.append(StringUtils.emptyToEmpty(fullMessage.substring(0, pos)));
      message.append("\n\n");
      message.append("Details: ");
      message.append(details);
      message.append(" ");
      message.append("(Error-Code: ");
      message.append(errorCode);
      message.append(")");

      return message.toString();
    } catch (SourceException e1) {
      return fullMessage;
    }
  }
}
