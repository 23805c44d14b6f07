/*
 * Action that fills a text area with the author found for the provider's current root; a null
 * author leaves the field as it is.
 */
package talvatra;

public final class TextInputAction extends BaseAction {
    private final TextAreaField textField;
    private final RevisionResolver sessionController;
    private final NodeProvider userModel;
    private final NodeSourceAdapter contextModel;

    public TextInputAction(final TextAreaField field, final NodeProvider userModel, final RepositoryHolder repositoryHolder,
                           final Tagged viewController, final StatusSink statusSink) {
        textField = field;
        this.userModel = userModel;
        contextModel = new NodeSourceAdapter(userModel);

        sessionController = RevisionResolver.create(contextModel, repositoryHolder, viewController, statusSink);

        setName(CommitLabels.getFromLogLabel());
    }

    public final void perform2() {
        // The resolver was built around this adapter, so the adapter's revision is set to the
        // current root before the author is requested.
        contextModel.revision = userModel.getRoot();

        final String realAuthor = sessionController.getAuthor();
        if (realAuthor != null) {
            textField.setText2(realAuthor);
        }
    }
}
