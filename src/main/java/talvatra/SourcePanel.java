/*
 * Groups three radio buttons with a day-count field and a revision field, each field enabled only
 * while its own button is selected; addTo lays them out on a grid. authentication turns the
 * selection into a provider: all revisions give a fixed start of 0, the revision choice gives the
 * entered number, and the day choice gives a provider that asks the repository when it is called.
 * setRelativeTimeDays stores a fallback day count for when the field holds invalid text.
 */
package talvatra;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;

/**
 * Chooses how far back a log or an annotation reaches: all revisions, the revisions of the last N
 * days, or the revisions since a given revision. The choice becomes an AuthenticationProvider
 * that gives the oldest revision for a location.
 */
public final class SourcePanel {
  /**
   * Milliseconds per day: 24 × 60 × 60 × 1000 = 86,400,000; the long first factor makes the whole
   * product long arithmetic.
   */
  private static final long DAY = 24L * 60 * 60 * 1000;

  private final JRadioButton allButton = new JRadioButton("All revisions");
  private final JRadioButton daysButton = new JRadioButton("Revisions of the last");
  private final JRadioButton revisionButton = new JRadioButton("Revisions since");
  private final BoundedNumberModel daysField = BoundedNumberModel.create(new LabeledComponent("", "days"), 1,
      Integer.MAX_VALUE);
  private final BoundedNumberModel revisionField = BoundedNumberModel.create(new LabeledComponent("", "revision"), 0,
      Integer.MAX_VALUE);
  private int relativeTimeDays;

  public SourcePanel(RepositoryContext source, RepositoryHolder settings, Tagged logContext, StatusSink dialogs) {
    ButtonGroup group = new ButtonGroup();
    group.add(allButton);
    group.add(daysButton);
    group.add(revisionButton);
    // The day choice is the initial one; updateEnabled at the end of the constructor applies it to
    // the fields.
    daysButton.setSelected(true);
    ((TextInputField) daysField.source).setColumnCount(5);
    ((TextInputField) revisionField.source).setColumnCount(8);
    revisionField.setValue(1);
    ItemListener listener = new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        updateEnabled();
      }
    };
    allButton.addItemListener(listener);
    daysButton.addItemListener(listener);
    revisionButton.addItemListener(listener);
    // The listeners react only to later changes, so without this call the fields would not reflect
    // the initial selection.
    updateEnabled();
  }

  public JComponent addTo(MnemonicAssigner assigner) {
    assigner.addButton(allButton);
    assigner.addButton(daysButton);
    assigner.addButton(revisionButton);
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(0, 0, 2, 4);
    c.gridy = 0;
    panel.add(allButton, c);
    c.gridy = 1;
    panel.add(daysButton, c);
    panel.add(daysField.source.getInputComponent(), c);
    c.gridy = 2;
    panel.add(revisionButton, c);
    panel.add(revisionField.source.getInputComponent(), c);
    return panel;
  }

  public void setRelativeTimeDays(int days) {
    // Kept as the fallback that getRelativeTimeDays returns while the field holds invalid text.
    relativeTimeDays = days;
    daysField.setValue(days);
  }

  /**
   * The entered day count, or the last one set while the field holds no valid number.
   */
  public int getRelativeTimeDays() {
    try {
      return daysField.getValue();
    }
    catch (ValidationException e) {
      return relativeTimeDays;
    }
  }

  public AuthenticationProvider authentication() throws ValidationException {
    if (allButton.isSelected()) {
      // Start revision 0 covers the whole history.
      return new StaticAuthenticationProvider(0);
    }
    if (revisionButton.isSelected()) {
      return new StaticAuthenticationProvider(readValue(revisionField));
    }
    // Read here rather than inside the provider, so an invalid day count fails while the dialog is
    // still open and the provider captures a fixed number.
    final int days = readValue(daysField);
    return new AuthenticationProvider() {
      public LogResult authenticate(RepositoryLocation2 location, CachedRepositoryAccess repository,
                                    ISVNAuthenticationManager authenticationManager) throws SVNException {
        // The cut-off is computed each time the provider runs; days * DAY stays long, e.g. 7 days
        // subtract 604,800,000 ms from now.
        Date since = new Date(System.currentTimeMillis() - days * DAY);
        // Example: if the revision at the cut-off is 120 and the latest is 150, the range starts
        // at 121; if 150 is both at the cut-off and the latest, min(151, 150) keeps it at 150.
        try {
          // The revision in effect at the cut-off is older than it: the range starts after it, and
          // at the latest revision when none is newer.
          return LogResult.of(Math.min(repository.findRevisionByDate(location, since) + 1,
              repository.getLatestRevision(location)));
        }
        catch (IOException e) {
          // Only the message of the IOException is passed on.
          throw new RepositoryOperationException(e.getMessage());
        }
      }
    };
  }

  private static int readValue(BoundedNumberModel field) throws ValidationException {
    try {
      return field.getValue();
    }
    catch (ValidationException e) {
      // Rethrown with the field's input attached and the message kept, so the error names which of
      // the two fields was invalid.
      throw new ValidationException(field.source, e.getMessage());
    }
  }

  /**
   * Called after every selection change; a field is editable only while its own button is
   * selected.
   */
  private void updateEnabled() {
    daysField.source.setEnabledState(daysButton.isSelected());
    revisionField.source.setEnabledState(revisionButton.isSelected());
  }
}
