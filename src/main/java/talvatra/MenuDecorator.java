package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;

public final class MenuDecorator extends BaseAction
{
    private final CommandContext2 target;

    /**
     * The item is added only under a licence with dates. It is disabled when there is no history
     * node and either no log context exists, its resolver is not a NodeLocator, or no entry in
     * the current tree matches it.
     */
    public static void populate(JPopupMenu popupMenu, CommandContext2 context)
    {
        if (!License.getCurrent().hasLicenseDates())
        {
            return;
        }

        final MenuDecorator adapter = new MenuDecorator(context);

        if (context.getHistory() == null)
        {
            final RequestContext ctx;

            if ((ctx = context.getLog()) != null && ctx.resolver instanceof NodeLocator)
            {
                final FileStatusInfo document = context.getFileSystem().getContext();
                final ChangeEntry2 entry = document == null ? null : NodeUtils.findEntry(document.node, (NodeLocator)ctx.resolver);

                if (entry == null)
                {
                    adapter.setEnabled(false);
                }
            }
            else
            {
                adapter.setEnabled(false);
            }
        }

        MenuUtils.addMenuItem(popupMenu, adapter);
    }

    private MenuDecorator(CommandContext2 commandContext)
    {
        Assertions2.isTrue(License.getCurrent().hasLicenseDates());

        target = commandContext;
        setName(RefreshLabels2.getSelectName());
        setDescription(RefreshLabels2.getSelectDescription());
    }

    /**
     * A history node takes precedence, and all entries beneath it are selected. Otherwise only the
     * single log context is selected.
     */
    public final void perform2()
    {
        final LogNode node = target.getHistory();
        final RequestContext ctx = target.getLog();
        final TreeTablePanel table = target.getWorkspace();
        final ProjectContext server = target.getFileSystem();

        if (node != null)
        {
            selectMatching(collectNodes(node, new ArrayList()), table, server);
        }
        else if (ctx != null)
        {
            selectMatching(Collections.singletonList(ctx), table, server);
        }
    }

    /**
     * Walks the node depth-first, appending its entries and then every descendant's entries to
     * result, which is also returned.
     */
    private static List collectNodes(LogNode node, List result)
    {
        result.addAll(node.getEntries());

        for (Iterator i = node.getChildren().iterator(); i.hasNext();)
        {
            collectNodes((LogNode)i.next(), result);
        }

        return result;
    }

    /**
     * Does nothing when no status info is loaded. Items whose resolver is not a NodeLocator, or
     * that have no entry in the current tree, are skipped silently.
     */
    private static void selectMatching(List list, TreeTablePanel table, ProjectContext server)
    {
        final FileStatusInfo document;

        if ((document = server.getContext()) == null)
        {
            return;
        }

        final List contexts = new ArrayList();

        for (Iterator i = list.iterator(); i.hasNext();)
        {
            final RequestContext ctx = (RequestContext)i.next();
            final RepositoryPath resolver = ctx.resolver;

            if (resolver instanceof NodeLocator)
            {
                final ChangeEntry2 entry = NodeUtils.findEntry(document.node, (NodeLocator)resolver);

                if (entry != null)
                {
                    contexts.add(entry);
                }
            }
        }

        TreeNodes.select(table, contexts, true);
    }
}
