/*
 * Two-tab options dialog for the log view: a general tab with the source section and the copy,
 * branch and full-revision boxes, and an advanced tab with cache mode, revision limit,
 * unchanged-revision skipping and HEAD logging. resetResult loads the controls from the model's
 * LogViewSettings, execute only validates, and createState writes the control values back into
 * that same settings object and returns a NodeSnapshot. The branch, full-revision and
 * skip-unchanged boxes exist only when the current license has license dates, and every use checks
 * them for null.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Options dialog for the log view.
 */
public final class TabbedSettingsPanel extends ErrorHandlingTask implements Configurable
{
  private final Source model;
  private final NodeSourceAdapter source;
  /**
   * Column group shared by the cache-mode radio panel and the advanced tab layout.
   */
  private final ColumnGroup tracker = new ColumnGroup();

  private final SourcePanel sectionPanel;

  private final CheckBoxOption tertiaryBox;
  private final CheckBoxOption secondaryBox;
  private final CheckBoxOption enabledBox;
  private final RadioGroupPanel modeSelector;
  private final CheckBoxOption refreshBox;
  private final BoundedNumberModel limitSpinner;
  private final CheckBoxOption optionalBox;
  private final CheckBoxOption statusBox;

  private final JTabbedPane tabs;


  public TabbedSettingsPanel(Source model, NodeProvider provider,
                             RepositoryHolder logSettings, Tagged logContext, boolean supportsHead)
  {
    super(ErrorReporter.getInstance ());
    // When false, the three license-dependent boxes below stay null and are left out of both tabs.
    final boolean lg = License.getCurrent().hasLicenseDates ();

    this.model = model;
    this.source = new NodeSourceAdapter(provider);

    this.sectionPanel = new SourcePanel(source, logSettings, logContext, new MessageDialogs (this));

    this.enabledBox = new CheckBoxOption (LogStrings.stopOnCopiedLocations());
    this.tertiaryBox = lg ? new CheckBoxOption (LogStrings.displayAllFiles()) : null;
    this.secondaryBox = lg ? new CheckBoxOption (LogStrings.logTrunkTagsBranches()) : null;

    this.modeSelector = RadioGroupPanel.create(LogStrings.logCache(), tracker);
    this.modeSelector.addOption(CacheMode.UPDATING_ENABLED);
    this.modeSelector.addOption(CacheMode.AS_IS_ENABLED);
    this.modeSelector.addOption(CacheMode.DISABLED);
    this.refreshBox = new CheckBoxOption (LogStrings.dontShowMoreThan());
    // The revision limit must be between 1 and 10000.
    this.limitSpinner = BoundedNumberModel.create(new LabeledComponent("", LogStrings.revisionsLabel()), 1, 10000);

    this.optionalBox = lg ? new CheckBoxOption (LogStrings.skipUnchangedRevisions()) : null;
    this.statusBox = new CheckBoxOption (LogStrings.logHead());

    this.tabs = new JTabbedPane();
    tabs.add(LogStrings.configuration(), createGeneralTab());
    tabs.add(LogStrings.advanced(), createAdvancedTab());

    // Syncs the spinner's enabled state with the limit box before the listener is attached;
    // onChange keeps it in sync after that.
    updateLimitEnabled();
    refreshBox.addListener(this);
    // A disabled HEAD box is never checked by resetResult and never written by createState, so the
    // saved logHead value stays as it was.
    statusBox.setEnabledState(supportsHead);
    title = LogStrings.name();
    // 14 days is shown until resetResult loads the saved value.
    sectionPanel.setRelativeTimeDays(14);

    initOnce();
  }

  public JComponent buildContent()
  {
    return tabs;
  }

  public void execute() throws ValidationException
  {
    // only validates the input, the values are read in createState()
    sectionPanel.authentication();
    readLimit();
  }

