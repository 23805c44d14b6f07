/*
 * Central source of localized UI text for dialogs, file and directory choosers, editors, help,
 * table input, column selection and wizards, all read from one MessageBundle. Most plain labels
 * are fetched once during class initialization and kept in private static fields, while
 * parameterised messages and several labels are looked up on every call. A few helpers decorate
 * the text with arrows for wizard navigation, ellipses, or a colon.
 */
package talvatra;

import java.io.File;

public final class UiStrings
{
	/**
	 * This must stay first among the static fields: Java runs static initializers in source order,
	 * and every field below reads from bundle.
	 */
	private static final MessageBundle bundle = new MessageBundle(getBundleClass(), "Bundle");

	/**
	 * Fetched once when the class loads; these final strings keep that first value for the life of
	 * the class.
	 */
	private static final String okText = bundle.getString("dlg.ok");
	private static final String cancelText = bundle.getString("dlg.cancel");

	// Looked up without keeping the result
	static
	{
		bundle.getString("dlg.apply");
	}

	private static final String closeText = bundle.getString("dlg.close");
	private static final String yesText = bundle.getString("dlg.yes");
	private static final String allText = bundle.getString("dlg.all");
	private static final String noText = bundle.getString("dlg.no");
	private static final String noneText = bundle.getString("dlg.none");

	static
	{
		bundle.getString("dlg.help");
	}

	private static final String selectText = bundle.getString("dlg.select");
	private static final String finishText = bundle.getString("dlg.finish");
	private static final String backText = bundle.getString("dlg.back");
	private static final String nextText = bundle.getString("dlg.next");
	private static final String forwardText = bundle.getString("dlg.forward");

	private static final String computerText = bundle.getString("dlg.computer");

	static
	{
		bundle.getString("dlg.bugDialog.bugFound");
		bundle.getString("dlg.bugDialog.copyDetails");
	}

	private static final String directoryChooserTitle = bundle.getString("dlg.directoryChooser.title");
	private static final String refreshText = bundle.getString("dlg.directoryChooser.refresh");
	private static final String homeText = bundle.getString("dlg.directoryChooser.home");
	/**
	 * Trimmed and given a trailing ellipsis once at load; for example, a bundle value of "Create "
	 * becomes "Create...".
	 */
	private static final String createDirText = appendEllipsis(bundle.getString("dlg.directoryChooser.createDir"));
	private static final String createDirTitle = bundle.getString("dlg.directoryChooser.createDir.title");
	private static final String dirNameText = bundle.getString("dlg.directoryChooser.createDir.dirName");
	private static final String showHiddenText = bundle.getString("dlg.directoryChooser.showHiddenDirectories");

	private static final String openFileTitle = bundle.getString("dlg.fileChooser.openFile.title");
	private static final String saveFileTitle = bundle.getString("dlg.fileChooser.saveFile.title");
	private static final String filterText = bundle.getString("dlg.fileChooser.filter");
	private static final String fileNameText = bundle.getString("dlg.fileChooser.filename");
	private static final String allFilesText = bundle.getString("dlg.fileChooser.filter.allFiles");
	private static final String nameColumnText = bundle.getString("dlg.fileChooser.table.name");
	private static final String sizeColumnText = bundle.getString("dlg.fileChooser.table.size");
	private static final String modifiedColumnText = bundle.getString("dlg.fileChooser.table.modified");

	/**
	 * getBundleClass fills this in while bundle is being initialized, before this declaration is
	 * reached. Since the field has no initializer of its own, that value is not overwritten
	 * afterwards, whereas adding "= null" here would reset it.
	 */
	public static Class bundleClass;


	/**
	 * No instances; every member is static.
	 */
	private UiStrings()
	{
	}

	public static String getOkText()
	{
		return okText;
	}

	public static String getCancelText()
	{
		return cancelText;
	}

	public static String getCloseText()
	{
		return closeText;
	}

	public static String getYesText()
	{
		return yesText;
	}

	public static String getAllText()
	{
		return allText;
	}

	public static String getNoText()
	{
		return noText;
	}

	public static String getNoneText()
	{
		return noneText;
	}

