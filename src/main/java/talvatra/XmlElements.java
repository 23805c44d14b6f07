/*
 * Static helpers that read a SettingsNode: a required attribute, the direct children with a given
 * name, and the one child expected with a name.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utility functions to retrieve child elements and attributes from a settings node.
 *
 *
 */

public final class XmlElements {

    public static String getAttribute(final SettingsNode n, final String name) throws SourceException {
        final String s = n.getProperty(name);
        // A missing attribute throws SourceException naming it; an empty value is returned as it
        // is.
        if (s == null) {
            throw new SourceException(new StringBuffer().append("Found no attribute with name '").append(name).append("'.").toString());
        }  else {
            return s;
        }
    }
    
    public static List getChildrenNamed(final SettingsNode e, final String name) {
        final List result = new ArrayList();
        final Iterator it = e.iterator();
        while (it.hasNext()) {
            final SettingsNode child;
            // Names are compared with equals, so matching is exact and case-sensitive; results
            // keep the iterator's order.
            if ((child = (SettingsNode)it.next()).getName().equals(name)) {
                result.add(child);
            }

        }

        return result;
    }
    
    public static SettingsNode getSingleChildNamed(final SettingsNode e, final String name) throws SourceException {
        final List l = getChildrenNamed(e, name);
        // Zero matches and several matches throw the same SourceException.
        if (l.size() != 1) {
            throw new SourceException(new StringBuffer().append("Expected exactly one element with name '").append(name).append("'.").toString());
        }  else {
            return (SettingsNode)l.get(0);
        }

    }
   
}
