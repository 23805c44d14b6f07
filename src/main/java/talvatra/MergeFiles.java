/*
 * Immutable bundle of the three files in a merge and their display labels, plus a base file. The
 * constructor asserts that all three files and all three labels are non-null. baseFile is not
 * checked and may be null. ConflictMergeSettings builds its external-solver arguments from the
 * left, right and merged paths.
 */
package talvatra;

import java.io.File;

public final class MergeFiles {
  public final File leftFile;
  public final String leftLabel;
  public final File rightFile;
  public final String rightLabel;
  public final File mergedFile;
  public final String mergedLabel;
  public final File baseFile;

  public MergeFiles(File leftFile, String leftLabel, File rightFile, String rightLabel, File mergedFile, String mergedLabel, File baseFile) {
    Assertions2.notNull(leftFile);
    Assertions2.notNull(leftLabel);
    Assertions2.notNull(rightFile);
    Assertions2.notNull(rightLabel);
    Assertions2.notNull(mergedFile);
    Assertions2.notNull(mergedLabel);

    this.leftFile = leftFile;
    this.leftLabel = leftLabel;
    this.rightFile = rightFile;
    this.rightLabel = rightLabel;
    this.mergedFile = mergedFile;
    this.mergedLabel = mergedLabel;
    this.baseFile = baseFile;
  }
}
