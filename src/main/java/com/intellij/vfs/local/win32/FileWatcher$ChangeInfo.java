package com.intellij.vfs.local.win32;

/**
 * Immutable pair of change type and file path, as returned by waitForChange().
 */
public final class FileWatcher$ChangeInfo {
  public final int myChangeType;
  public final String myFilePath;

  public FileWatcher$ChangeInfo(final int changeType, final String filepath) {
    myChangeType = changeType;
    myFilePath = filepath;
  }

  public final int getChangeType() {
    return myChangeType;
  }

  public final String getFilePath() {
    return myFilePath;
  }
}
