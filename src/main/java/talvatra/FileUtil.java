package talvatra;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File and file name helpers. Names are compared as the platform's file system does: without
 * case where java.io.File ignores it.
 */
public final class FileUtil {

  private static final boolean caseInsensitive = new File("a").equals(new File("A"));

  private FileUtil() {
  }

  public static String normalizeFileName(String name) {
    return caseInsensitive ? name.toLowerCase() : name;
  }

  public static boolean fileNamesEqual(String name1, String name2) {
    return normalizeFileName(name1).equals(normalizeFileName(name2));
  }

  public static int compareFileNames(String name1, String name2) {
    return normalizeFileName(name1).compareTo(normalizeFileName(name2));
  }

  public static String appendSeparator(String path) {
    return path.endsWith(File.separator) || path.endsWith("/") ? path : path + File.separator;
  }

  public static String removeTrailingSeparator(String path) {
    while (path.length() > 1 && (path.endsWith(File.separator) || path.endsWith("/"))) {
      path = path.substring(0, path.length() - 1);
    }
    return path;
  }

  public static String getDefaultEncoding() {
    return Charset.defaultCharset().name();
  }

  public static boolean isHiddenFile(File file) {
    return file.isHidden();
  }

  /**
   * The children of a directory; empty if it is no directory or cannot be read.
   */
  public static List listFiles(File dir) {
    final File[] files = dir.listFiles();
    return files != null ? new ArrayList(Arrays.asList(files)) : new ArrayList();
  }

  /**
   * The children of a directory whose names match a pattern with the wildcards '*' and '?'.
   */
  public static List listMatchingFiles(File dir, String pattern) {
    final StringBuffer regex = new StringBuffer();
    for (int i = 0; i < pattern.length(); i++) {
      final char ch = pattern.charAt(i);
      if (ch == '*') {
        regex.append(".*");
      } else if (ch == '?') {
        regex.append('.');
      } else {
        regex.append(java.util.regex.Pattern.quote(normalizeFileName(String.valueOf(ch))));
      }
    }
    final List result = new ArrayList();
    final List files = listFiles(dir);
    for (int i = 0; i < files.size(); i++) {
      final File file = (File) files.get(i);
      if (normalizeFileName(file.getName()).matches(regex.toString())) {
        result.add(file);
      }
    }
    return result;
  }

  /**
   * Deletes a file or a directory with all its contents. Returns whether it is gone.
   */
  public static boolean deleteRecursively(File file) {
    if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
      final List children = listFiles(file);
      for (int i = 0; i < children.size(); i++) {
        deleteRecursively((File) children.get(i));
      }
    }
    return file.delete() || !file.exists();
  }

  public static void ensureDirectory(File dir) throws IOException {
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("Could not create directory " + dir);
    }
  }

  /**
   * Creates a new empty directory in the system's temp directory.
   */
  public static File createTempDirectory(String prefix, String suffix) throws IOException {
    return createWipedTempDirectory(prefix, suffix, null);
  }

  /**
   * Creates a new empty directory in baseDir (the system's temp directory if null).
   */
  public static File createWipedTempDirectory(String prefix, String suffix, File baseDir) throws IOException {
    final File file = File.createTempFile(prefix, suffix, baseDir);
    if (!file.delete() || !file.mkdir()) {
      throw new IOException("Could not create directory " + file);
    }
    return file;
  }

  public static void copyStream(InputStream in, OutputStream out) throws IOException {
    final byte[] buffer = new byte[8192];
    int count;
    while ((count = in.read(buffer)) > 0) {
      out.write(buffer, 0, count);
    }
  }

  /**
   * Copies what the URL names into the file.
   */
  public static void downloadFile(URL url, File file) throws IOException {
    final InputStream in = url.openStream();
    try {
      final OutputStream out = new FileOutputStream(file);
      try {
        copyStream(in, out);
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }

  public static boolean haveSameContent(File file1, File file2) throws IOException {
    if (file1.length() != file2.length()) {
      return false;
    }
    final InputStream in1 = new BufferedInputStream(new FileInputStream(file1));
    try {
      final InputStream in2 = new BufferedInputStream(new FileInputStream(file2));
      try {
        int b;
        do {
          b = in1.read();
          if (b != in2.read()) {
            return false;
          }
        } while (b != -1);
        return true;
      } finally {
        in2.close();
      }
    } finally {
      in1.close();
    }
  }
}
