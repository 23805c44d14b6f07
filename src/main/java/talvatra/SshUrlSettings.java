/*
 * Settings for an svn+ssh repository location, with an optional user name in the URL, persisting
 * the extra fields alongside those of Editable2. The connector credentials are created lazily and
 * supply the login name used in the URL.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class SshUrlSettings
	extends Editable2
{
	private LoginCredentials connector;

	public String sshUserName;
	public boolean addUserNameToUrl;


	public SshUrlSettings(PasswordStore store)
	{
		super(store);
	}

	public SshUrlSettings(PasswordStore store, String host, String path, Integer port, boolean addUserNameToUrl)
	{
		super(store, host, path, port);
		this.addUserNameToUrl = addUserNameToUrl;
	}

	public RepositoryLocation2 getLocation()
		throws SVNException
	{
		// The URL user comes from the connector's loginName, not from sshUserName; when
		// addUserNameToUrl is false, the URL has no user.
		String userName = this.addUserNameToUrl ? this.getConnector().loginName : null;

		return RepositoryLocation2.create("svn+ssh", userName, this.host, this.port, this.path);
	}

	public LoginCredentials getConnector()
	{
		if (this.connector == null) {
			this.connector = new LoginCredentials(this.store);
		}

        return this.connector;
	}

	public void writeTo(PropertySetter2 setter)
		throws AppException
	{
		super.writeTo(setter);

		// The field stays null until getConnector is first called and is written as it stands;
		// these keys must match the ones read in readFrom.
		setter.setObject("connector", this.connector, Keys.CONNECTOR_DEFAULT);
		setter.setStringValue("svnUserName", this.sshUserName);
		setter.setBooleanValue("addSshUsernameToURL", this.addUserNameToUrl);
	}

	public void readFrom(TypedPropertyStore store)
		throws AppException
	{
		super.readFrom(store);

		this.connector = (LoginCredentials) store.readObjectOrDefault("connector", this.connector, Keys.CONNECTOR_DEFAULT);

		this.sshUserName = store.readStringOrDefault("svnUserName", this.sshUserName);
		this.addUserNameToUrl = store.readBooleanOrDefault("addSshUsernameToURL", this.addUserNameToUrl);
	}
}
