/*
 * Settings page for commit options: recursion, keeping locks, and two optional pairs (automatic
 * add and remove with move detection, and parent removal with empty-parent removal). The optional
 * checkboxes exist only when the current license has license dates, so every use of them checks
 * for null. In each pair, the detail box is enabled only while its toggle is checked, kept up to
 * date by onChange. loadSettings and saveSettings copy values between the boxes and the
 * CommitSettings root node, and addListener passes the current choices to a dialog context.
 */
package talvatra;

import javax.swing.JComponent;

public final class SettingsPanel6 extends AbstractPage implements Configurable
{
  private final ColumnGroup layout = new ColumnGroup();
  private final ContextProvider settings;

  private final CheckBoxOption primaryToggle;
  private final CheckBoxOption secondaryToggle;
  private final CheckBoxOption optionToggle;
  private final CheckBoxOption optionDetail;
  private final CheckBoxOption extraToggle;
  private final CheckBoxOption extraDetail;
  private final JComponent panel;

  public SettingsPanel6(ContextProvider settings, boolean revalidateOnClose)
  {
    super(CommitLabels.configurationTitle());
    this.settings = settings;

    this.primaryToggle = new CheckBoxOption(CommitLabels.recurseLabel());
    this.secondaryToggle = new CheckBoxOption(CommitLabels.keepLocksLabel());
    boolean allowFlags = License.getCurrent().hasLicenseDates();

    this.optionToggle = allowFlags ? new CheckBoxOption(CommitLabels.autoAddRemoveLabel()) : null;
    this.optionDetail = allowFlags ? new CheckBoxOption(CommitLabels.detectMovesLabel()) : null;

    this.extraToggle = allowFlags ? new CheckBoxOption(CommitLabels.removeParentsLabel()) : null;
    this.extraDetail = allowFlags ? new CheckBoxOption(CommitLabels.removeEmptyParentsLabel()) : null;

    // revalidateOnClose sets both the checked and the enabled state of the recurse box, so when it
    // is false the box starts unchecked and disabled.
    this.primaryToggle.setChecked(revalidateOnClose);
    this.primaryToggle.setEnabledState(revalidateOnClose);

    if(this.optionToggle != null)
    {
      this.optionToggle.addListener(this);
      // Calling onChange once directly makes the detail box's enabled state match its toggle
      // before any change event arrives.
      onChange(this.optionToggle);
    }

    if(this.extraToggle != null)
    {
      this.extraToggle.addListener(this);
      onChange(this.extraToggle);
    }

    this.panel = buildPanel();
  }

  public final JComponent getPanel()
  {
    return this.panel;
  }

  /**
   * Sets the enabled state of the detail box belonging to whichever toggle changed, to match that
   * toggle's checked state; any other field is ignored.
   */
  public final void onChange(FormField toggle)
  {
    if((toggle == this.optionToggle) && (this.optionDetail != null))
      this.optionDetail.setEnabledState(this.optionToggle.isChecked());

    if((toggle == this.extraToggle) && (this.extraDetail != null))
      this.extraDetail.setEnabledState(this.extraToggle.isChecked());
  }

  public final void addListener(DialogContext dialogContext)
  {
    boolean isPrimaryChecked=this.primaryToggle.isChecked();
    boolean isSecondaryChecked=this.secondaryToggle.isChecked();
    boolean isOptionToggleChecked=(this.optionToggle != null) && this.optionToggle.isChecked();
    // A detail choice counts only while its box is enabled, so a detail box that is checked but
    // disabled reports false.
    boolean isOptionDetailChecked=(this.optionDetail != null) && this.optionDetail.enabled && this.optionDetail.isChecked();
    boolean isExtraToggleChecked=(this.extraToggle != null) && this.extraToggle.isChecked();
    boolean isExtraDetailChecked=(this.extraDetail != null) && this.extraDetail.enabled && this.extraDetail.isChecked();
    ((SettingsListener )dialogContext).onStateChanged(isPrimaryChecked,isSecondaryChecked,isOptionToggleChecked,isOptionDetailChecked,isExtraToggleChecked,isExtraDetailChecked);
  }

