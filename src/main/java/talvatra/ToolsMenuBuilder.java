/*
 * Fills a tools menu with actions for the external tools defined in toolsmenu.xml. The file is
 * read once and kept in a static list of ExternalTool objects. Each tool becomes an
 * ExternalToolAction, optionally with a key stroke, and is placed either directly in the menu or
 * in a submenu named after its group. Parsing is lenient for each tool: a malformed tool entry is
 * logged and skipped, while a missing or unreadable file or a wrong root element yields no tools
 * at all.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Builds the tools menu from the tools definition XML-file.
 */
public final class ToolsMenuBuilder {
  private static final File TOOLS_FILE = TempDirectory.resolve("toolsmenu.xml");
  private static final MessageLog LOG = LogProvider.getLogger("talvatra.toolsmenu");

  /**
   * Cache for external tools.
   */
  private static List cachedTools;

  /**
   * Populates the tools menu with external tools found in the tools XML-file.
   *
   * @param panel the panel to update
   * @param actionContext current action context
   */
  public static void populateMenu(final MenuBuilderHelper panel, final ActionContext actionContext) {
    final License license = License.getCurrent();
    // Requires, through Assertions2, that the current license carries its dates before any menu is
    // built.
    Assertions2.isTrue(license.hasLicenseDates());

    // Loading happens only while the cache is null. Any result, including an empty list, is
    // cached, so later edits to the file are not seen.
    if (cachedTools == null) {
      cachedTools = loadTools();
    }

    // With no tools, the method returns before clear, so the panel keeps whatever it already held.
    if (cachedTools.isEmpty()) {
      return;
    }

    // Existing entries are removed first, so repeated calls rebuild the menu instead of appending
    // duplicates.
    panel.clear();
    // Both maps are local to one call: menus maps a group name to its submenu, and assigners maps
    // each submenu to the MnemonicAssigner for its items.
    final Map menus = new HashMap();
    final Map assigners = new HashMap();

    for (Iterator iterator = cachedTools.iterator(); iterator.hasNext();) {
      final ExternalTool tool = (ExternalTool) iterator.next();
      final ExternalToolAction action = new ExternalToolAction(tool);
      ActionEvent2.create(actionContext, action);

      final String acceleratorString = tool.accelerator;
      if (acceleratorString != null) {
        try {
          // KeyStroke.getKeyStroke(String) parses strings such as 'ctrl shift T' and returns null
          // for one it cannot parse, in which case the action gets no shortcut.
          final KeyStroke accelerator = KeyStroke.getKeyStroke(acceleratorString);
          if (accelerator != null) {
            action.setKeyStroke(accelerator);
          }
        } catch (Exception e) {
          LOG.debug(new StringBuffer().append("Invalid accelerator '").append(acceleratorString).append("'").toString());
        }
      }

      final String groupName = tool.group;

      // Tools without a group go straight into the panel in file order. For example, A (no group),
      // B (group X), C (no group), D (group X) gives A, submenu X holding B and D, then C.
      if (groupName == null) {
        panel.add(action);

        continue;
      }

      JMenu menu;
      MnemonicAssigner mnemonicAssigner;

      // A submenu is created and added to the panel when its group first appears, so its position
      // follows the first tool of that group.
      if ((menu = (JMenu) menus.get(groupName)) == null) {
        menu = new JMenu(groupName);
        mnemonicAssigner = MnemonicAssigner.createFull();
        menus.put(groupName, menu);
        assigners.put(menu, mnemonicAssigner);

        panel.add(menu);
      } else {
        mnemonicAssigner = (MnemonicAssigner) assigners.get(menu);
      }

      final JMenuItem menuItem = ButtonFactory.createMenuItem(action);
      menu.add(menuItem);
      // Each item is given to its own submenu's assigner, so mnemonics are chosen separately for
      // each submenu.
      mnemonicAssigner.addButton(menuItem);
    }
  }

  /**
   * Loads the registered external tools from the tools XML-file.
   *
   * @return list of {@link ExternalTool}s
   */
  private static List loadTools() {
    final List tools;

    try {
      // A missing file, or a directory at that path, gives an empty list without logging.
      if (!TOOLS_FILE.isFile()) {
        return Collections.EMPTY_LIST;
      } else {
        // The stream is closed in the finally block whether or not reading succeeds. An
        // IOException from opening, reading or closing goes to the outer catch.
        final FileInputStream inputStream = new FileInputStream(TOOLS_FILE);
        ValueHolder holder;
        try {
          final ConfigReader reader = new ConfigReader(inputStream);
          holder = reader.read();
        } finally {
          inputStream.close();
        }

        final SettingsNode rootNode = holder.value;

        // If the root is not named 'tools', the whole file is rejected and the result is an empty
        // list.
        if (!"tools".equals(rootNode.getName())) {
          throw new SourceException("Root element 'tools' expected.");
        }

        tools = new ArrayList();

        // Each root child is parsed on its own, and the list keeps child order, which is the order
        // of the menu.
        Iterator iterator = rootNode.iterator();
        while (iterator.hasNext()) {
          final SettingsNode toolNode = (SettingsNode) iterator.next();

          try {
            tools.add(parseTool(toolNode));
          } catch (SourceException e) {
            LOG.warn(e.getMessage());
          }
        }
      }

      return tools;
    } catch (SourceException e) {
      LOG.warn(e.getMessage(), e);

      return Collections.EMPTY_LIST;
    } catch (IOException e) {
      LOG.warn(e.getMessage(), e);

      return Collections.EMPTY_LIST;
    }
  }

