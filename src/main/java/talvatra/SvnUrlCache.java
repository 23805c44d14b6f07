/*
 * Keeps a list of repository URLs persisted in a text file, one URL per line. The list is read
 * lazily on first use and then kept in memory, and adding a URL rewrites the whole file. Lookups
 * find the first stored URL in the same repository as a given URL and derive either a local cache
 * path or the URL of the cache root. Every public method is synchronized, which also covers the
 * unsynchronized load and save.
 */
package talvatra;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;

public final class SvnUrlCache {

       private final File file;
       private List urls;

       public SvnUrlCache(final File file) {
           this.file = file;
       }

       public synchronized List getUrls() throws IOException {
           load();

           // The unmodifiable view reflects later additions made through addUrl.
           return Collections.unmodifiableList(urls);
       }

       public synchronized void addUrl(final SVNURL url) throws IOException {
           load();

           // Duplicates are detected by URL equality and leave the file untouched.
           if (urls.contains(url)) return;

           urls.add(url);
           save();
       }

       private synchronized String relativePathOf(final SVNURL url) throws IOException {
           load();

           // The first matching URL in file order wins.
           for (Iterator it = urls.iterator(); it.hasNext();) {
               final SVNURL current = (SVNURL) it.next();

               if (SvnUrlUtils.isSameRepository(current, url)) {
                   return SvnUrlUtils.getRelativePath(current.getPath(), url.getPath());
               }
           }

           return null;
       }

       public synchronized String resolveUrlPath(final SVNURL url, final WorkingCopyControl control) throws IOException {
           final String relativePath = relativePathOf(url);
           // Null means no stored URL belongs to the same repository.
           if (relativePath == null) return null;

           return SVNPathUtil.append(control.getCachePath(), relativePath);
       }

       public synchronized SVNURL findCacheRootUrl(final SVNURL url, final WorkingCopyControl control) throws SVNException, IOException {
           load();

           for (Iterator it = urls.iterator(); it.hasNext();) {
               final SVNURL current = (SVNURL) it.next();

               if (SvnUrlUtils.isSameRepository(current, url)) {
                   String cachePath = control.getCachePath();
                   String repositoryPath = current.getPath();

                   // Each pass drops the last segment of both paths, so the repository path loses
                   // as many segments as the cache path has: cache path a/b and repository path
                   // /svn/x/a/b yield /svn/x.
                   while (!cachePath.equals("") && !cachePath.equals("/")) {
                       cachePath = SVNPathUtil.removeTail(cachePath);
                       repositoryPath = SVNPathUtil.removeTail(repositoryPath);
                   }

                   // The port comes from the given URL, while protocol, user info and host come
                   // from the stored one.
                   final int port = url.hasPort() ? url.getPort() : -1;
                   return SVNURL.create(current.getProtocol(), current.getUserInfo(), current.getHost(),
                           port, repositoryPath, false);
               }
           }

           // Reached when no stored URL shares the repository of the given URL.
           throw new SVNException(SVNErrorMessage.create(CacheErrorCode.CACHE_ERROR, "'" + url + "' is not beyond cache root."));
       }

       private void load() throws IOException {
           // Once loaded, the file is not read again, so later changes to it are not picked up.
           if (urls != null) return;

           urls = new ArrayList();
           // A missing file yields an empty list, and the first addUrl creates the file.
           if (!file.exists()) return;

           final BufferedReader reader = new BufferedReader(new FileReader(file));
           try {
               String line = reader.readLine();

               while (line != null) {
                   final SVNURL url;
                   try {
                       url = SVNURL.parseURIEncoded(line);
                   } catch (SVNException e) {
                       // One malformed line aborts the load. urls is cleared, so the next call
                       // reads the file again.
                       urls = null;
                       throw new IOException(e.getMessage());
                   }

                   urls.add(url);

                   line = reader.readLine();
               }

           } finally {
               reader.close();
           }
       }

       private void save() throws IOException {
           // The file is overwritten with every URL in list order.
           final PrintWriter writer = new PrintWriter(new FileWriter(file));
           try {
               for (Iterator it = urls.iterator(); it.hasNext();) {
                   final SVNURL current = (SVNURL) it.next();

                   writer.println(current);
               }

           } finally {
               writer.close();
           }
       }
   }
