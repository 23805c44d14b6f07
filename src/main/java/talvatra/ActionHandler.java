package talvatra;

/**
 * "Create Module": imports a local directory into the repository through the Create Module
 * wizard.
 */
public final class ActionHandler extends BaseCommand2 {
  private Dialog wizard;

  public ActionHandler() {
    setName(CreateModuleTexts.getTitle());
    setDescription(CreateModuleTexts.getDescription());
  }

  public final void perform(ActionEvent2 event) {
    ActionEvent3 frameEvent = (ActionEvent3) event;
    // Created once, so the entries of the last showing are offered again.
    if (wizard == null) {
      wizard = new Dialog(frameEvent.frame);
    }
    if (!frameEvent.getSink().accept(wizard)) {
      return;
    }
    wizard.record(frameEvent.frame);
  }

  public final boolean isEnabled(ActionEvent2 event) {
    return true;
  }
}
