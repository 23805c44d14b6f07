/*
 * Edits one repository profile at a time on a details page. Four editors, one per profile type,
 * sit in a ComponentSelector. setEditable picks the editor matching the runtime type of the given
 * Editable2 and can load the editable into it. prepare saves the editor back into that same object
 * and runs the duplicate check. addListener then closes the dialog, either at once or through the
 * callback of a connection check shown in the card panel when the verify checkbox is ticked.
 * prepare, addListener and the editing toggle all act on the current editable, so setEditable must
 * be called first.
 */
package talvatra;

import javax.swing.JComponent;

public final class ProfileEditorPanel extends AbstractPage {
  private final HttpLocationEditor revisionEditor;
  private final ConnectorSettingsEditor mergeEditor;
  private final CommitSettingsPanel copyEditor;
  private final CredentialsPanel repositoryEditor;
  private final CheckBoxOption checkBoxOption;
  private final CardPanel toolbar;
  private final ComponentSelector panelGroup;
  private final DuplicateChecker listener;

  private final JComponent panel;
  private Editable2 currentEditable;
  private ProxyCredentials context;

  public ProfileEditorPanel(ProxyCredentials context, ProjectPanel2 projectPanel, DuplicateChecker listener) {
    super(RepositoryProfileStrings.getDetailsLabel());
    this.context = context;
    this.listener = listener;

    // All four editors are created up front with a null argument; their content comes only through
    // the load calls in setEditable.
    revisionEditor = new HttpLocationEditor(null);
    mergeEditor = new ConnectorSettingsEditor(null);
    copyEditor = new CommitSettingsPanel(null);
    repositoryEditor = new CredentialsPanel(null);
    
    checkBoxOption = new CheckBoxOption(RepositoryProfileStrings.getVerifyConnectionSshHint());
    // Connection verification is on by default.
    checkBoxOption.setChecked(true);

    final ProjectPanel2 projectPanelCopy = projectPanel;

    toolbar = new CardPanel(projectPanel) {
      // Runs when the card panel's busy state changes. The flag drives this panel's editor and
      // checkbox through setEditing and also the enabled state of the project list.
      public final void onBusyChanged(boolean enabled) {
        ProfileEditorPanel.setEditing(ProfileEditorPanel.this, enabled);
        projectPanelCopy.listPanel.setEnabled(enabled);
      }
    };

    // Holds the four editor components; setEditable selects the one belonging to the current
    // editor.
    this.panelGroup = new ComponentSelector();
    panelGroup.add(this.revisionEditor.panel);
    panelGroup.add(this.mergeEditor.panel);
    panelGroup.add(this.copyEditor.component);
    panelGroup.add(this.repositoryEditor.panel);

    this.panel = buildPanel();
  }

  public final JComponent getPanel() {
    return this.panel;
  }

  /**
   * Writes the editor's fields into the current editable, testing types in the same order as
   * getCurrentEditor. A null editable or an unknown type throws AppRuntimeException before
   * anything is saved.
   */
  public final void prepare() throws OperationException {
    if (currentEditable instanceof HttpRepositoryLocation) {
      this.revisionEditor.saveSettings((HttpRepositoryLocation) currentEditable);
    } else if (currentEditable instanceof SvnConnectorSettings) {
      this.mergeEditor.saveSettings((SvnConnectorSettings) currentEditable);
    } else if (currentEditable instanceof SvnUrlSpec) {
      this.copyEditor.saveSettings((SvnUrlSpec) currentEditable);
    } else if (currentEditable instanceof SshUrlSettings) {
      this.repositoryEditor.save((SshUrlSettings) currentEditable);
    } else {
      throw new AppRuntimeException();
    }

    // Runs after saving, so the duplicate check sees the values just entered; both extra arguments
    // are null.
    this.listener.checkDuplicates(currentEditable, null, null);
  }

