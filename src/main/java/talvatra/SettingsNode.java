/*
 * Contract for a named settings tree node: children that can be found and removed by name, listed
 * or iterated, plus string properties and a value.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

public interface SettingsNode {

	public String getName();
    
    public void addChild(SettingsNode child);
    
    public SettingsNode getChild(String name);
    
    public Iterator iterator();
    
    public boolean hasChildren();
    
    public void setProperty(String property, String value);
    
    public String getProperty(String property);

    public List getChildren();
    
    public void removeChild(String childName);
    
    public String getValue();
    
}