	public static String getSelectText()
	{
		return selectText;
	}

	public static String getBackText()
	{
		return backText;
	}

	/**
	 * Builds "< " plus the back text on each call, for example "< Back"; getNextLabel and
	 * getForwardLabel put " >" after their text instead.
	 */
	public static String getPreviousLabel()
	{
		return "< " + getBackText();
	}

	public static String getNextText()
	{
		return nextText;
	}

	public static String getNextLabel()
	{
		return getNextText() + " >";
	}

	public static String getFinishText()
	{
		return finishText;
	}

	/**
	 * Uses the forwardText field directly, and the label is rebuilt on every call.
	 */
	public static String getForwardLabel()
	{
		return forwardText + " >";
	}

	public static String getComputerText()
	{
		return computerText;
	}

	public static String getDirectoryChooserTitle()
	{
		return directoryChooserTitle;
	}

	public static String getRefreshText()
	{
		return refreshText;
	}

	public static String getHomeText()
	{
		return homeText;
	}

	public static String getCreateDirText()
	{
		return createDirText;
	}

	public static String getCreateDirTitle()
	{
		return createDirTitle;
	}

	public static String getDirNameText()
	{
		return dirNameText;
	}

	public static String getShowHiddenText()
	{
		return showHiddenText;
	}

	public static String getOpenFileTitle()
	{
		return openFileTitle;
	}

	public static String getSaveFileTitle()
	{
		return saveFileTitle;
	}

	public static String getFilterText()
	{
		return filterText;
	}

	public static String getFileNameText()
	{
		return fileNameText;
	}

	/**
	 * filterDesc is passed to the bundle as a message argument, and the lookup runs again on every
	 * call.
	 */
	public static String getCustomFilesFilter(String filterDesc)
	{
		return bundle.getString("dlg.fileChooser.filter.customFiles", filterDesc);
	}

	public static String getAllFilesText()
	{
		return allFilesText;
	}

	public static String getNameColumnText()
	{
		return nameColumnText;
	}

	public static String getSizeColumnText()
	{
		return sizeColumnText;
	}

	public static String getModifiedColumnText()
	{
		return modifiedColumnText;
	}


	/**
	 * Messages about a file insert its absolute path, so a null file throws NullPointerException
	 * here and in the similar methods below.
	 */
	public static String getFileNotReadableMessage(File file)
	{
		return bundle.getString("dlg.fileChooser.msgOpen.fileNotReadable", file.getAbsolutePath());
	}

	public static String getOpenDirectorySpecifiedMessage()
	{
		return bundle.getString("dlg.fileChooser.msgOpen.directorySpecified");
	}

	public static String getFileDoesNotExistMessage(File file)
	{
		return bundle.getString("dlg.fileChooser.msgOpen.fileDoesNotExist", file.getAbsolutePath());
	}

	public static String getSaveDirectorySpecifiedMessage()
	{
		return bundle.getString("dlg.fileChooser.msgSave.directorySpecified");
	}

	public static String getCreateDirectoryMessage(File dir)
	{
		return bundle.getString("dlg.fileChooser.msgSave.createDirectory", dir.getAbsolutePath());
	}

	public static String getCreateButtonText()
	{
		return bundle.getString("dlg.fileChooser.msgSave.btnCreate");
	}

	public static String getCouldNotCreateDirectoryMessage(File dir)
	{
		return bundle.getString("dlg.fileChooser.msgSave.couldNotCreateDirectory", dir.getAbsolutePath());
	}

	public static String getOverwriteConfirmMessage(File file)
	{
		return bundle.getString("dlg.fileChooser.msgSave.fileExistsOverwriteIt", file.getAbsolutePath());
	}

	public static String getOverwriteButtonText()
	{
		return bundle.getString("dlg.fileChooser.msgSave.btnOverwrite");
	}

	/**
	 * Adds a colon through ColonLabel on each call instead of caching the result.
	 */
	public static String getDirectoryText()
	{
		return ColonLabel.withColon(bundle.getString("dlg.fileChooser.directory"));
	}


