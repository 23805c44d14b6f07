package talvatra;

/**
 * Help menu "Register...": shows the dialog that takes a licence file, which is accepted only
 * when its signature is valid.
 */
public final class GCAction extends BaseAction {
  private final StatusSink sink;

  public GCAction(StatusSink sink) {
    Assertions2.notNull(sink);
    this.sink = sink;
    setName(RegisterStrings.getRegisterTitle());
  }

  public final void perform2() {
    sink.accept(new LicenseRegisterPanel());
  }
}
