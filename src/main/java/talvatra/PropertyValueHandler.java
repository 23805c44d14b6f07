package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNPropertyHandler;
import org.tmatesoft.svn.core.wc.SVNPropertyData;

public final class PropertyValueHandler implements ISVNPropertyHandler
{
	private MimeProperty firstValue;
	private boolean firstSeen;
	public MimeProperty commonValue;

	private String value;


	public PropertyValueHandler()
	{
		// EMPTY
	}

	/**
	 * Only the path callback records a value, and each call overwrites the previous one.
	 */
	public void handleProperty(File path, SVNPropertyData property) // Java-contract
	{
		this.value = SVNPropertyValue.getPropertyAsString(property.getValue());
	}

	public void handleProperty(SVNURL url, SVNPropertyData property) // Java-contract
	{
		// EMPTY
	}

	public void handleProperty(long revision, SVNPropertyData property) // Java-contract
	{
		// EMPTY
	}

	/**
	 * Compares the last recorded value with the first one seen, which may be null; once they
	 * differ, commonValue is cleared.
	 */
	public boolean isConsistent()
	{
		MimeProperty currentValue = MimeProperty.fromValue(this.value);
		// Each file's value is taken once, so a file without the property reads as null.
		this.value = null;

		if (!this.firstSeen) {
			this.firstSeen = true;
			this.firstValue = this.commonValue =  currentValue;
		}
		else {
			if (this.firstValue != currentValue) {
				this.commonValue = null;

				return false;
			}
		}

		return true;
	}
}