  /**
   * Parses the definition for one external tool which can be mapped to a certain
   * entry of the tools menu.
   *
   * @param toolElement tool-node of the tool definition
   * @return external tool instance
   */
  private static ExternalTool parseTool(final SettingsNode toolElement) throws SourceException {
    // Root children with any name other than 'tool' are rejected here and skipped by the caller.
    if (!"tool".equals(toolElement.getName())) {
      throw new SourceException("Element 'tool' expected.");
    }

    final SettingsNode menuEntry = XmlElements.getSingleChildNamed(toolElement, "menuentry");
    // name, command and parameters are required; group, accelerator and working-directory may be
    // null.
    final String title = requireString(menuEntry, "name");
    // A null group makes a top-level entry, and a null accelerator means no shortcut.
    final String groupName = menuEntry.getProperty("group");
    final String acceleratorString = menuEntry.getProperty("accelerator");

    final SettingsNode executeNode = XmlElements.getSingleChildNamed(toolElement, "execute");
    final String command = requireString(executeNode, "command");
    final String parameters = requireString(executeNode, "parameters");
    final String workingDirectory = executeNode.getProperty("working-directory");
    // wait is optional and defaults to false. The two enabled attributes below pass true and are
    // therefore required.
    final boolean wait = parseBoolean(executeNode, "wait", false);

    final SettingsNode filesNode = XmlElements.getSingleChildNamed(toolElement, "files");
    final boolean fileEnabled = parseBoolean(filesNode, "enabled", true);
    // min and max may be absent, giving null; when present they must be non-negative integers.
    final Integer fileMin = parsePositiveInt(filesNode, "min");
    final Integer fileMax = parsePositiveInt(filesNode, "max");

    final SettingsNode directoriesNode = XmlElements.getSingleChildNamed(toolElement, "directories");
    final boolean directoryEnabled = parseBoolean(directoriesNode, "enabled", true);
    final Integer directoryMin = parsePositiveInt(directoriesNode, "min");
    final Integer directoryMax = parsePositiveInt(directoriesNode, "max");

    return new ExternalTool(title, groupName, acceleratorString, command, parameters, workingDirectory, wait,
      fileEnabled, fileMin, fileMax, directoryEnabled, directoryMin, directoryMax);
  }

  /**
   * Returns the value of the required attribute from the given XML-element.
   *
   * @param element   XML-element
   * @param attribute attribute name
   * @return string value
   */
  private static String requireString(SettingsNode element, String attribute) throws SourceException {
    // A value that emptyToNull turns into null is rejected with a message naming the element and
    // attribute, for example 'execute/command'.
    final String value = StringUtils.emptyToNull(XmlElements.getAttribute(element, attribute));
    if (value == null) {
      throw new SourceException(new StringBuffer().append("Content expected for attribute '").
        append(element.getName()).append("/").append(attribute).append("'").toString());
    }

    return value;
  }

  /**
   * Parses a non-negative integer value from a certain attribute.
   *
   * @param element   XML-element
   * @param attribute attribute name
   * @return integer object
   */
  private static Integer parsePositiveInt(SettingsNode element, String attribute) throws SourceException {
    // An absent attribute gives null rather than an error.
    final String asString = element.getProperty(attribute);
    if (asString == null) {
      return null;
    }

    try {
      int asInt = Integer.parseInt(asString);
      // Zero is accepted: '3' gives 3, '0' gives 0, and '-1' is rejected.
      if (asInt >= 0) {
        return new Integer(asInt);
      } else {
        // Thrown only so that the catch below handles it, so negative and non-numeric values give
        // the same message.
        throw new NumberFormatException();
      }
    } catch (NumberFormatException e) {
      throw new SourceException(new StringBuffer().append("Positive number expected for attribute '").
        append(element.getName()).append("/").append(attribute).append("'").toString());
    }
  }

  /**
   * Parses a boolean value from a certain attribute.
   *
   * @param element        XML-element
   * @param attribute      attribute name
   * @param defaultIfNull  whether a missing attribute is an error; otherwise a missing attribute gives false
   * @return boolean value
   */
  private static boolean parseBoolean(SettingsNode element, String attribute, boolean defaultIfNull) throws SourceException {
    final String asString = element.getProperty(attribute);
    // The if/else below is the whole body of this unbraced if: a missing attribute either raises
    // an error or yields false.
    if (asString == null)
      if (defaultIfNull) {
        throw new SourceException(new StringBuffer().append("Attribute '").append(element.getName()).append("/").
          append(attribute).append("' expected").toString());
      } else {
        return false;
      }

    // Only exact lowercase 'true' or 'false' is accepted; 'True' or 'yes' raises SourceException.
    if ("true".equals(asString)) return true;
    if ("false".equals(asString)) return false;

    throw new SourceException(new StringBuffer().append("true/false expected for attribute '").
      append(element.getName()).append("/").append(attribute).append("'").toString());
  }
}
