/*
 * Scores how similar each left file, which must be missing from disk, is to each right file, which
 * must exist. compareAll walks every left-right pair under a progress listener and a cancel token.
 * comparePair writes the BASE text of the missing file to a temporary file and compares it with
 * the existing file. Large or binary files score only as identical or not, while text files are
 * diffed line by line and scored by normalizedScore. Pairs that cannot be compared are left out of
 * the result set.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class FileSimilarity {
    /**
     * Compares each file of <code>movedFiles</code> with each file of
     * <code>deletedFiles</code> (both resolved against <code>baseDir</code>)
     * and returns the scored pairs of all comparable files.
     */
    public static Set compareAll(Collection movedFiles, Collection deletedFiles, WorkingCopyRoot baseDir,
                                 ReaderFactory readerFactory, ClientFactory clientFactory, ProgressListener2 progressListener,
                                 CancelToken cancelToken) throws SVNException, ProfileException {
        final ProgressCounter progressCounter = new ProgressCounter();
        // The counter registered with the cancel token is stepped once per pair.
        cancelToken.register(progressCounter);

        final Set result = new HashSet();

        final ProgressIterator2 leftPairs = new ProgressIterator2(movedFiles, progressListener);
        while (leftPairs.hasNext()) {
            final NodeLocator left = (NodeLocator) leftPairs.next();
            // The inner iterator is given leftPairs as its progress target, so its progress nests
            // inside the outer loop's progress.
            for (final ProgressIterator2 rightPairs = new ProgressIterator2(deletedFiles, leftPairs); rightPairs.hasNext(); ) {
                final ScoredPair similarity;
                // comparePair returns null for skipped pairs, and those are not added.
                if ((similarity = comparePair(left, (NodeLocator) rightPairs.next(), readerFactory, baseDir, clientFactory)) != null) {
                    result.add(similarity);
                }
                progressCounter.step();
            }
        }
        return result;
    }

    private static ScoredPair comparePair(NodeLocator _left, NodeLocator _right, ReaderFactory readerFactory, WorkingCopyRoot baseDir, ClientFactory clientFactory) throws SVNException {
        final File leftFile = baseDir.toFile(_left);
        final File rightFile = baseDir.toFile(_right);
        final SVNWCClient client = clientFactory.createWCClient(null);

        if (leftFile.exists()) {
            // do not compare existing files
            return null;
        }
        if (!rightFile.isFile()) {
            // only compare against existing files
            return null;
        }

        // The existing file's type is detected from its content, and the missing file's type comes
        // from its working svn:mime-type property. If either type is binary, the pair is compared
        // byte for byte.
        final String defaultExt = SVNFileUtil.detectMimeType(rightFile, null);
        final SVNPropertyData propertyData = client.doGetProperty(leftFile, SVNProperty.MIME_TYPE, SVNRevision.WORKING, SVNRevision.WORKING);
        final String mimeType = propertyData != null ? SVNPropertyValue.getPropertyAsString(propertyData.getValue()) : null;

        final double score;
        try {
            // The missing file's BASE text is written to a temporary file, which the finally block
            // deletes even when the comparison fails.
            final File base = TempDirectory.createTempFile("smartMove", "", leftFile.getName());
            try {
                final FileOutputStream revisionStream = new FileOutputStream(base);
                try {
                    client.doGetFileContents(leftFile, SVNRevision.BASE, SVNRevision.BASE, false, revisionStream);
                } finally {
                    revisionStream.close();
                }

                // Files over 500000 bytes, and binary files, are scored by exact equality: 0.9999
                // if identical and 0 otherwise. They never reach the diff.
                if (base.length() > 500000 || rightFile.length() > 500000 ||
                        SVNProperty.isBinaryMimeType(defaultExt) || SVNProperty.isBinaryMimeType(mimeType)) {
                    final boolean contentIdentical;
                    score = (contentIdentical = FileUtil.haveSameContent(base, rightFile)) ? 0.9999d : 0d;
                } else {
                    score = compareFiles(base, rightFile, readerFactory);
                }
            } finally {
                base.delete();
            }
        } catch (IOException e) {
            // IO failures are rethrown as RepositoryOperationException.
            throw new RepositoryOperationException(e);
        }
        return new ScoredPair(_left, _right, score);
    }

    private static double compareFiles(File file1, File file2, ReaderFactory readerFactory) throws SVNException, IOException {
        final InputStream in1 = new FileInputStream(file1);
        try {
            final InputStream in2 = new FileInputStream(file2);
            try {
                return compareStreams(in1, in2, readerFactory);
            } finally {
                in2.close();
            }
        } finally {
            in1.close();
        }
    }

    /**
     * Diffs the two token lists and turns the segment list into an unmatched count for each side.
     * Every segment adds at least one to both counts. The higher of the two normalized scores is
     * returned.
     */
    private static double compareStreams(InputStream stream1, InputStream stream2, ReaderFactory readerFactory) throws IOException {
        final List tokens1 = readTokens(stream1, readerFactory);
        final List tokens2 = readTokens(stream2, readerFactory);

        final DiffModel diffModel = new DiffModel();

        final NoOpListener noOpListener = new NoOpListener();
        diffModel.setData((String[]) tokens1.toArray(new String[tokens1.size()]), (String[]) tokens2.toArray(new String[tokens2.size()]), noOpListener);

        final TextDiffSequence forSegments;
        try {
            forSegments = new TextDiffSequence(diffModel, noOpListener);
        } catch (AbortedException e) {
            throw new IOException(e.getMessage());
        }

        final IndexMapper splitBySegments = new IndexMapper(forSegments, new FlagHolder(true), noOpListener);
        final ChangeMarker forSegments2 = new ChangeMarker(splitBySegments, splitBySegments);

        final List segments;
        try {
            segments = forSegments2.buildList();
        } catch (AbortedException e) {
            throw new IOException(e.getMessage());
        }

        int unmatchedCount1 = 0;
        int unmatchedCount2 = 0;
        for (final Iterator iterator = segments.iterator(); iterator.hasNext(); ) {
            final ChangeBlock segment;
            unmatchedCount1 += Math.max(1, (segment = (ChangeBlock) iterator.next()).leftCount());
            unmatchedCount2 += Math.max(1, segment.rightCount());
        }

        return Math.max(normalizedScore(tokens1, unmatchedCount1), normalizedScore(tokens2, unmatchedCount2));
    }

    private static double normalizedScore(List tokens, int unmatchedCount) {
        // base is 1 - 1/log1.5(n), so the unmatched ratio costs less in larger files. Example: 100
        // tokens give log1.5(100) ≈ 11.36 and base ≈ 0.912. With 10 unmatched, the ratio 0.1 /
        // 0.912 ≈ 0.110 gives a score ≈ 0.890. With one token base is 0, the 0.001 floor caps the
        // penalty, and the score is 0. Results stay between 0 and 0.99999.
        final double base = 1d - 1d / Math.max(1d, Math.log(tokens.size()) / Math.log(1.5d));
        return 1d - 0.00001d - Math.min(1d - 0.00001d, Math.max(0d, (double) unmatchedCount / Math.max(1, tokens.size())) / Math.max(0.001d, base));
    }

    private static List readTokens(InputStream stream, ReaderFactory readerFactory) throws IOException {
        final List lines = new LineCollector().readLines2(readerFactory.createReader(stream));
        final List result = new ArrayList();
        for (final Iterator iterator = lines.iterator(); iterator.hasNext(); ) {
            final String normalized;
            // Lines are whitespace-normalized and blank ones are dropped, so blank lines do not
            // affect the score. The kept token is the normalized text, untrimmed.
            if ((normalized = TextDiffModel.normalizeWhitespace((String) iterator.next())).trim().length() == 0) {
                continue;
            }
            result.add(normalized);
        }
        return result;
    }
}
