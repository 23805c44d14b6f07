package talvatra;

import javax.swing.JComponent;

/**
 * The prompt for the login at an HTTP proxy: it shows the proxy and asks for its user name and
 * password.
 */
public final class ProxyLoginPanel extends ErrorHandlingTask {
    private final LabelField proxyLabel;
    private final UserNamePanel credentialsPanel;

    public ProxyLoginPanel() {
        super(new ErrorReporter());
        proxyLabel = LabelField.create("Proxy");
        credentialsPanel = new UserNamePanel(CommonStrings.login(), false);
        title = "Proxy Login";
    }

    public final void execute() throws OperationException {
        credentialsPanel.requireUserName();
    }

    public final JComponent buildContent() {
        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.createCompact();
        credentialsPanel.addTo(mnemonicAssigner);
        mnemonicAssigner.assignAll();
        ColumnGroup ruler = new ColumnGroup();
        LayoutBuilder q = new LayoutBuilder();
        q.addGroupedColumn(0, ruler);
        q.addColumnSpacing();
        q.addFillColumn();
        q.addRow();
        q.addRowSpacing();
        q.addRow();
        q.add(proxyLabel, 0, 0);
        q.add(credentialsPanel.createComponent(ruler), 2, 0, 1, 3);
        return q.content;
    }

    /**
     * Fills the panel from the proxy's settings.
     */
    public final void loadFrom(ProxyCredentials proxy) {
        proxyLabel.setLabelText(proxy.host + ":" + proxy.port);
        credentialsPanel.restoreState(proxy.username, proxy.getCredentials());
    }

    /**
     * Writes the entered user name and password into the proxy's settings.
     */
    public final void saveTo(ProxyCredentials proxy) {
        proxy.username = credentialsPanel.getUserName();
        credentialsPanel.saveState(proxy.getCredentials());
    }
}
