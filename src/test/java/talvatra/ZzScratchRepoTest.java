package talvatra;
import java.awt.*;
import java.util.*;
import org.junit.Test;
public class ZzScratchRepoTest {
  static void probe(String name, Component c, String indent) {
    try { c.getPreferredSize(); }
    catch (StackOverflowError e) {
      System.out.println(indent + "SO " + name + " " + c.getClass().getName() + " layout=" + (c instanceof Container ? ((Container)c).getLayout() : null));
      if (c instanceof Container) for (Component k : ((Container)c).getComponents()) probe(name, k, indent + "  ");
      return;
    }
  }
  @Test public void pages() throws Exception {
    RepositoryProfilesTest.setHome(); RepositoryProfilesTest.emptyStores();
    javax.swing.JFrame w = new javax.swing.JFrame();
    StatusSink sink = null;
    HostFrame f = (HostFrame) java.lang.reflect.Proxy.newProxyInstance(HostFrame.class.getClassLoader(), new Class[]{HostFrame.class}, (p,m,a) -> m.getName().equals("getWindow") ? w : m.getName().equals("getUiHandler") ? TextMatcher.empty() : null);
    for (Object o : new Object[]{new ChangeRecorder(f, new ContextProvider(null)), new Dialog(f)}) {
      for (java.lang.reflect.Field fl : o.getClass().getDeclaredFields()) {
        fl.setAccessible(true);
        Object v = fl.get(o);
        if (v instanceof DockableView) { System.out.println(o.getClass().getSimpleName()+"."+fl.getName()); probe(fl.getName(), ((DockableView) v).getPanel(), "  "); }
      }
      probe("whole", ((DialogPane) o).getComponent(), "  ");
    }
  }
}
