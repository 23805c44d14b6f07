/*
 * Persistable holder for a login name, an authentication model and an accepted flag, tied to one
 * PasswordStore.
 */
package talvatra;

public final class LoginCredentials implements Persistable {

    public final PasswordStore store;
    public String loginName;
    public ModelProvider authentication;
    /**
     * Null until setAccepted or readFrom sets it, so "not set" stays distinct from false.
     */
    public Boolean accepted;

    public LoginCredentials(PasswordStore store) {
        this.store = store;
    }

    public final ModelProvider getAuthentication() {
        // Created on first request as PasswordCredentials backed by the store.
        if (this.authentication == null) {
            this.authentication = new PasswordCredentials(this.store);
        }

        return this.authentication;
    }

    public final void setAccepted(boolean value) {
        this.accepted = new Boolean(value);
    }

    public final void writeTo(PropertySetter2 writer) throws AppException {
        writer.setStringValue("loginName", this.loginName);
        // Writes the field directly, so null is written if getAuthentication was never called.
        writer.setObject("authentication", this.authentication, Keys.PERSISTENCE_CONTEXT);
        writer.setBooleanObject("accepted", this.accepted);
    }

    public final void readFrom(TypedPropertyStore reader) throws AppException {
        // The current field values are passed as the defaults for each read.
        this.loginName = reader.readStringOrDefault("loginName", this.loginName);
        this.authentication = (ModelProvider)reader.readObjectOrDefault(
            "authentication", this.authentication, Keys.PERSISTENCE_CONTEXT);
        this.accepted = reader.readBooleanOrNull("accepted", this.accepted);
    }
}
