/*
 * Routes commit notifications into a log tree and builds the commit context menu. renderValue
 * files each entry under one of two child nodes of the given node, chosen by action type.
 * renderText adds free-text entries under the warnings child. createPopupMenu puts the commit
 * command's items ahead of the shared MenuDecorator items.
 */
package talvatra;

import javax.swing.JPopupMenu;

public final class CommitActions implements ItemRenderer2, PopupMenuProvider3 {

    /**
     * Takes the position right after ChangeNotifier.files, so preparation entries come
     * directly after the commit-change entries.
     */
    private static final PathKey preparationState = new PathKey("Preparation", ChangeNotifier.files.index + 1, false, false);

    /**
     * Supplies the first section of the popup menu.
     */
    public final CommitEventTracker commitCommand;

    public CommitActions(ProjectContext context) {
        this.commitCommand = new CommitEventTracker(context);
    }

    public final String getTitle() {
        return "Commit";
    }

    public final void renderValue(LogNode node, ActionType type, RepositoryPath path, MergeStatus status) {
        PathKey key;
        LogNode parent;
        // The four COMMIT_* types go under ChangeNotifier.files; every other type goes under
        // preparationState.
        if (type == ActionType.COMMIT_ADDED
            || type == ActionType.COMMIT_DELETED
            || type == ActionType.COMMIT_MODIFIED
            || type == ActionType.COMMIT_REPLACED) {
            parent = node;
            key = ChangeNotifier.files;
        } else {
            parent = node;
            key = preparationState;
        }

        // The entry's text is the verb that ChangeNotifier.actionVerb gives for the type.
        LogNode child;
        (child = parent.getOrCreateChild(key)).addEntry(type, status, path, ChangeNotifier.actionVerb(type));
    }

    public final void renderText(LogNode node, ActionType type, RepositoryPath path, String text) {
        // Text entries always carry MergeStatus.NORMAL.
        node.getOrCreateChild(ChangeNotifier.warnings).addEntry(type, MergeStatus.NORMAL, path, text);
    }

    public final PopupMenuProvider3 getModel() {
        return this;
    }

    public final JPopupMenu createPopupMenu(CommandContext2 commandContext) {
        JPopupMenu menu = new JPopupMenu();
        commitCommand.populate(menu, commandContext);
        // The separator is added only if the commit command added items, so an empty first section
        // leaves no leading separator.
        if (menu.getSubElements().length > 0) {
            menu.addSeparator();
        }

        MenuDecorator.populate(menu, commandContext);
        return menu;
    }
}
