package talvatra;

public final class AddBranchAction
extends CreateTagAction {
    public AddBranchAction(HostFrame target, ProjectStateChecker targetContext) {
        super(target, targetContext);
        this.setName(BranchStrings.getAddBranchName());
        this.setIcon(Icons.getRevertIcon());
        this.setDescription(BranchStrings.getAddBranchDescription());
    }

    public final void execute(HostFrame target, RepoPath displayString) {
        StatusPanel panel = new StatusPanel(BranchStrings.getAddBranchTitle(), target, true);
        // Nothing runs when the user cancels the panel.
        if (!target.getUiHandler().accept(panel)) {
            return;
        }
        BackgroundTask task = panel.createTask(displayString);
        OperationTask.start(target.getDocument(), task, ChangeNotifier.createDefault("Add Branch"));
    }
}
