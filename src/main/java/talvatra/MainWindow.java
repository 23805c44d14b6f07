package talvatra;

/**
 * The set-up wizard of the first start: the licence agreement, which must be read and accepted,
 * then the edition, with the licence file that the Professional edition needs. The file is
 * taken only when its signature is valid.
 */
public final class MainWindow extends DialogContext {
  public MainWindow() {
    super(new ErrorReporter());
    addSection(new AutoScrollPanel());
    addSection(new LicenseFileDialog());
    title = SetupTexts.getSetupTitle();
    init();
  }
}
