/*
 * Decides whether to start an update check and, if so, hands a new UpdateChecker to the visitor.
 */
package talvatra;

import java.net.URL;
import java.util.Date;

public final class UpdateChecker2
{
    private final URL url;
    private final AppInfo appInfo;

    public UpdateChecker2(URL url, AppInfo appInfo)
    {
        Assertions2.notNull(url);
        Assertions2.notNull(appInfo);

        this.url = url;
        this.appInfo = appInfo;
    }

    public final void checkForUpdates(UpdateCheckSettings settings, boolean force, StatusSink statusSink, Visitor visit)
    {
        // A forced check skips every guard. Otherwise a false ObjectDumper.isNotDebugUtils(), a
        // disabled setting or a future nextCheckTime each stop the check, in that order; a null
        // nextCheckTime does not block it.
        if(!ObjectDumper.isNotDebugUtils() && !force)
        {
            return;
        }

        if(!force && !settings.enabled)
        {
            UpdateChecker.log.debug("Update Check disabled.");
            return;
        }

        if(!force && settings.nextCheckTime != null && settings.nextCheckTime.after(new Date()))
        {
            UpdateChecker.log.debug("Last Update Check too early.");
            return;
        }

        visit.visit(new UpdateChecker(url, appInfo, force, statusSink, settings));
    }
}
