/*
 * Finds the installation directory from where the launcher class was loaded, checks the running
 * JVM, expands a configured home directory and installs the Swing look and feel. getAppRoot builds
 * on getClassSourceFile, which turns the class's code source URL into a local file.
 * getHomeDirectory stores that root as the "<appName>.installation" system property before
 * expanding placeholders, so the home value can refer to it. configureLookAndFeel first sets label
 * and text field defaults, then tries a look and feel named by a system property. If none is set
 * or it is unsupported, installDefaultLookAndFeel uses Quaqua on macOS with trimmed key bindings,
 * and otherwise a theme-based TalvaTraLookAndFeel. appName prefixes every system property and
 * logger id read here.
 */
package talvatra;

import ch.randelshofer.quaqua.QuaquaManager;

import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;

public class AppLauncher {
  private final String appName;

  /**
   * Lazily cached Class of AppLauncher, filled in by getClassSourceFile on first use.
   */
  public static Class ownClass;

  /**
   * Lazily cached Class of ResizableTableHeaderUI, filled in on the macOS path; its name becomes
   * the "TableHeaderUI" default.
   */
  public static Class componentClass;

  public static File getAppRoot() {
    File root;
    final File classSourceFile;
    // Throws rather than returning null, so callers always get a directory or an InternalError.
    if ((classSourceFile = getClassSourceFile()) == null) throw new InternalError("Can't determine class source.");

    // A file here means the classes came from an archive such as a jar.
    if (classSourceFile.isFile()) {
      final File lib;
      if ((lib = classSourceFile.getParentFile()) == null) throw new InternalError("Can't determine parent file.");
      
      // Only a directory named "lib", in any case, is stepped over. /opt/app/app.jar gives
      // /opt/app, while /opt/app/lib/app.jar continues below and gives /opt/app as the parent of
      // lib.
      if (! "lib".equalsIgnoreCase(lib.getName())) return lib;
      root = lib;
    }
    else {
      // Loaded from a class directory, the root is taken five levels above it.
      // /home/u/app/build/x/y/classes walks up to /home/u/app, and its parent /home/u is returned.
      root = classSourceFile.getParentFile().getParentFile().getParentFile().getParentFile();
    }
    
    final File appRoot;
    if ((appRoot = root.getParentFile()) == null) throw new InternalError("Can't determine appRoot.");
    return appRoot;
  }

  public AppLauncher(final String appName) {
    this.appName = appName;
  }

  /**
   * Initializes the Look&Feel.
   * @throws Exception if look&feel can't set..
   */
  public final void configureLookAndFeel() throws Exception {
    final MessageLog log;
    log = LogProvider.getLogger(appName + ".lookAndFeel");

    ColonLabel.setColonSuffix(true);
    ColonLabel.setRightAligned(true);

    SelectAllTextField.setDefaultSelectOnFocus(true);

    String lookAndFeel;
    // The property names a look and feel class. Only UnsupportedLookAndFeelException triggers the
    // fallback; ClassNotFoundException and the other checked exceptions from
    // UIManager.setLookAndFeel propagate to the caller.
    if ((lookAndFeel = System.getProperty(appName + ".lookandfeel")) != null) {
      try {
        UIManager.setLookAndFeel(lookAndFeel);
        log.debug("Loaded look&feel " + lookAndFeel);
      }
      catch (final UnsupportedLookAndFeelException e) {
        log.info("Could not set look&feel " + lookAndFeel + "; using default", e);
        
        // Fallback to default look&feel below.
        lookAndFeel = null;
      }
    }

    // Reached both when the property is unset and after the fallback cleared it.
    if (lookAndFeel == null) {
      installDefaultLookAndFeel();
      log.trace("Loaded default look&feel");
    }
  }