  public void onChange(FormField field)
  {
    if (field == refreshBox)
    {
      updateLimitEnabled();
      // Toggling the limit box also moves focus to the spinner.
      limitSpinner.source.requestFocus();
    }
  }

  public void setHandler(RepositoryLocation2 handler)
  {
    source.revision = handler;
  }

  public void resetResult()
  {
    super.resetResult();
    LogViewSettings configuration = model.getConfiguration();
    RepositoryLayout2 rl = model.getModel2();

    enabledBox.setChecked(configuration.stopOnCopy);
    // The cache mode is not stored in the settings and always resets to UPDATING_ENABLED.
    modeSelector.select(CacheMode.UPDATING_ENABLED);
    if (secondaryBox != null && tertiaryBox != null)
    {
      // Without a complete repository layout the branch box is disabled and unchecked, whatever
      // the saved value.
      secondaryBox.setEnabledState(rl != null && rl.isComplete());
      secondaryBox.setChecked(rl != null && rl.isComplete() && configuration.logAllBranches);
      tertiaryBox.setChecked(configuration.displayCompleteRevisions);
    }
    // The limit box always starts unchecked, so readLimit returns null unless the user checks it;
    // the spinner still shows the saved limit.
    refreshBox.setChecked(false);
    limitSpinner.setValue(configuration.revisionLimit);
    if (optionalBox != null)
    {
       optionalBox.setChecked(configuration.reportOnlyActuallyChangedRevisions);
    }
    statusBox.setChecked(statusBox.enabled && configuration.logHead);
    sectionPanel.setRelativeTimeDays(configuration.relativeTimeDays);
    tabs.setSelectedIndex(0);
  }

  public NodeSnapshot createState()
  {
    // Runs after execute has validated; a ValidationException here is rethrown as
    // UnknownChangeException. The LogViewSettings instance returned by getConfiguration is changed
    // in place.
    try
    {
      RepositoryLayout2 rl = model.getModel2();
      AuthenticationProvider loginData = sectionPanel.authentication();
      boolean stopOnCopy = enabledBox.isChecked();
      CacheMode cacheMode = (CacheMode) modeSelector.value;
      boolean logAllBranches = secondaryBox != null && secondaryBox.isChecked();
      boolean completeRevs = tertiaryBox != null && tertiaryBox.isChecked();
      Integer limit = readLimit();
      boolean strictMerge = optionalBox != null && optionalBox.isChecked();
      boolean logHead = statusBox.isChecked();

      LogViewSettings target = model.getConfiguration();
      target.stopOnCopy = stopOnCopy;
      target.displayCompleteRevisions = completeRevs;
      // With no layout, the saved logAllBranches value is kept.
      if (rl != null)
      {
        target.logAllBranches = logAllBranches;
      }
      target.relativeTimeDays = sectionPanel.getRelativeTimeDays();
      // An unchecked limit box (null) keeps the previous revisionLimit, while the snapshot gets
      // null.
      if (limit != null)
      {
        target.revisionLimit = limit.intValue();
      }
      target.reportOnlyActuallyChangedRevisions = strictMerge;
      if (statusBox.enabled)
      {
        target.logHead = logHead;
      }

      // A layout copy is built only when all branches are wanted and a layout exists; otherwise
      // the snapshot gets null.
      RepositoryLayout nonRW = logAllBranches && rl != null ? RepositoryLayout.create(rl) : null;
      return new NodeSnapshot(loginData, stopOnCopy, completeRevs, nonRW, limit, cacheMode, strictMerge, logHead);
    }
    catch (ValidationException ex)
    {
      throw new UnknownChangeException();
    }
  }

