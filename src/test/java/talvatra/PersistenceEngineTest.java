/*
 * Checks that an UpdateCheckSettings object comes back equal after a round trip.
 * DocumentIO.parseDocument builds a document through the factory's registry, writeFile stores it
 * as UTF-8, and readFile with convertToObject rebuilds it. The second test expects SourceException
 * from readFile on a broken file and AppException from parseDocument when given an empty
 * CreatorRegistry.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;

import org.junit.Test;

/**
 * A settings object written to a file and read back through DocumentIO, with its registry.
 */
public class PersistenceEngineTest {

  @Test
  public void updateCheckSettingsReadBackEqualTheWritten() throws Exception {
    UpdateCheckSettings written = new UpdateCheckSettings();
    written.enabled = false;
    // One second past the epoch; the Date equals check below needs the milliseconds to survive the
    // round trip.
    written.nextCheckTime = new Date(1000);
    File file = File.createTempFile("settings", ".xml");
    DocumentIO.writeFile(DocumentIO.parseDocument(written, "settings", new UpdateAutoCheckSettingsFactory()), file, "UTF-8");

    UpdateCheckSettings read = (UpdateCheckSettings) DocumentIO.convertToObject(DocumentIO.readFile(file),
        new UpdateAutoCheckSettingsFactory(), DescriptorLogger.getInstance());
    assertFalse(read.enabled);
    assertEquals(new Date(1000), read.nextCheckTime);
    // knownLatestInfo is never set, so the read object must also leave it null.
    assertNull(read.knownLatestInfo);
    file.delete();
  }

  @Test
  public void unreadableFilesAndUnknownTypesAreRefused() throws Exception {
    File file = File.createTempFile("settings", ".xml");
    FileWriter writer = new FileWriter(file);
    // The element's tag is never closed with '>', so the file is not well-formed XML.
    writer.write("<object key=\"settings\" type=\"@UpdateAutoCheckSettings\"");
    writer.close();
    try {
      DocumentIO.readFile(file);
      fail();
    } catch (SourceException e) {
      // the callers report the file as corrupt
    }
    file.delete();
    try {
      DocumentIO.parseDocument(new UpdateCheckSettings(), "settings", new CreatorRegistry());
      fail();
    } catch (AppException e) {
      // a type that the registry does not know is not written
    }
  }
}