  /**
   * Checks and expands the home directory.
   */
  public final File getHomeDirectory() {
    final String unexpanded;
    // Returns null when "<appName>.home" is unset or the expander reports a ParseException.
    if ((unexpanded = System.getProperty(appName + ".home", null)) != null) {
      try {
        // Written into the JVM-wide system properties before expansion, so the unexpanded home
        // value can refer to the installation path.
        System.getProperties().put(appName + ".installation", getAppRoot().getAbsolutePath());

        final PlaceholderExpander expander;
        expander = new PlaceholderExpander(System.getProperties());
        return new File(expander.expand(unexpanded));
      }
      catch (final ParseException e) {
        return null;
      }
    }
    else {
      return null;
    }
  }

  /**
   * Each failed check prints to standard error and exits the whole JVM with status 0.
   */
  public static void checkJavaVersion(final String minVersion) {
    if (JavaVersionCheck.isFreeSoftwareJvm()) {
      System.err.println("An unsupported Java version has been detected. Please install a JRE from SUN (java.sun.com).");
      System.exit(0);
    }

    if (! JavaVersionCheck.isJavaVersionAtLeast(minVersion)) {
      System.err.println("JRE equal or better as " + minVersion + " required.");
      System.exit(0);
    }
  }

  private void installDefaultLookAndFeel() throws Exception {
    final UIDefaults defaults;

    // On macOS a successful Quaqua install returns early. The four caught exceptions are printed
    // and control falls through to the custom look and feel; any other exception propagates.
    if (Platform.isMacOs()) {
      try {
        UIManager.setLookAndFeel(QuaquaManager.getLookAndFeelClassName());

        defaults = UIManager.getDefaults();
        // Must run after setLookAndFeel, because the UIManager.getColor calls read the colours of
        // the newly installed Quaqua defaults.
        defaults.putDefaults(new Object[] {
          "TableHeaderUI", (componentClass != null ? componentClass : (componentClass = new ResizableTableHeaderUI[0].getClass().getComponentType())).getName(),
          "Table.selectionBackgroundUnFocused", UIManager.getColor("control"),
          "Table.selectionForegroundUnFocused", UIManager.getColor("Table.foreground"),
          "Tree.nofocusBackground", UIManager.getColor("control"),
          "Tree.nofocusForeground", UIManager.getColor("Tree.foreground"),
          "SimpleInternalFrame.activeTitleBackground", UIManager.getColor("Table.selectionBackground"), 
          "SimpleInternalFrame.activeTitleForeground", UIManager.getColor("Table.selectionForeground"),
          "SimpleInternalFrame.inactiveTitleForeground", UIManager.getColor("Label.foreground"),
          "SplitPane.border", new EmptyBorder(0, 0, 0, 0),
          "LabelComponent.border", TalvaTraLookAndFeel.labelComponentBorder(),  
        });

        final InputMap tableMap;
        // Removes these keystrokes from the input map held in the UI defaults, so tables read from
        // it no longer handle Escape, Tab, Shift-Tab, the copy accelerator or F2.
        tableMap = (InputMap) UIManager.getDefaults().get("Table.ancestorInputMap");
        tableMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
        tableMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        tableMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK));
        tableMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C, Accelerators.acceleratorModifier));
        tableMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
          
        final InputMap treeMap;
        treeMap = (InputMap) UIManager.getDefaults().get("Tree.ancestorInputMap");
        treeMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));

        final InputMap treeFocusMap;
        treeFocusMap = (InputMap) UIManager.getDefaults().get("Tree.focusInputMap");
        treeFocusMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK | Accelerators.acceleratorModifier));
        treeFocusMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_A, Accelerators.acceleratorModifier));
        treeFocusMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C, Accelerators.acceleratorModifier));
        treeFocusMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));

        final InputMap textMap;
        // Drops the modifier-plus-Up/Down bindings. Home and End then take whatever actions Alt-Up
        // and Alt-Down are bound to, and the Alt bindings stay in place.
        textMap = (InputMap) UIManager.getDefaults().get("TextArea.focusInputMap");
        textMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_UP, Accelerators.acceleratorModifier));
        textMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Accelerators.acceleratorModifier));
        rebindKey(textMap, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK), KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0));
        rebindKey(textMap, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK), KeyStroke.getKeyStroke(KeyEvent.VK_END, 0));

        final BorderMetrics borderMetrics;
        // Replaces only the two inset values; gaps, corner radius and label gap are copied from
        // the current metrics.
        borderMetrics = BorderMetrics.current();
        BorderMetrics.install(new BorderMetrics(new Insets(1, 1, 1, 1), new Insets(12, 12, 11, 11),
                                                borderMetrics.horizontalGap, borderMetrics.verticalGap,
                                                borderMetrics.cornerRadius, borderMetrics.labelGap));

        return; // OK, installed Quaqua LAF successfully
      }
      catch (final ClassNotFoundException e) {
        e.printStackTrace();
      }
      catch (final InstantiationException e) {
        e.printStackTrace();
      }
      catch (final IllegalAccessException e) {
        e.printStackTrace();
      }
      catch (final UnsupportedLookAndFeelException e) {
        e.printStackTrace();
      }

      // Quaqua LAF could not be installed -> fall back to the custom look&feel below:
    }

    /*
     * Install custom theme based on TalvaTraLookAndFeel.
     */
    String font;
    // "<appName>.ui.font" wins over "<appName>.uifont". If both are unset the value stays null,
    // except in a Chinese, Japanese or Korean default locale, where the logical font "Dialog" is
    // used.
    font = System.getProperty(appName + ".ui.font", System.getProperty(appName + ".uifont"));
    if (font == null && isCjkLocale(Locale.getDefault())) font = "Dialog";
    
    final CustomMetalTheme theme;
    // The font passed to either factory may be null.
    theme = Platform.isWindowsXp() ? WindowsXpTheme.create(font, appName) : Windows2000Scheme.create(font, appName);

    UIManager.setLookAndFeel(new TalvaTraLookAndFeel(theme));
  }

  /**
   * Points newKey at the action bound to oldKey. It does nothing if oldKey is unbound, and leaves
   * the oldKey binding in place.
   */
  private static void rebindKey(final InputMap inputMap, final KeyStroke oldKey, final KeyStroke newKey) {
    final Object value;
    if ((value = inputMap.get(oldKey)) != null) {
      inputMap.remove(newKey); // remove old mapping

      inputMap.put(newKey, value); // add new mapping for same value
    }
  }

  /**
   * Compares the language code only, so any country variant of zh, ja or ko matches.
   */
  private static boolean isCjkLocale(final Locale locale) {
    final List cjkLanguages;

    cjkLanguages = new ArrayList();
    cjkLanguages.add(Locale.CHINESE.getLanguage());
    cjkLanguages.add(Locale.JAPANESE.getLanguage());
    cjkLanguages.add(Locale.KOREAN.getLanguage());

    return cjkLanguages.contains(locale.getLanguage());
  }

  /**
   * Returns null when the code source is not a "file" URL, for example a network location.
   */
  private static File getClassSourceFile() {
    final Class ownClass;
    ownClass = (AppLauncher.ownClass != null ? AppLauncher.ownClass : (AppLauncher.ownClass = new AppLauncher[0].getClass().getComponentType()));
    
    final URL location;
    location = ownClass.getProtectionDomain().getCodeSource().getLocation();
    
    try {
      if (! Comparisons.equalsNullSafe(location.getProtocol(), "file")) return null;
      // Plus signs are escaped first because URLDecoder turns '+' into a space.
      // "/opt/a+b%20c/app.jar" decodes to "/opt/a+b c/app.jar".
      return new File(URLDecoder.decode(location.getFile().replaceAll("\\+", "%2B"), "UTF-8"));
    }
    catch (final UnsupportedEncodingException e) {
      // Not expected to happen in practice, since every JVM supports UTF-8.
      throw new AppRuntimeException(e);
    }
    
  }
}
