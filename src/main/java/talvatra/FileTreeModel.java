/*
 * A tree model of directories only, which loads each folder's subfolders lazily. It starts from
 * the file system roots or, on a system with a single root, from that root's contents. setFilter
 * hooks the tree so that expanding a node first reloads its children and then scrolls them into
 * view. selectFile walks a path down from the root, loading every level, and selects the deepest
 * folder that exists. updateDepth counts programmatic selections so the expansion listeners stay
 * quiet during them. refreshTree rescans loaded folders through a TreeEventDispatcher and restores
 * the previous selection.
 */
package talvatra;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreePath;

public final class FileTreeModel extends TreeNodeModel {
	// nesting depth of programmatic selection changes; scrolling is suppressed while > 0
	private transient int updateDepth;
	public boolean showHiddenFiles;

	public static FileTreeModel create() {
		FileTreeNode root = FileTreeNode.createRoot();
		return new FileTreeModel(root);
	}

	private FileTreeModel(FileTreeNode root) {
		super(root);
		List list = childNodesOf(null);
		root.setChildren(list);
	}

	/**
	 * A node whose children were never loaded is reported as non-leaf so the tree shows an expand
	 * handle; an empty folder becomes a leaf only after loading.
	 */
	public boolean isLeaf(Object obj) {
		FileTreeNode fileTreeNode = (FileTreeNode)obj;
		if (fileTreeNode.childrenLoaded && super.isLeaf(obj))
			return true;

		return false;
	}

	/**
	 * Linear scan using FileUtil's name equality; returns null when no child matches.
	 */
	private static FileTreeNode findChild(FileTreeNode directory, String name) {
		List children = directory.getChildren();
		Iterator node = children.iterator();
		while (node.hasNext()) {
			FileTreeNode child = (FileTreeNode)node.next();
			if (FileUtil.fileNamesEqual(child.name, name))
				return child;
		}

		return null;
	}

	public void setFilter(final SelectionContext2 tree) {
		super.setFilter(tree);
		// Will-expand loads the node's children before the tree shows them, and expanded then
		// scrolls the node and its children into view. Both handlers skip their work while a
		// programmatic selection is in progress.
		tree.addTreeWillExpandListener(new TreeWillExpandListener() {
			public void treeWillExpand(TreeExpansionEvent e) {
				TreePath treePath = e.getPath();
				FileTreeNode node = (FileTreeNode)treePath.getLastPathComponent();
				handleWillExpand(FileTreeModel.this, node);
			}//end of method treeWillExpand()

			public void treeWillCollapse(TreeExpansionEvent e) {
			}
		});
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent e) {
				TreePath treePath = e.getPath();
				FileTreeNode node = (FileTreeNode)treePath.getLastPathComponent();
				handleExpanded(FileTreeModel.this, node);
			}

