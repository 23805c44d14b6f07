/*
 * Supplies the fixed English labels, tooltips and titles for the lock, unlock, lock-info and
 * needs-lock actions.
 */
package talvatra;

public final class LockStrings {
    public static String getScanRepositoryLabel() {
        return "Scan Repository";
    }

    public static String getScanRepositoryTooltip() {
        return "Refresh lock information from repository";
    }

    public static String getShowInfoLabel() {
        return "Show Info";
    }

    public static String getShowInfoTooltip() {
        return "Show detailled linformation on selected file's lock";
    }

    public static String getStateLabel() {
        return "State";
    }

    public static String getTokenIdLabel() {
        return "Token ID";
    }

    public static String getOwnerLabel() {
        return "Owner";
    }

    public static String getCreatedAtLabel() {
        return "Created At";
    }

    public static String getExpiresAtLabel() {
        return "Expires At";
    }

    public static String getCommentLabel() {
        return "Comment";
    }

    public static String getLockOnTitle(final String label) {
        // Example: "trunk/a.c" gives "Lock on trunk/a.c".
        return "Lock on " + label;
    }

    public static String getLockFilesLabel() {
        return "Lock Files";
    }

    public static String getStealLocksLabel() {
        // The warning is part of the label itself, so it is shown next to the steal option
        // wherever this label is used.
        return "Steal locks if necessary (might confuse locks of other users!)";
    }

    public static String getNoteLabel() {
        // Reuses the comment label so the note field and comment column always read the same.
        return getCommentLabel();
    }

    public static String getLockLabel() {
        // Decorated through UiStrings like the other action labels that open a dialog.
        return UiStrings.appendEllipsis("Lock");
    }

    public static String getLockTooltip() {
        return "Lock files in repository";
    }

    public static String getUnlockLabel() {
        return UiStrings.appendEllipsis("Unlock");
    }

    public static String getUnlockTooltip() {
        return "Unlock files in repository";
    }

    public static String getUnlockFilesLabel() {
        return "Unlock Files";
    }

    public static String getBreakLocksLabel() {
        // Like the steal label, it carries its own warning about other users' locks.
        return "Break locks (might confuse locks of other users!)";
    }

    public static String getNeedsLockToggleLabel() {
        // Built from the action name so the menu label and the action name stay in step.
        return UiStrings.appendEllipsis(getNeedsLockActionName());
    }

    public static String getNeedsLockTooltip() {
        return "Set/reset requirement for locking before changing a file";
    }

    public static String getNeedsLockActionName() {
        return "Change 'Needs Lock'";
    }

    public static String getNoLockingRequiredLabel() {
        return "No locking required";
    }

    public static String getLockingRequiredLabel() {
        // The parenthesis tells the user that requiring a lock means files update read-only.
        return "Locking required (read-only update)";
    }

    public static String getNeedsLockLabel() {
        return "Needs Lock";
    }
}
