/*
 * Subclasses list entries through listEntries. The static collectFiles walks a directory tree
 * depth-first and adds each regular file to the list; directories are descended into but not
 * added. When listFiles returns null (not a directory, or an I/O error), nothing is added.
 */
package talvatra;

import java.io.File;
import java.util.List;

public abstract class FileCollector2 {

	public abstract List listEntries(boolean firstLevelOnly, boolean useDirObjects);

	public static void collectFiles(File dir, List modelList) {
		File[] fileArr = dir.listFiles();
		if (fileArr == null)
			return;

		for (int i = 0; i < fileArr.length; i++) {
			File fileObj = fileArr[i];
			if (fileObj.isFile())
				modelList.add(fileObj);
			else if (fileObj.isDirectory())
				collectFiles(fileObj, modelList);
		}

	}

}