  public final void addListener(DialogContext dialogContext) {
    // With verification on, only the callback handed to ConnectionVerifier closes the dialog;
    // otherwise it closes at once.
    if (this.checkBoxOption.isChecked()) {
      StatusSink sink = TextMatcher.forComponent(this.panel);
      // Authentication is built from the current editable and the proxy credentials, and status
      // goes to a sink tied to this panel.
      ClientAuthenticationManager authManager = new ClientAuthenticationManager(currentEditable, context, sink);
      ClientFactory factory = new ClientFactory(SvnOptionsAdapter.create(), authManager, null, null);

      this.toolbar.showDetails(
        new ConnectionVerifier(
          currentEditable,
          factory,
          sink,
          new Runnable() {
            public final void run() {
              dialogContext.close();
            }
          },
          false));
    } else {
      dialogContext.close();
    }
  }

  /**
   * Only the credentials editor receives this value, as its default user.
   */
  public final void setStatus(String s) {
    this.repositoryEditor.setDefaultUser(s);
  }

  /**
   * The editable becomes current before getCurrentEditor runs. An unsupported type therefore
   * throws only after that assignment. The selector switches editors even when z is false; the
   * editable's data is loaded only when z is true.
   */
  public final void setEditable(Editable2 editable, boolean z) {
    Assertions2.notNull(editable);
    this.currentEditable = editable;

    this.panelGroup.select(getCurrentEditor().getComponent());

    if (z) {
      if (this.currentEditable instanceof HttpRepositoryLocation) {
        this.revisionEditor.loadSettings((HttpRepositoryLocation) editable);
      } else if (this.currentEditable instanceof SvnConnectorSettings) {
        this.mergeEditor.loadSettings((SvnConnectorSettings) this.currentEditable);
      } else if (this.currentEditable instanceof SvnUrlSpec) {
        this.copyEditor.loadSettings((SvnUrlSpec) this.currentEditable);
      } else if (this.currentEditable instanceof SshUrlSettings) {
        this.repositoryEditor.load((SshUrlSettings) this.currentEditable);
      } else {
        throw new AppRuntimeException();
      }
    }
  }

  /**
   * The begin, nextRow and nextColumn calls open the grid into which the selector, checkbox and
   * card panel are placed at (0,0), (2,0) and (4,0).
   */
  private JComponent buildPanel() {
    MnemonicAssigner buttons = MnemonicAssigner.createCompact();

    // Each editor gets its own copy of the compact assigner, so mnemonics are assigned per editor
    // rather than across all four; the checkbox is then added to the original.
    attachEditor(revisionEditor, buttons);
    attachEditor(mergeEditor, buttons);
    attachEditor(copyEditor, buttons);
    attachEditor(repositoryEditor, buttons);

    buttons.addEditor(checkBoxOption);
    buttons.assignAll();

    LayoutBuilder layout = new LayoutBuilder();
    layout.begin();
    layout.nextRow();
    layout.nextColumn();
    layout.nextRow();
    layout.nextColumn();
    layout.nextRow();

    layout.add(panelGroup, 0, 0);
    layout.add(checkBoxOption.getComponent(), 2, 0, 1, 1, true, true, true, false);
    layout.add(this.toolbar.cards, 4, 0);

    return layout.panel;
  }

  private static void attachEditor(PanelEditor editor, MnemonicAssigner buttons) {
    MnemonicAssigner copy = buttons.copy();
    editor.initialize(copy);
    copy.assignAll();
  }

  /**
   * Applies the card panel's busy flag to the current editor's read-only state and the checkbox's
   * enabled state.
   */
  private void updateEditing(boolean z) {
    getCurrentEditor().setReadOnly(z);
    this.checkBoxOption.setEnabledState(z);
  }

  /**
   * Uses the same type order as prepare and setEditable; a null or unmatched editable throws
   * AppRuntimeException.
   */
  private PanelEditor getCurrentEditor() {
    if (this.currentEditable instanceof HttpRepositoryLocation)
      return this.revisionEditor;
    else if (this.currentEditable instanceof SvnConnectorSettings)
      return this.mergeEditor;
    else if (this.currentEditable instanceof SvnUrlSpec)
      return this.copyEditor;
    else if (this.currentEditable instanceof SshUrlSettings)
      return this.repositoryEditor;
    else
      throw new AppRuntimeException();
  }

  /**
   * Called by the CardPanel subclass's busy callback; it only forwards to updateEditing.
   */
  public static void setEditing(ProfileEditorPanel panel, boolean z) {
    panel.updateEditing(z);
  }
}