			public void treeCollapsed(TreeExpansionEvent e) {
			}
		});
	}

	/**
	 * Does nothing if the flag is unchanged; otherwise rebuilds so hidden folders appear or
	 * vanish.
	 */
	public void setShowHiddenFiles(boolean showHiddenFiles) {
		if (this.showHiddenFiles == showHiddenFiles)
			return;

		this.showHiddenFiles = showHiddenFiles;
		refreshTree();
	}

	public void selectFile(File file) {
		selectPath(file, true);
	}

	/**
	 * Childless nodes are flagged unloaded before the dispatcher runs. As a result childrenOf
	 * reports nothing for them and they show an expand handle again, while loaded folders have
	 * their listings fetched again through FileTreeOperations.
	 */
	public void refreshTree() {
		FileTreeNode fileTreeNode = (FileTreeNode)TreeSelections.getSingleSelection(nodeFilter);
		boolean expanded = fileTreeNode != null && nodeFilter.isExpanded(fileTreeNode.getPath());
		FileTreeNode treeIterator = (FileTreeNode)super.root;
		Iterator treeEventDispatcher = new TreeIterator(treeIterator);
		while (treeEventDispatcher.hasNext()) {
			FileTreeNode tn = (FileTreeNode)treeEventDispatcher.next();
			if (tn.getChildCount() == 0)
				tn.childrenLoaded = false;
		}
		TreeEventDispatcher treeEventDispatcher2 = new TreeEventDispatcher(this, new FileTreeOperations(), DepthMode.NEVER);
		treeEventDispatcher2.process(super.root);
		// Reselection expands the node again only if it was expanded before.
		if (fileTreeNode != null)
			selectPath(fileTreeNode.file, expanded);
	}

	/**
	 * A null or non-directory file falls back to the user.dir directory. Separators become '/' to
	 * match the tokenizer in findNode; for example, /opt/app/src is walked as opt, app, src.
	 */
	private void selectPath(File file, boolean expand) {
		String path = file != null && file.isDirectory() ? file.getAbsolutePath() : System.getProperty("user.dir");
		path = path.replace(File.separatorChar, '/');
		FileTreeNode fileTreeNode = findNode(path);
		// The depth is raised around the expand, select and scroll, so the expansion listeners
		// skip their reload and scroll; findNode has already loaded each level. The final scroll
		// runs after the depth drops back, so it takes effect when no outer update is active.
		setUpdating(false);
		try {
			TreePath treePath = fileTreeNode.getPath();
			SelectionContext2 tree = nodeFilter;
			// With expand false only the parent is expanded, which leaves the target visible but
			// collapsed.
			tree.expandPath(expand ? treePath : treePath.getParentPath());
			tree.setSelectionPath(treePath);
			tree.scrollPathToVisible(treePath);
		} finally {
			setUpdating(true);
		}
		scrollToNode(fileTreeNode);
	}

	/**
	 * Replaces the children wholesale and announces a structure change for that node.
	 */
	private void loadChildren(FileTreeNode file) {
		List list = childNodesOf(file.file);
		file.setChildren(list);
		fireStructureChanged(file);
	}

	/**
	 * Unions the bounds of the node with those of each visible child, so the scroll tries to
	 * reveal the node together with its children. A node with null bounds, meaning it is not
	 * viewable, is skipped.
	 */
	private void scrollToNode(FileTreeNode treeNode) {
		if (!isNotUpdating())
			return;

		SelectionContext2 tree = nodeFilter;
		Rectangle bounds = tree.getPathBounds(treeNode.getPath());
		if (bounds == null)
			return;
		Iterator iterator = treeNode.getChildren().iterator();
		while (iterator.hasNext()) {
			FileTreeNode child = (FileTreeNode)iterator.next();
			Rectangle rectangle = tree.getPathBounds(child.getPath());
			if (rectangle == null)
				continue;
			bounds.add(rectangle);
		}
		tree.scrollRectToVisible(bounds);
	}//end of method scrollToNode()

	/**
	 * Reloads the node's children when no programmatic update is running; this is the will-expand
	 * handler.
	 */
	private void scrollIfIdle(FileTreeNode file) {
		if (!isNotUpdating())
			return;
		loadChildren(file);
	}

	/**
	 * Each level is reloaded from disk on the way down. The walk stops at the first token with no
	 * matching child, so a path whose deeper part no longer exists resolves to its nearest
	 * existing ancestor, or to the root if even the first token is unknown.
	 */
	private FileTreeNode findNode(String fileName) {
		FileTreeNode fileTreeNode = (FileTreeNode)root;
		loadChildren(fileTreeNode);
		StringTokenizer stringTokenizer = new StringTokenizer(fileName, "/");
		while (stringTokenizer.hasMoreTokens()) {
			String string = stringTokenizer.nextToken();
			FileTreeNode fileTreeNode2 = findChild(fileTreeNode, string);
			if (fileTreeNode2 == null)
				break;
			fileTreeNode = fileTreeNode2;
			loadChildren(fileTreeNode);
		}
		return fileTreeNode;
	}

	private boolean isNotUpdating() {
		return updateDepth == 0;
	}

	/**
	 * false enters an update and true leaves one. Calls must pair, and leaving more often than
	 * entering fails the check.
	 */
	private void setUpdating(boolean update) {
		if (update) {
			Assertions2.checkTrue(updateDepth > 0, "method too often called with false");
			updateDepth--;
		} else {
			updateDepth++;
		}
	}

	private List childNodesOf(File dir) {
		List files = listChildren(dir);
		ArrayList fileTreeNodeList = new ArrayList(files.size());
		for (int i = 0; i != files.size(); i++) {
			File file = (File)files.get(i);
			FileTreeNode fileTreeNode = FileTreeNode.create(file);
			fileTreeNodeList.add(fileTreeNode);
		}
		return fileTreeNodeList;
	}

	/**
	 * With no directory given, the roots are listed. Non-directories, and hidden entries unless
	 * shown, are dropped everywhere except at the top level on Windows, where the entries are kept
	 * unfiltered. The result is sorted by FileUtil's name comparison.
	 */
	private List listChildren(File dir) {
		Collection roots = dir != null ? FileUtil.listFiles(dir) : rootFiles();
		ArrayList sortedList = new ArrayList(roots);
		if (dir != null || !Platform.isWindows()) {
			Iterator i = sortedList.iterator();
			while (i.hasNext()) {
				File file = (File)i.next();
				boolean ignore = !file.isDirectory() || !isVisibleFile(file);
				if (ignore)
					i.remove();
			}
		}
		Collections.sort(sortedList, new Comparator() {
			public int compare(Object o1, Object o2) {
				File f1 = (File)o1;
				File f2 = (File)o2;
				return compareFiles(f1, f2);
			}

			private int compareFiles(File f1, File f2) {
				return FileUtil.compareFileNames(f1.getName(), f2.getName());
			}

		});
		return sortedList;
	}

	private boolean isVisibleFile(File file) {
		return showHiddenFiles || !FileUtil.isHiddenFile(file);
	}

	/**
	 * A single root such as "/" is skipped and its contents are listed instead; multiple roots are
	 * shown themselves.
	 */
	private static Collection rootFiles() {
		File[] roots = File.listRoots();
		if (roots.length == 1)
			return FileUtil.listFiles(roots[0]);

		return Arrays.asList(roots);
	}

	/**
	 * The adapter through which the TreeEventDispatcher in refreshTree reads and edits the file
	 * tree.
	 */
	private class FileTreeOperations implements TreeOperations {
		public void insertChild(TreeNodeBase parent, int position, TreeNodeBase node) {
			FileTreeNode fileTreeNode = (FileTreeNode)parent;
			fileTreeNode.insertChild(position, (FileTreeNode)node);
		}

		public void moveNode(TreeNodeBase oldParent, TreeNodeBase node) {
			FileTreeNode treeNodeOf = (FileTreeNode)oldParent;
			treeNodeOf.removeChild((FileTreeNode)node);
		}

		public TreeNodeBase nodeFor(Object item) {
			return createNode((File)item);
		}

		private TreeNodeBase createNode(File file) {
			return FileTreeNode.create(file);
		}

		/**
		 * Always answers false.
		 */
		public boolean containsItem(TreeNodeBase parent, Object item) {
			return neverMatch();
		}

		private boolean neverMatch() {
			return false;
		}

		public int indexOf(TreeNodeBase parentNode, Object item) {
			return compareNames(parentNode, (File)item);
		}

		private int compareNames(TreeNodeBase node, File file) {
			return FileUtil.compareFileNames(((FileTreeNode)node).file.getName(), file.getName());
		}

		/**
		 * Unloaded nodes report no children, so a refresh does not scan folders that were never
		 * opened.
		 */
		public List childrenOf(final TreeNodeBase node) {
			FileTreeNode fileTreeNode = (FileTreeNode)node;
			if (!fileTreeNode.childrenLoaded)
				return Collections.EMPTY_LIST;
			File file = fileTreeNode.file;
			return FileTreeModel.listChildrenOf(FileTreeModel.this, file);
		}

	}

	public static void handleWillExpand(FileTreeModel model, FileTreeNode node) {
		model.scrollIfIdle(node);
	}

	public static void handleExpanded(FileTreeModel model, FileTreeNode node) {
		model.scrollToNode(node);
	}

	public static List listChildrenOf(FileTreeModel model, File file) {
		return model.listChildren(file);
	}

}
