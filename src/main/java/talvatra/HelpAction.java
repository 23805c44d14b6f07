/*
 * Help action that opens a HelpViewer on the classpath resource /content.xml. It resolves further
 * help resources through the class's own class loader and shows an error dialog over the host
 * window if the table of contents is missing.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.io.InputStream;

public final class HelpAction extends BaseAction {
  private final HostFrame context;

  public HelpAction(final HostFrame context) {
    Assertions2.notNull(context);

    this.context = context;

    setName("Help Topics");
    setDescription("Shows the help pages to TalvaTra.");
    // F1 is bound on every platform except macOS, where the action gets no key stroke.
    if (!Platform.isMacOs()) {
      setKeyStrokeCodes(KeyEvent.VK_F1, 0);
    }
  }

  public final void perform2() {
    final InputStream contentIn = getClass().getResourceAsStream("/content.xml");
    // getResourceAsStream returns null when the resource is absent, which is the only case that
    // shows a dialog.
    if (contentIn == null) {
      DialogUtils.showError("Could not find the help files!",
        "TalvaTra Help",
        context.getWindow());
      return;
    }

    try {
      final ClassLoader cl = ClassLocations.getClassLoader(getClass());
      final ResourceLocator rl = new ResourceLocator(cl);
      final HelpViewer helpViewer = new HelpViewer("TalvaTra Help",
        contentIn,
        rl, AppSettings.getInstance().getHelpConfiguration());

      helpViewer.open();
    } catch (SiteException e) {
      Assertions2.logException(e);
    }
  }

}