  private JComponent createGeneralTab()
  {
    final ButtonGroupLayout boxes = ButtonGroupLayout.createFull();
    // This local variable hides the sectionPanel field; it holds the component returned by addTo.
    final JComponent sectionPanel = this.sectionPanel.addTo(boxes);
    boxes.addEditor(enabledBox);
    if (secondaryBox != null && tertiaryBox != null)
    {
      boxes.addEditor(secondaryBox);
      boxes.addEditor(tertiaryBox);
    }
    boxes.assignAll();

    // The two boxes are created together, so checking both chooses between the full and basic
    // layouts.
    if (secondaryBox != null && tertiaryBox != null)
    {
      return layoutFullTab(sectionPanel);
    }
    else
    {
      return layoutBasicTab(sectionPanel);
    }
  }

  private JComponent layoutFullTab(JComponent sectionPanel)
  {
    final LayoutBuilder q = new LayoutBuilder ();
    q.start();
    q.spacer();
    q.newRow();
    q.spacer();
    q.columnGap();
    q.separator();
    q.expand();
    q.separator();
    q.nextRow();
    q.separator();
    q.nextRow();
    q.separator();

    // pack elements
    q.add(sectionPanel, 0, 0, 1, 5, true, true, true, false);
    q.add(enabledBox.getInputComponent(), 2, 0, 1, 5, true, true, true, false);
    q.add(secondaryBox.getInputComponent(), 4, 0, 1, 5, true, true, true, false);
    q.add(tertiaryBox.getInputComponent(), 6, 0, 1, 5, true, true, true, false);

    return q.panel;
  }

  private JComponent layoutBasicTab(JComponent sectionPanel)
  {
    LayoutBuilder q = new LayoutBuilder ();
    q.start();
    q.addColumnSpacing();
    q.newRow();
    q.addColumnSpacing();
    q.columnGap();
    q.separator();
    q.expand();
    q.separator();

    q.add(sectionPanel, 0, 0, 1, 5, true, true, true, false);
    q.add(enabledBox.getInputComponent(), 2, 0, 1, 5, true, true, true, false);

    return q.panel;
  }

  private JComponent createAdvancedTab()
  {
    final ButtonGroupLayout boxes = ButtonGroupLayout.createFull();
    modeSelector.addTo(boxes);
    boxes.addEditor(refreshBox);
    boxes.addEditor(limitSpinner.source);
    if (optionalBox != null)
    {
      boxes.addEditor(optionalBox);
    }
    boxes.addEditor(statusBox);

    final LayoutBuilder q = new LayoutBuilder ();
    q.start();
    q.spacer();
    q.newRow();
    q.spacer();
    q.columnGap();
    q.addAt(0, tracker);
    q.fillRow();
    q.nextRow();
    q.addAt(0, tracker);
    q.nextRow();
    q.addAt(0, tracker);
    // The fifth column, which the limit spinner and the full-width boxes need, is added always.
    q.addAt(0, tracker);
    // Adds one more row only when the skip-unchanged box exists to fill it.
    if (optionalBox != null)
    {
      q.nextRow();
    }

    // pack elements
    q.add(modeSelector, 0, 0, 2, 3);
    q.add(refreshBox.getInputComponent(), 3, 0, 1, 3);
    q.add(limitSpinner.source.getInputComponent(), 3, 4, 1, 1, true, true, true, false);
    q.add(statusBox.getInputComponent(), 5, 0, 1, 5, true, true, true, false);
    if (optionalBox != null)
    {
      q.add(optionalBox.getInputComponent(), 7, 0, 1, 5, true, true, true, false);
    }

    return q.panel;
  }

  /**
   * Returns null when the limit box is unchecked, skipping validation of the spinner. Otherwise a
   * bad spinner value becomes a ValidationException attached to the spinner with the revision
   * limit message.
   */
  private Integer readLimit() throws ValidationException
  {
    if (!refreshBox.isChecked())
    {
      return null;
    }

    try
    {
      return limitSpinner.getValue();
    }
    catch (ValidationException cex)
    {
      throw new ValidationException(limitSpinner.source, LogStrings.revisionLimitError());
    }
  }

  private void updateLimitEnabled()
  {
    limitSpinner.source.setEnabledState(refreshBox.isChecked());
  }
}
