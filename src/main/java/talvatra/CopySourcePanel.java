/*
 * Lets the user pick a copy source as trunk, a named branch or a named tag. Three grouped radio
 * buttons sit with the inherited text field and button, and choosing trunk disables both because
 * trunk needs no name. setLocation must run before resolveRevision, which hands the chosen name
 * and kind, with the stored location, to the repository layout. Every radio change, browse result
 * and new location fires a change, which keeps any label made by createRevisionLabel current.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

public final class CopySourcePanel extends ButtonedTextField implements Configurable {
  private final RadioButtonField trunkField;
  private final RadioButtonField branchField;
  private final RadioButtonField tagField;
  private final EditorPanel editorPanel;
  private RepositoryLocation2 location;
  private RepositoryLayout layout;

  public CopySourcePanel(String s, HostFrame frame) {
    super(s);
    editorPanel = new EditorPanel(frame);
    ButtonGroup buttonGroup = new ButtonGroup();
    trunkField = new RadioButtonField("Trunk", buttonGroup);
    branchField = new RadioButtonField("Branch", buttonGroup);
    tagField = new RadioButtonField("Tag", buttonGroup);
    trunkField.addListener(this);
    tagField.addListener(this);
    branchField.addListener(this);
    trunkField.select();
  }

  public final void onChange(FormField source) {
    getTextField().setEnabled(!trunkField.isSelected2());
    getButton().setEnabled(!trunkField.isSelected2());
    fireChanged();
  }

  public final boolean isEditable() {
    return true;
  }

  public final JComponent createComponent() {
    JComponent component = super.createComponent();
    getTextField().setColumns(20);
    LayoutBuilder layoutBuilder;
    (layoutBuilder = new LayoutBuilder()).addColumn();
    layoutBuilder.addColumn();
    layoutBuilder.addColumn();
    layoutBuilder.addColumn();
    layoutBuilder.addColumn();
    layoutBuilder.addGap();
    layoutBuilder.nextColumn();
    layoutBuilder.finishLayout();
    layoutBuilder.nextColumn();
    layoutBuilder.add(trunkField.getInputComponent(), 0, 0);
    layoutBuilder.add(branchField.getInputComponent(), 0, 2);
    layoutBuilder.add(this.tagField.getInputComponent(), 0, 4);
    layoutBuilder.add(component, 2, 0, 1, 6);
    return layoutBuilder.panel;
  }

  /**
   * The browse button acts only for branch or tag, with the editor filtered to match. If accept
   * returns false, the fields stay as they were.
   */
  public final void onButtonAction() {
    if (branchField.isSelected2()) {
      editorPanel.bind(BranchFilter.BRANCHES_ONLY);
    } else if (tagField.isSelected2()) {
      editorPanel.bind(BranchFilter.TAGS_ONLY);
    } else {
      return;
    }
    if (!TextMatcher.forComponent(getButton()).accept(editorPanel)) {
      return;
    }
    // The editor's result may switch the radio choice as well as the name, since selectFlag
    // handles both.
    selectFlag(editorPanel.getRevisionFormatter());
    fireChanged();
  }

  public final RepositoryLocation2 resolveRevision() throws OperationException {
    LabeledFlag labeledFlag;
    try {
      // Trunk gives a null flag. Repository errors are rethrown as an OperationException reported
      // against the tag field.
      return layout.resolveTagOrBranch((labeledFlag = this.getSelectedFlag()), location);
    } catch (SVNException svnException) {
      throw new OperationException(tagField, svnException.getMessage());
    }
  }

  public final void setLocation(RepositoryLocation2 newLocation, RepositoryLayout2 repositoryLayout) {
    layout = RepositoryLayout.create(repositoryLayout);
    RepositoryLocation2 old = location;
    location = newLocation;
    // Radio and name are reset only when the location really changed, so repeated calls with the
    // same location keep what the user entered. A location that is neither trunk, branch nor tag
    // leaves them untouched. Example: a branch location selects Branch and fills in the branch
    // name.
    if (!Comparisons.equalsNullSafe(newLocation, old)) {
      if (layout.isTrunk(newLocation)) {
        trunkField.select();
        setEnteredText(null);
      } else if (layout.getBranchName(newLocation) != null) {
        branchField.select();
        setEnteredText(layout.getBranchName(newLocation));
      } else if (layout.getTagName(newLocation) != null) {
        tagField.select();
        setEnteredText(layout.getTagName(newLocation));
      }
    }
    fireChanged();
  }

  public final LabelField createRevisionLabel(String defaultLabel) {
    final LabelField singleLinePanel;
    (singleLinePanel = LabelField.create(defaultLabel)).setColumns(30);
    // The label is recomputed on every change and shows <Unspecified> whenever the selection can't
    // be resolved, as with a missing name or a repository error.
    addListener(new Configurable() {
      public final void onChange(FormField source) {
        try {
          singleLinePanel.setLabelText(DefaultLabelSource.INSTANCE.format(CopySourcePanel.this.resolveRevision()));
        } catch (OperationException operationException) {
          singleLinePanel.setLabelText("<Unspecified>");
        }
      }
    });
    return singleLinePanel;
  }

  public final void assignMnemonics(MnemonicAssigner mnemonicAssigner) {
    mnemonicAssigner.addEditor(trunkField);
    mnemonicAssigner.addEditor(branchField);
    mnemonicAssigner.addEditor(tagField);
  }

  private LabeledFlag getSelectedFlag() throws OperationException {
    if (trunkField.isSelected2()) {
      return null;
    } else {
      String trimmedTextOrNull;
      // A null entered text means no name was given, which is an error for branch and tag alike;
      // the message names the selected kind.
      if ((trimmedTextOrNull = getEnteredText()) == null) {
        if (branchField.isSelected2()) {
          throw new OperationException(this, "Please enter a branch name.");
        }
        throw new OperationException(this, "Please enter a tag name.");
      }
      // The flag's second value records whether the name is a branch rather than a tag.
      return new LabeledFlag(trimmedTextOrNull, branchField.isSelected2());
    }
  }

  private void selectFlag(LabeledFlag flag) {
    if (flag == null) {
      trunkField.select();
    } else {
      (flag.selected ? branchField : tagField).select();
      setEnteredText(flag.label);
    }
  }
}