  public final void loadSettings()
  {
    CommitSettings commitSettings = this.settings.getRootNode();

    this.primaryToggle.setChecked(commitSettings.getRecurseDirectories());
    this.secondaryToggle.setChecked(commitSettings.getIgnoreEmptyChanges());

    if((this.optionToggle != null) && (this.optionDetail != null))
    {
      this.optionToggle.setChecked(commitSettings.isSmartCommit());
      this.optionDetail.setChecked(commitSettings.isSmartMove());
    }

    if((this.extraToggle != null) && (this.extraDetail != null))
    {
      this.extraToggle.setChecked(commitSettings.getRemoveRemovedParentDirectories());
      this.extraDetail.setChecked(commitSettings.getRemoveEmptyParentDirectories());
    }
  }

  public final void saveSettings()
  {
    CommitSettings commitSettings = this.settings.getRootNode();

    commitSettings.setRecurseDirectories(this.primaryToggle.isChecked());
    commitSettings.setIgnoreEmptyChanges(this.secondaryToggle.isChecked());

    // Without the first optional pair, smart commit and smart move are saved as false. Without the
    // parent pair, the parent-removal settings are left untouched.
    if((this.optionToggle != null) && (this.optionDetail != null))
    {
      commitSettings.setSmartCommit(this.optionToggle.isChecked());
      commitSettings.setSmartMove(this.optionDetail.isChecked());
    }
    else
    {
      commitSettings.setSmartCommit(false);
      commitSettings.setSmartMove(false);
    }

    if((this.extraToggle != null) && (this.extraDetail != null))
      commitSettings.setRemoveParentDirectories(this.extraToggle.isChecked(),this.extraDetail.isChecked());
  }

  private JComponent buildPanel()
  {
    // Mnemonics are assigned across every checkbox that exists before the layout is built.
    MnemonicAssigner assigner = MnemonicAssigner.createCompact();
    assigner.addEditor(this.primaryToggle);
    assigner.addEditor(this.secondaryToggle);

    if(this.optionToggle != null)
      assigner.addEditor(this.optionToggle);

    if(this.optionDetail != null)
      assigner.addEditor(this.optionDetail);

    if(this.extraToggle != null)
      assigner.addEditor(this.extraToggle);

    if(this.extraDetail != null)
      assigner.addEditor(this.extraDetail);

    assigner.assignAll();
    LayoutBuilder builder = new LayoutBuilder();
    builder.begin();
    builder.startRow();
    builder.startColumn();

    builder.placeRow(this.primaryToggle.component(),builder.spacer(),0,1,3,false,true,false,false);
    builder.endRow();

    builder.placeRow(this.secondaryToggle.component(),builder.spacer(),0,1,3,false,true,false,false);

    // Each optional pair gets its own sub-panel, added as a group registered with the same
    // ColumnGroup.
    if((this.optionToggle != null) && (this.optionDetail != null))
    {
      builder.startGroup();

      int groupIndex=builder.addGroup(0,this.layout);
      builder.placeSpan(this.buildOptionPanel(),groupIndex,0,1,3);
    }

    if((this.extraToggle != null) && (this.extraDetail != null))
    {
      builder.startGroup();

      int groupIndex=builder.addGroup(0,this.layout);
      builder.placeSpan(this.buildExtraPanel(),groupIndex,0,1,3);
    }

    return builder.result;
  }

  /**
   * Builds the sub-panel for the add and remove pair; buildExtraPanel builds the same layout for
   * the parent-removal pair.
   */
  private JComponent buildOptionPanel()
  {
    LayoutBuilder builder = new LayoutBuilder();
    builder.startDetailTable();
    builder.startColumn();
    builder.spacer();
    builder.endRow();
    builder.spacer();

    builder.placeCell(this.optionToggle.component(),0,0,1,2,true,true,true,false);
    builder.placeCell(this.optionDetail.component(),2,1,1,1,true,true,true,false);
    return builder.result;
  }

  private JComponent buildExtraPanel()
  {
    LayoutBuilder builder = new LayoutBuilder();
    builder.startDetailTable();
    builder.startColumn();
    builder.spacer();
    builder.endRow();
    builder.spacer();

    builder.placeCell(this.extraToggle.component(),0,0,1,2,true,true,true,false);
    builder.placeCell(this.extraDetail.component(),2,1,1,1,true,true,true,false);
    return builder.result;
  }
}
