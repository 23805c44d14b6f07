/*
 * Text field with a button for choosing a branch or tag name, depending on master, that resolves
 * the entered name to a location under the layout's branches or tags URL. The button opens an
 * EditorPanel bound to the matching filter; if it is accepted, the chosen label replaces the text
 * and listeners are notified. createEditor returns a label that follows the field, showing the
 * resolved location, or the raw text when resolving fails.
 */
package talvatra;

import javax.swing.JButton;

public final class FileChooserField2 extends ButtonedTextField {
  private final boolean master;
  private final RepositoryLayout2 layout;
  private EditorPanel editorPanel;

  public FileChooserField2(final String name, final HostFrame host, final boolean master) {
    super(name);
    Assertions2.notNull(host);

    this.editorPanel = new EditorPanel(host);
    this.editorPanel.bind(master ? BranchFilter.BRANCHES_ONLY : BranchFilter.TAGS_ONLY);

    this.layout = host.getOptions().settings.getLayout();
    this.master = master;
  }

  public void onButtonAction() {
    final JButton button = getButton();

    // Returns when the panel is not accepted, leaving the text unchanged.
    if (!TextMatcher.forComponent(button).accept(editorPanel)) return;

    final LabeledFlag label = editorPanel.getRevisionFormatter();
    applyChange(label);

    notifyChanged();
  }

  public RepositoryLocation2 resolveUrl()  throws OperationException {
    final RepositoryLocation2 target;
    {
      final RepositoryLocation2 browse;
      if (master) {
        browse = layout.getBranchesUrl();
      } else {
        browse = layout.getTagsUrl();
      }
      target = browse;
    }

    final String relative;
    // Null entered text aborts with OperationException on the text field; otherwise the name
    // becomes a RepoPath combined with the base URL by withPath.
    if ((relative = getEnteredText()) == null) {
      throw new OperationException(getTextField(), "Please enter a valid name.");
    }
    RepoPath p = RepoPath.fromPath(relative);
    return target.withPath(p);
  }

  public String getTrimmedComponentText() {
    String name = getEnteredText();
    // Placeholder shown while nothing is entered, also used by the editor label when resolving
    // fails.
    if (name == null) return "<Unspecified>";
    return name;
  }

  public LabelField createEditor(final String label) {
    prepareEditor();

    final LabelField field = LabelField.create(label);
    field.setLabelText(getTrimmedComponentText());
    field.setColumns(30);

    addListener(new Configurable() {
      public void onChange(final FormField source) {
        try {
          final RepositoryLocation2 dest = resolveUrl();
          field.setLabelText(DefaultLabelSource.INSTANCE.format(dest));
        }
        catch (OperationException e) {
          field.setLabelText(getTrimmedComponentText());
        }
      }
    });

    return field;
  }

  private void applyChange(final LabeledFlag m) {
    setEnteredText(m.label);
  }}
