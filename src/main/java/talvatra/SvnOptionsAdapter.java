package talvatra;

import java.io.File;
import java.util.Map;

import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * SVNKit options of a working copy. The Subversion configuration directory is read but never
 * written; the working-copy settings copied in through the fields and setters take precedence.
 */
public final class SvnOptionsAdapter extends DefaultSVNOptions {
  public boolean useCommitTimes;
  public boolean useAutoProperties;
  /**
   * The id of the line ending set as svn:eol-style on added files that are not binary ("native",
   * "lf", "cr" or "crlf"); "as-is" or null sets none.
   */
  public String eolStyle;
  /**
   * Which added files get svn:needs-lock; null sets it on none.
   */
  public FileType needsLockMode;
  public Object keywordsSource;
  private boolean useClientIgnores = true;
  private PatternList2 ignorePatterns;
  private PatternList2 binaryExtensions;

  public static SvnOptionsAdapter create() {
    return new SvnOptionsAdapter();
  }

  private SvnOptionsAdapter() {
    super(SVNWCUtil.getDefaultConfigurationDirectory(), true);
  }

  public boolean isUseCommitTimes() {
    return useCommitTimes;
  }

  public boolean isUseAutoProperties() {
    return useAutoProperties;
  }

  /**
   * With useClientIgnores the command line client's global ignores apply; otherwise the given
   * patterns, or none when they are null.
   */
  public void setIgnoreSource(boolean useClientIgnores, PatternList2 patterns) {
    this.useClientIgnores = useClientIgnores;
    this.ignorePatterns = patterns;
  }

  public void setIgnoredExtensions(PatternList2 binaryExtensions) {
    this.binaryExtensions = binaryExtensions;
  }

  public String[] getIgnorePatterns() {
    if (useClientIgnores) {
      return super.getIgnorePatterns();
    }
    return ignorePatterns == null ? new String[0] : (String[]) ignorePatterns.patterns.toArray(new String[0]);
  }

  public Map applyAutoProperties(File file, Map target) {
    target = super.applyAutoProperties(file, target);
    boolean binary = binaryExtensions != null && binaryExtensions.accepts(file.getName());
    if (eolStyle != null && !eolStyle.equals("as-is") && !binary && !target.containsKey(SVNProperty.EOL_STYLE)) {
      target.put(SVNProperty.EOL_STYLE, eolStyle.equals("native") ? eolStyle : eolStyle.toUpperCase());
    }
    if (needsLockMode != null && needsLockMode.appliesTo(binary) && !target.containsKey(SVNProperty.NEEDS_LOCK)) {
      target.put(SVNProperty.NEEDS_LOCK, "*");
    }
    return target;
  }
}
