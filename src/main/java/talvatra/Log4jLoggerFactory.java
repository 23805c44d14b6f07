/*
 * Supplies MessageLog wrappers around log4j loggers once log4j has been configured from an XML
 * file. create runs DOMConfigurator on that file before any logger is handed out. getLogger then
 * caches one wrapper per name in a plain map.
 */
package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public final class Log4jLoggerFactory implements LoggerProvider {
    public static Log4jLoggerFactory create(File configFile) {
        Assertions2.notNull(configFile);
        DOMConfigurator.configure(configFile.getAbsolutePath());
        return new Log4jLoggerFactory();
    }

    private final Map loggers = new HashMap();
    private Logger rootLogger;

    private Log4jLoggerFactory() {
        // nothing to do
    }

    public final MessageLog getLogger(String name) {
        if (name == null) {
            // A null name is treated like the empty name, which createLogger maps to the root
            // logger.
            name = "";
        }

        MessageLog result = (MessageLog) loggers.get(name);
        if (result == null) {
            result = createLogger(name);
            loggers.put(name, result);
        }

        return result;
    }

    private MessageLog createLogger(final String name) {
        Logger logger = name.length() > 0 ? Logger.getLogger(name) : Logger.getRootLogger();
        // Reports each new category's effective level through a separate logger that is fetched on
        // first use.
        if (root().isDebugEnabled()) {
            root().debug("Category '" + name + "' : " + logger.getEffectiveLevel());
        }

        return new Log4jLogger(logger);
    }

    private Logger root() {
        if (rootLogger == null) {
            rootLogger = Logger.getLogger("q.log4j");
        }

        return rootLogger;
    }
}
