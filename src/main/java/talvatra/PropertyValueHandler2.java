/*
 * Collects the value of one Subversion property across files handled one at a time, to tell
 * whether they all share one value. handleProperty for a file stores that file's value as a
 * string, and the URL and revision callbacks are ignored. After each file, isChanged takes that
 * value and compares it to the one kept so far.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNPropertyHandler;
import org.tmatesoft.svn.core.wc.SVNPropertyData;

public final class PropertyValueHandler2 implements ISVNPropertyHandler {
  public String value;
  private String latestValue;

  public final void handleProperty(File path, SVNPropertyData property) {
    this.latestValue = SVNPropertyValue.getPropertyAsString(property.getValue());
  }

  public final void handleProperty(SVNURL url, SVNPropertyData property) {
  }

  public final void handleProperty(long revision, SVNPropertyData property) {
  }

  public final boolean isChanged() {
    // Each file's value is taken once; a file without the property counts as "As is".
    String latestValue = this.latestValue != null ? this.latestValue : "As is";
    this.latestValue = null;

    // For example, with files giving "LF", "LF", "CR": the first call keeps "LF" and returns true,
    // the second matches and returns true, and the third clears the kept value and returns false.
    // A fourth file with "CR" would then become the kept value and return true.
    if (Comparisons.equalsNullSafe(this.value, latestValue)) {
      return true;
    } else if (this.value != null) {
      this.value = null;
      return false;
    } else {
      this.value = latestValue;
      return true;
    }
  }
}
