/*
 * Reads and writes named configurations as XML. load runs a SAX parse with a fresh handler whose
 * startElement builds Configuration objects into a map keyed by name. currentName remembers the
 * most recent configuration element, so the nested layouts, layout, properties, property and
 * module elements attach to it, which makes element order matter. save writes the same element and
 * attribute names, so a saved file loads back. Module credentials are not read from the file but
 * copied from the PropertySource given to load, so every module gets the same credentials.
 */
package talvatra;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class ConfigXmlHandler extends DefaultHandler {
  /**
   * Result of a parse, mapping each configuration name to its Configuration; a repeated name
   * replaces the earlier entry.
   */
  private Map configurations = new HashMap();
  private String currentName;
  private PropertySource credentialProvider;
  private static SAXParser parser;


  /**
   * A missing file yields an empty map. SAX and I/O errors are printed, and the entries parsed
   * before the failure are still returned.
   */
  public static Map load(final File file, final PropertySource ps) {
    if (!file.exists()) {
      return new HashMap();
    }
    final ConfigXmlHandler h = new ConfigXmlHandler(ps);
    try {
      getParser().parse(file, h);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    return h.configurations;
  }

  /**
   * Writes UTF-8 XML. I/O errors are printed, as load does, not thrown to the caller, and the
   * stream is closed in every case.
   */
  public static void save(final File file, final PropertySource ps, final Configuration[] configurations) {
    Writer out = null;
    try {
      try {
        // The explicit UTF-8 encoding matches the one declared in the header written next.
        out = new BufferedWriter(
            new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        out.write("<nautilus version=\"1.0.0\" >\n");
        for (int i = 0; i < configurations.length; i++) {
          Configuration c = configurations[i];
          // Field-to-attribute mapping that startElement reverses: timeout is written as
          // update_delay and lastModified as display_period, and on layouts, enabled is written as
          // enabled and level as active.
          out.write("<configuration " + "name" + "=\"" + escapeXml(c.name) + "\" " + "active" + "=\"" + c.active +
                    "\" ");
          out.write("update_delay" + "=\"" + c.timeout + "\" ");
          out.write("display_period" + "=\"" + c.lastModified + "\" ");
          out.write(" >\n");
          out.write("    <layouts " + "enabled" + "=\"" + c.enabled +
                    "\" " + "active" + "=\"" + c.level + "\" ");
          out.write(" >\n");
          // Writes one layout element per key with its values joined by commas, so key 2 with
          // values {3, 7} becomes id="2" builders="3,7".
          for (int j = 0; j < c.getKeys().length; j++) {
            int key = c.getKeys()[j];
            out.write("        <layout " + "id" + "=\"" + key + "\" " + "builders" + "=\"");
            int[] values = c.getValues(key);
            for (int k = 0; k < values.length; k++) {
              if (k > 0) {
                out.write(",");
              }
              out.write(Integer.toString(values[k]));
            }
            out.write("\" ");
            out.write("/>\n");
          }
          out.write("     </layouts>\n");
          Map p = c.properties;
          out.write("    <properties>\n");
          // Keys and values are escaped, and both are read as String, so any other type stored in
          // properties throws ClassCastException.
          for (Iterator iterator = p.keySet().iterator(); iterator.hasNext();) {
            String key = (String)iterator.next();
            String value = (String)p.get(key);
            out.write("        <property " + "key" + "=\"" + escapeXml(key) + "\" " + "value" + "=\"" + escapeXml(value) +
                      "\"/>\n");
          }
          out.write("     </properties>\n");
          for (int j = 0; j < c.filters.length; j++) {
            ConfigFilter f = c.filters[j];
            // Only the name and url are written for a module; load fills in its credentials from
            // the PropertySource.
            out.write("    <module " + "name" + "=\"" + escapeXml(f.label) + "\" " + "url" + "=\"" + escapeXml(f.url.toString
                ()) + "\" />\n");
            final Map props = new HashMap();
            props.put("user", f.user);
            props.put("password", f.password);
            props.put("privateKey", f.privateKey);
            props.put("passphrase", f.passphrase);
            f.url.toString();
          }
          out.write("</configuration>\n");
        }
        out.write("</nautilus>");
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
    finally {
      if (out != null) {
        try {
          out.close();
        }
        catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Private, so instances come only from load, one per parse, and currentName and the map are
   * never shared between files.
   */
  private ConfigXmlHandler(PropertySource ps) {
    credentialProvider = ps;
  }

  public final void startElement(String uri, String localName, String qName, Attributes attr)
      throws SAXException {
    if ("configuration".equals(qName)) {
      String name = attr.getValue("name");
      // Only the exact text true sets active; TRUE, yes or a missing attribute all give false.
      boolean active = Boolean.TRUE.toString().equals(attr.getValue("active"));
      Configuration c = new Configuration();
      c.setName(name);
      c.active = active;
      String value = attr.getValue("update_delay");
      // An absent attribute leaves the Configuration default. Non-numeric text throws
      // NumberFormatException out of load, which catches only SAX and I/O errors.
      if (value != null) {
        c.setTimeout(Long.parseLong(value));
      }
      String value1 = attr.getValue("display_period");
      if (value1 != null) {
        c.setLastModified(Long.parseLong(value1));
      }
      configurations.put(name, c);
      currentName = name;
    }
    else {
      if ("layouts".equals(qName)) {
        // Looks up the configuration opened most recently, so layouts must appear inside a
        // configuration element. level is parsed from the active attribute.
        Configuration active = (Configuration)configurations.get(currentName);
        boolean layouts = Boolean.TRUE.toString().equals(attr.getValue("enabled"));
        active.setLevel(Integer.parseInt(attr.getValue("active")));
        active.setEnabled(layouts);
      }
      else {
        if ("layout".equals(qName)) {
          String builders = attr.getValue("builders");
          int id = Integer.parseInt(attr.getValue("id"));
          List tokens = new ArrayList();
          // Splits the comma list, so builders="3,7" gives {3, 7} and an empty list gives an empty
          // array.
          StringTokenizer layout = new StringTokenizer(builders, ",");
          while (layout.hasMoreTokens()) {
            tokens.add(layout.nextToken());
          }
          int[] layout1 = new int[tokens.size()];
          for (int builder = 0; builder < layout1.length; builder++) {
            layout1[builder] = Integer.parseInt((String)tokens.get(builder));
          }
          Configuration simple = (Configuration)configurations.get(currentName);
          simple.putValues(id, layout1);
        }
        else {
          if ("properties".equals(qName)) {
            Configuration properties = (Configuration)configurations.get(currentName);
            // Clears the existing entries so that the property elements that follow replace,
            // rather than merge with, what the Configuration held.
            properties.properties.clear();
          }
          else {
            if ("property".equals(qName)) {
              String properties1 = attr.getValue("key");
              String value2 = attr.getValue("value");
              Configuration module = (Configuration)configurations.get(currentName);
              module.properties.put(properties1, value2);
            }
            else {
              if ("module".equals(qName)) {
                String moduleName = attr.getValue("name");
                String moduleUrl = attr.getValue("url");
                // Modules lacking a name or url are skipped. A null property map from the provider
                // leaves all four credentials null.
                if (moduleUrl != null && moduleName != null) {
                  Map p = credentialProvider.getProperties();
                  String login = null;
                  String password = null;
                  String privateKeyPath = null;
                  String passphrase = null;
                  if (p != null) {
                    login = (String)p.get("user");
                    password = (String)p.get("password");
                    privateKeyPath = (String)p.get("privateKey");
                    passphrase = (String)p.get("passphrase");
                  }
                  ConfigFilter f = new ConfigFilter(moduleName,
                                                                moduleUrl, login, password,
                                                                privateKeyPath, passphrase);
                  Configuration simple1 = (Configuration)configurations.get(currentName);
                  simple1.addFilter(f);
                }
              }
            }
          }
        }
      }
    }
  }

  private static SAXParser getParser() {
    // The parser is created on first use and then reused. The entity features are set in their own
    // try, so a factory that rejects them still produces a parser. If creation fails, parser stays
    // null and the next call tries again.
    if (parser == null) {
      try {
        final SAXParserFactory factory = SAXParserFactory.newInstance();
        try {
          // external entities are not resolved while reading the configuration
          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (ParserConfigurationException e) {
        }
        catch (SAXException e) {
        }
        parser = factory.newSAXParser();
      }
      catch (ParserConfigurationException e) {
      }
      catch (SAXException e) {
      }
      catch (FactoryConfigurationError e) {
      }
    }
    return parser;
  }


  /**
   * Escapes the five XML special characters, e.g. a<b&'c' becomes a&lt;b&amp;&apos;c&apos;. Null
   * text throws a NullPointerException.
   */
  private static String escapeXml(final String text) {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      final char c = text.charAt(i);
      appendEscaped(c, buf);
    }
    return buf.toString();
  }

  /**
   * Maps one character to its entity, and passes any other character through unchanged.
   */
  private static void appendEscaped(char c, StringBuffer buf) {
    switch (c) {
      case '<':
        buf.append("&lt;");
        break;
      case '>':
        buf.append("&gt;");
        break;
      case '&':
        buf.append("&amp;");
        break;
      case '\'':
        buf.append("&apos;");
        break;
      case '\"':
        buf.append("&quot;");
        break;
      default:
        buf.append(c);
    }
  }
}
