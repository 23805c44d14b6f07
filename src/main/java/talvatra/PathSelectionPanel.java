/*
 * Pairs a command file chooser with an arguments field for configuring an external command. Values
 * move between the two controls and an ExternalCommand through saveTo and loadFrom, and validate
 * checks them. addTo and setEnabledAll handle both controls together.
 */
package talvatra;

public final class PathSelectionPanel {

    public final FileChooserField pathChooser;
    public final ContextMenuAction secondaryChooser;

    public PathSelectionPanel() {
        this(CommandLabels3.getCommandLabel());
    }

    private PathSelectionPanel(String label) {
        // The chooser field is set to 20 columns.
        this.pathChooser = new FileChooserField(label, createExecutableFilter());
        this.pathChooser.setColumnCount(20);
        this.secondaryChooser = new ContextMenuAction(CommandLabels3.getArgumentsLabel());
    }

    private static FileResolver createExecutableFilter() {
        // On Windows the chooser filters for .exe and .bat files; on any other platform
        // FileChooser.create gets a null filter.
        NamePatternFilter filter = null;
        if (Platform.isWindows()) {
            filter = new NamePatternFilter("Executables (*.exe, *.bat)", "*.exe;*.bat");
        }

        return FileChooser.create(filter, null);
    }

    public final void addTo(MnemonicAssigner assigner) {
        assigner.addEditor(this.pathChooser);
        assigner.addItem(this.secondaryChooser);
    }

    public final void setEnabledAll(boolean enabled) {
        this.pathChooser.setEnabledState(enabled);
        this.secondaryChooser.setEnabledState(enabled);
    }

    public final void validate(boolean requireArguments) throws OperationException {
        // The command is checked first, so a missing command is reported even when the arguments
        // are missing too. Each exception carries the control whose value is missing.
        if (this.pathChooser.getFile() == null) {
            throw new OperationException(this.pathChooser, CommandLabels3.getEmptyCommandMessage());
        } else if (requireArguments && this.secondaryChooser.getEnteredText() == null) {
            throw new OperationException(this.secondaryChooser, CommandLabels3.getEmptyArgumentsMessage());
        }
    }

    public final void saveTo(ExternalCommand externalCommand) {
        externalCommand.command = this.pathChooser.getSelectedPath();
        externalCommand.parameters = this.secondaryChooser.getEnteredText();
    }

    public final void loadFrom(ExternalCommand externalCommand) {
        this.pathChooser.setFile(externalCommand.command);
        // Parameters are read back through getParameters, not the field that saveTo writes.
        this.secondaryChooser.setEnteredText(externalCommand.getParameters());
    }
}
