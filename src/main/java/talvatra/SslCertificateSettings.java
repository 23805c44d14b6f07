/*
 * Persisted SSL settings: a client certificate file, its stored password, a fingerprint and an
 * accepted flag. writeTo and readFrom handle the four values under fixed keys. The password
 * credential comes from the password store, either when loaded or when first requested.
 */
package talvatra;

import java.io.File;

public final class SslCertificateSettings implements Persistable {

	private final PasswordStore settingsFactory;

	public File clientCertificate;
	private StoredCredential clientCertificatePassword;
	public Fingerprint fingerprint;
	/**
	 * A Boolean rather than a boolean, so null stays distinct from true and false through writeTo
	 * and readFrom.
	 */
	public Boolean accepted;

	public SslCertificateSettings(PasswordStore settingsFactory) {
		this.settingsFactory = settingsFactory;
	}

	public final StoredCredential getClientCertificatePassword() {
		// The first call adds a new entry to the store, so calling this getter can change the
		// store. writeTo saves the field as it is, which may still be null.
		if (this.clientCertificatePassword == null)
			this.clientCertificatePassword = settingsFactory.addEntry();
		return this.clientCertificatePassword;
	}

	public final void setAccepted(boolean accepted) {
		this.accepted = new Boolean(accepted);
	}

	// Persistable

	public final void writeTo(PropertySetter2 c) throws AppException {
		PropertyAccess.setFile(c, "clientCertificate", this.clientCertificate);
		StoredCredential.saveCredential(c, "clientCertificatePassword", this.clientCertificatePassword);
		Fingerprint.write(this.fingerprint, c, "fingerprint");
		c.setBooleanObject("accepted", this.accepted);
	}

	public final void readFrom(TypedPropertyStore c) throws AppException {
		// clientCertificate and accepted pass their current values as fallbacks. The credential
		// and the fingerprint are taken only from c.
		this.clientCertificate = PropertyAccess.getFile(c, "clientCertificate", this.clientCertificate);
		this.clientCertificatePassword = StoredCredential.loadCredential(c, "clientCertificatePassword",
		                                                                 this.settingsFactory);
		this.fingerprint = Fingerprint.read(c, "fingerprint");
		this.accepted = c.readBooleanOrNull("accepted", this.accepted);
	}
}
