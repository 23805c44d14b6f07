package talvatra;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;

/**
 * Test helper: a repository made with svnadmin create and served by svnserve on 127.0.0.1 at a
 * free port, stopped by its pid.
 */
public final class SvnServer {
  public final File dir;
  public final File repository;
  public final int port;
  private final File pidFile;

  /**
   * Starts svnserve over a new repository named "repo". With a user, anonymous access is none and
   * that user (with the given password) may write; without one, anonymous users may write.
   */
  public SvnServer(String user, String password) throws IOException, InterruptedException {
    dir = Files.createTempDirectory("svnserve").toFile();
    repository = new File(dir, "repo");
    run(new String[] {"svnadmin", "create", repository.getPath()});
    File conf = new File(repository, "conf/svnserve.conf");
    FileWriter writer = new FileWriter(conf);
    if (user != null) {
      writer.write("[general]\nanon-access = none\nauth-access = write\npassword-db = passwd\n");
      FileWriter passwd = new FileWriter(new File(repository, "conf/passwd"));
      passwd.write("[users]\n" + user + " = " + password + "\n");
      passwd.close();
    } else {
      writer.write("[general]\nanon-access = write\n");
    }
    writer.close();
    ServerSocket socket = new ServerSocket(0);
    port = socket.getLocalPort();
    socket.close();
    pidFile = new File(dir, "svnserve.pid");
    run(new String[] {"svnserve", "-d", "--listen-host", "127.0.0.1", "--listen-port", String.valueOf(port),
        "-r", dir.getPath(), "--pid-file", pidFile.getPath()});
    for (int i = 0; i < 100 && pidFile.length() == 0; i++) {
      Thread.sleep(50);
    }
  }

  /** The URL of the repository, e.g. svn://127.0.0.1:PORT/repo. */
  public String url() {
    return "svn://127.0.0.1:" + port + "/repo";
  }

  /** Runs a command (svn, svnadmin, ...) and fails when it exits with an error. */
  public static String run(String[] command) throws IOException, InterruptedException {
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    String output = new String(process.getInputStream().readAllBytes());
    if (process.waitFor() != 0) {
      throw new IOException(String.join(" ", command) + " failed: " + output);
    }
    return output;
  }

  public void stop() throws IOException, InterruptedException {
    String pid = new String(Files.readAllBytes(pidFile.toPath())).trim();
    run(new String[] {"kill", pid});
  }
}
