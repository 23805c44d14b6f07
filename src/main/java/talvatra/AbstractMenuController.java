package talvatra;

import javax.swing.JMenuBar;

public abstract class AbstractMenuController extends BaseFrame
{
	private final TargetHolder settings;
	private final MenuBinding menuBar;

	public final void initComponents()
	{
		menuBar.build();
	}

	public final void configureMenuBar(JMenuBar menubar, MnemonicAssigner mnemonicassigner)
	{
		MenuUtils.addMenu(menubar, menuBar, mnemonicassigner);
	}

	public final void register()
	{
		super.register();
		// Registered with its settings so the window manager can find it. unregister removes it
		// after super.
		windowModel.windows.register(settings, this);
	}

	public final void detach()
	{
		super.detach();
	}

	public void unregister()
		throws WindowCloseException
	{
		super.unregister();
		windowModel.windows.remove(this);
	}

	public AbstractMenuController(TargetHolder settings, WindowManager windows)
	{
		super(windows);
		Assertions2.notNull(settings);
		this.settings = settings;
		// The close-window shortcut differs under the Aqua look and feel.
		if (Platform.isAquaLookAndFeel())
			createBaseAction().setKeyStrokeCodes(87, 4);
		else
			createBaseAction().setKeyStrokeCodes(27, 0);
		menuBar = new MenuBinding(this, settings.getTarget());
	}
}
