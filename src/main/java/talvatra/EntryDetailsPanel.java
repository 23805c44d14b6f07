/*
 * Shows a read-only summary of one path's lock: its state, token, owner, creation and expiry
 * dates, whether the path needs a lock, and the lock comment. The constructor fills every field;
 * when no LockInfo is given, each lock-specific field receives null. createComponent arranges the
 * fields in a grid of label and field columns.
 */
package talvatra;

import java.util.Date;

import javax.swing.JComponent;

public final class EntryDetailsPanel extends AbstractDialogPanel
{
  private final LabelField nameField = LabelField.create(LockStrings.getStateLabel());
  private final LabelField pathField = LabelField.create(LockStrings.getTokenIdLabel());
  private final LabelField authorField = LabelField.create(LockStrings.getOwnerLabel());
  private final LabelField dateField = LabelField.create(LockStrings.getCreatedAtLabel());
  private final LabelField timeField = LabelField.create(LockStrings.getExpiresAtLabel());
  private final LabelField hasChangesField = LabelField.create(LockStrings.getNeedsLockLabel());
  private final TextAreaField messageField = TextDialogFactory.create(LockStrings.getCommentLabel());

  public EntryDetailsPanel(String path, LockStatus lockStatus, LockInfo lockInfo, boolean needsLock)
  {
    super();
    this.title = LockStrings.getLockOnTitle(path);
    this.nameField.setLabelText(lockStatus.description);
    this.pathField.setLabelText(lockInfo != null ? lockInfo.lockToken : null);
    this.authorField.setLabelText(lockInfo != null ? lockInfo.owner : null);
    this.dateField.setLabelText(lockInfo != null ? formatDate(lockInfo.creationDate) : null);
    this.timeField.setLabelText(lockInfo != null ? formatDate(lockInfo.expirationDate) : null);
    this.hasChangesField.setLabelText(needsLock ? "Yes" : "No");
    this.messageField.setText(lockInfo != null ? lockInfo.comment : null);
    // The comment area only displays text; the user can't edit it.
    this.messageField.setEditable(false);
  }

  public final JComponent createComponent()
  {
    LayoutBuilder builder = new LayoutBuilder();
    // Label, gap and field columns; seven field rows with gaps, the comment row and its fill row.
    builder.addColumnStart();
    builder.addColumnSpacing();
    builder.addColumn();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow(30);
    builder.addRow();
    // Field rows take the even indexes 0 to 10, because each odd index is a spacing row added
    // between them. The comment goes at index 12, the row added with 30.
    builder.placeAt(this.nameField,0,0);
    builder.placeAt(this.pathField,2,0);
    builder.placeAt(this.authorField,4,0);
    builder.placeAt(this.dateField,6,0);
    builder.placeAt(this.timeField,8,0);
    builder.placeAt(this.hasChangesField,10,0);
    builder.placeSpan(this.messageField,12,0,2,1);
    return builder.result;
  }

  /**
   * Formats the date with the date format from the application settings; a null date is passed
   * through as null.
   */
  private static String formatDate(Date date)
  {
    if(date == null)
      return null;

    AppSettings settings = AppSettings.getInstance();
    return settings.getDateFormat().getDateFormat().format(date);
  }
}