	/**
	 * Arguments go to the message in the order name, minimum, maximum, all as strings the caller
	 * has already formatted.
	 */
	public static String getValueOutOfRangeMessage(String name, String minimum, String maximum)
	{
		return bundle.getString("editor.msg.valueOutOfRangeWithBounds", name, minimum, maximum);
	}

	public static String getTextEmptyMessage(String name)
	{
		return bundle.getString("editor.textEditor.msg.textEmpty", name);
	}

	public static String getInvalidValueMessage(String name)
	{
		return bundle.getString("editor.textEditor.msg.invalidValue", name);
	}

	public static String getFileEmptyMessage(String name)
	{
		return bundle.getString("editor.fileEditor.msg.empty", name);
	}


	/**
	 * Help and search-pane texts are not cached; each call repeats the bundle lookup.
	 */
	public static String getContentPaneText()
	{
		return bundle.getString("help.contentPane");
	}

	public static String getSearchPaneText()
	{
		return bundle.getString("help.searchPane");
	}

	public static String getSearchForText()
	{
		return bundle.getString("help.searchFor");
	}

	/**
	 * The tableInputManager texts are looked up per call; ReorderingPanel takes its insert label
	 * from getInsertText when it is constructed.
	 */
	public static String getInsertText()
	{
		return bundle.getString("tableInputManager.insert");
	}

	public static String getAddText()
	{
		return bundle.getString("tableInputManager.add");
	}

	public static String getCommitText()
	{
		return bundle.getString("tableInputManager.commit");
	}

	public static String getDeleteText()
	{
		return bundle.getString("tableInputManager.delete");
	}

	public static String getMoveUpText()
	{
		return bundle.getString("tableInputManager.moveUp");
	}

	public static String getMoveDownText()
	{
		return bundle.getString("tableInputManager.moveDown");
	}

	/**
	 * Trimmed with " ..." appended, so a value of "Please wait" becomes "Please wait ...".
	 */
	public static String getPleaseWaitText()
	{
		return appendSpacedEllipsis(
			bundle.getString("dlg.progressRunnable.pleaseWait"));
	}

	public static String getStopText()
	{
		return bundle.getString("dlg.progressRunnable.stop");
	}

	public static String getStepsText()
	{
		return bundle.getString("wizard.steps");
	}


	/**
	 * Trims surrounding whitespace before adding three dots with no space, so empty text gives
	 * "..." and null text throws NullPointerException.
	 */
	public static String appendEllipsis(String text)
	{
		return text.trim() + "..." ;
	}

	/**
	 * Works like appendEllipsis but puts a space before the dots: " Loading " becomes "Loading
	 * ...".
	 */
	public static String appendSpacedEllipsis(String text)
	{
		return text.trim() + " ..." ;
	}


	/**
	 * Column-selection dialog texts, like the other uncached labels, are fetched on every call.
	 */
	public static String getColumnSelectionTitle()
	{
		return bundle.getString("tableColumnSelection.title");
	}

	public static String getAutoResizeText()
	{
		return bundle.getString("tableColumnSelection.autoResizeColumns");
	}

	public static String getAvailableText()
	{
		return bundle.getString("tableColumnSelection.available");
	}

	public static String getSelectedText()
	{
		return bundle.getString("tableColumnSelection.selected");
	}

	public static String getAddColumnText()
	{
		return bundle.getString("tableColumnSelection.add");
	}

	public static String getRemoveColumnText()
	{
		return bundle.getString("tableColumnSelection.remove");
	}

	public static String getSetAsDefaultText()
	{
		return bundle.getString("tableColumnSelection.setAsDefault");
	}


	public static String getShowAllToolTip()
	{
		return bundle.getString("findObject.btnShowAll.toolTip");
	}


	/**
	 * Runs while bundle is being initialized, so bundleClass is still null on the first call and
	 * is computed here.
	 */
	private static Class getBundleClass()
	{
		if (bundleClass == null)
		{
			// The component type of a UiStrings array is UiStrings.class, and creating an empty
			// array builds no UiStrings object.
			bundleClass = new UiStrings[0].getClass().getComponentType();
		}

		return bundleClass;
	}
}
