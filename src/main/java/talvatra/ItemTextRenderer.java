/*
 * Renders an authentication entry as the text shown under the password label. Credentials yield
 * the cached password and SshUrlSettings the name of the authentication model, each only when a
 * user or login name is set; any other type gives null.
 */
package talvatra;

public final class ItemTextRenderer extends BaseComparator {
    public ItemTextRenderer() {
        super(RepositoryProfileStrings.getPasswordLabel());
    }

    private static String textOf(Editable2 authData) {
        if (authData instanceof Credentials) {
            Credentials legacyAuthData = (Credentials) authData;
            return (legacyAuthData.username == null ? null : legacyAuthData.getPasswordCache().password);
        }
        if (authData instanceof SshUrlSettings) {
            SshUrlSettings sshAuthData = (SshUrlSettings) authData;
            LoginCredentials console = sshAuthData.getConnector();
            return (console.loginName == null ? null : console.getAuthentication().getModel().getName());
        }
        return null;
    }

    /**
     * Items must be Editable2 instances; anything else fails the cast.
     */
    public final String textOf(Object item) {
        return textOf((Editable2) item);
    }
}
