/*
 * Thread-safe registry of ChangeSetTracker objects, one per root File, with acquire/release
 * counting. recordChange reuses or creates the tracker for a root and acquires it. discardFinished
 * releases it and drops it once release returns true. Every method synchronizes on the registry.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class FileEntryRegistry implements net.sf.retrotranslator.runtime.java.lang.Iterable_
{
  private final List entries;

  public FileEntryRegistry()
  {
    entries = new ArrayList();
  }

  public final synchronized Iterator iterator()
  {
    // The iterator is made while holding the lock, but it walks the live list.
    return new NullSafeIterator( entries );
  }

  public final synchronized ChangeSetTracker findEntry( final File _root )
  {
    ChangeSetTracker _entry;
    for( Iterator _iterator = entries.iterator(); _iterator.hasNext(); )
    {
      if( ( _entry = (ChangeSetTracker)_iterator.next() ).root.equals( _root ) )
      {
        return _entry;
      }
    }
    return null;
  }

  public final synchronized void recordChange( final File _root )
  {
    ChangeSetTracker _entry;
    if( ( _entry = findEntry( _root ) ) == null )
    {
      _entry = new ChangeSetTracker( _root );
      entries.add( _entry );
    }
    _entry.acquire();
  }

  public final synchronized void discardFinished( final File _root )
  {
    ChangeSetTracker _entry;
    boolean _close;
    // Iterates over a copy so that removing from entries inside the loop does not disturb the
    // iterator. The copy is a HashSet, so list order is not kept.
    for( Iterator _iterator = new HashSet( entries ).iterator(); _iterator.hasNext() ; )
    {
      // Only trackers whose root matches are released. recordChange never adds a second tracker
      // for the same root, so at most one is released per call.
      if( ( _entry = (ChangeSetTracker)_iterator.next() ).root.equals( _root ) && ( _close = _entry.release() ) )
      {
        entries.remove( _entry );
      }
    }
  }

  public final synchronized void updateEntry( final File _root,
                                              final RepoPath _defect,
                                              final boolean _scheduleReset )
  {
    // An unknown root is ignored; no tracker is created for it.
    ChangeSetTracker _entry;
    if( ( _entry = findEntry( _root ) ) == null )
    {
      return;
    }
    _entry.cancel( _defect, _scheduleReset );
  }
}
