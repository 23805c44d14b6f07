/*
 * Base for frames that own a menu bar. The constructor binds a close keystroke and creates a
 * MenuHandler for the view's target, initComponents builds that handler, and configureMenuBar adds
 * it to the bar. register and unregister add this frame to the inherited window list, keyed by its
 * ViewWindow, and remove it again.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuBar;

public abstract class AbstractMenuController extends BaseFrame
{
	private final ViewWindow settings;
	private final MenuHandler menuBar;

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
		windowModel.windows.addItem(settings, this);
		windowModel.refreshAll();
	}

	public final void detach()
	{
		super.detach();
	}

	public void unregister()
		throws WindowCloseException
	{
		super.unregister();
		windowModel.windows.removeItem(this);
	}

	public AbstractMenuController(ViewWindow settings, WindowManager windows)
	{
		super(windows);
		Assertions2.notNull(settings);
		this.settings = settings;
		// The Aqua look and feel closes with Meta+W; every other look and feel uses Escape with no
		// modifier.
		if (Platform.isAquaLookAndFeel())
			getAction().setKeyStrokeCodes(KeyEvent.VK_W, InputEvent.META_MASK);
		else
			getAction().setKeyStrokeCodes(KeyEvent.VK_ESCAPE, 0);
		menuBar = new MenuHandler(this, settings.getTarget());
	}
}
