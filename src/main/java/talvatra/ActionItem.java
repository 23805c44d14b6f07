/*
 * Menu action that opens the profiles and proxies dialog for the profile selected in the host's
 * current document. It follows a shared lock and stays disabled while profile settings are locked.
 */
package talvatra;

public final class ActionItem extends BaseAction implements BooleanListener {
    private final HostFrame repository;

    public ActionItem(HostFrame repository) {
        Assertions2.notNull(repository);
        this.repository = repository;
        this.setName(RepositoryProfileStrings.getManageProfilesTitle());
        this.setDescription(RepositoryProfileStrings.getProfilesDescription());
        // The action registers as a listener before it reads isLocked, so a lock change that
        // arrives afterwards still reaches onStateChanged.
        CountedLock locks = RepositoryProfiles.getInstance().listeners;
        locks.addListener(this);
        this.setEnabled(!locks.isLocked());
    }

    public final void perform2() {
        ProfilesProxiesDialog.showDialog(this.repository.getDocument().getLogContext(), this.selectedTarget(), this.repository.getUiHandler());
    }

    public final void onStateChanged(boolean locked) {
        this.setEnabled(!locked);
    }

    /**
     * Returns null when there is no document or the document has no context; perform2 then passes
     * a null target to the dialog.
     */
    private Editable2 selectedTarget() {
        ProjectContext document = this.repository.getDocument();
        if (document == null || document.getContext() == null) {
            return null;
        }
        return RepositoryLookup.lookupProfile(document.getContext());
    }
}
