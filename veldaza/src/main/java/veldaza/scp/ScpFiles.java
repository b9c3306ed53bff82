/*
 * Uploads local files to an SSH host with the SCP sink protocol through JSch. connect opens the
 * session and keeps it, sendFile runs "scp -t" on a new exec channel for each file, and disconnect
 * closes the session. connect must succeed before sendFile; with no session, sendFile fails and
 * returns false. Failures are caught and turned into false, and their message is kept for
 * getErrorMessage. An optional progress listener gets the file size and the running byte count.
 */
package veldaza.scp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

/**
 * Fájlok feltöltése SSH szerverre SCP-vel (JSch). Hiba esetén a metódusok false-t adnak,
 * a hiba szövege a getErrorMessage()-ből olvasható.
 */
public class ScpFiles {

    private Session session = null;
    private String errorMessage = "";
    private ScpProgress progress = null;

    public void setScpProgressListener(ScpProgress progress) {
        this.progress = progress;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean connect(String login, String password, String host, int port) {
        try {
            session = new JSch().getSession(login, host, port);
            session.setPassword(password);
            session.setConfig("StrictHostKeyChecking", "no");
            // Waits up to 15000 milliseconds for the session to connect.
            session.connect(15000);
            return true;
        } catch (Exception e) {
            errorMessage = e.getMessage();
            // A JSch 0.2.x "Auth fail for methods '...'" szöveget ad; a hívók a JSch "Auth fail" üzenetét várják.
            if (errorMessage != null && errorMessage.startsWith("Auth fail")) {
                errorMessage = "Auth fail";
            }
            // The session is cleared on failure, so disconnect skips it and a later sendFile fails
            // instead of using a half-open session.
            session = null;
            return false;
        }
    }

    /** A helyi fájlt a szerveren a remote útvonalra másolja ("scp -t remote"). */
    public boolean sendFile(String local, String remote) {
        ChannelExec channel = null;
        try (FileInputStream fis = new FileInputStream(local)) {
            File f = new File(local);
            channel = (ChannelExec) session.openChannel("exec");
            // Each single quote in the path becomes '\'' so the remote shell reads the whole path
            // as one argument. For example, a'b becomes 'a'\''b'.
            channel.setCommand("scp -t '" + remote.replace("'", "'\\''") + "'");
            OutputStream out = channel.getOutputStream();
            InputStream in = channel.getInputStream();
            channel.connect();
            // The first acknowledgement tells the client that the remote scp is ready to receive.
            checkAck(in);
            // SCP file header: mode 0644, size in bytes, base name and a newline. A 1200-byte
            // report.txt gives "C0644 1200 report.txt".
            out.write(("C0644 " + f.length() + " " + f.getName() + "\n").getBytes("UTF-8"));
            out.flush();
            checkAck(in);
            if (progress != null) {
                progress.setMin(0);
                progress.setMax(f.length());
                progress.setValue(0);
            }
            byte[] buf = new byte[8192];
            long sent = 0;
            int len;
            // Copies the file in 8 KiB chunks and reports the running total after each chunk.
            while ((len = fis.read(buf)) > 0) {
                out.write(buf, 0, len);
                sent += len;
                if (progress != null) {
                    progress.setValue(sent);
                }
            }
            // A single zero byte ends the file data, and the next acknowledgement confirms the
            // server stored it.
            out.write(0);
            out.flush();
            checkAck(in);
            out.close();
            return true;
        } catch (Exception e) {
            errorMessage = e.getMessage();
            return false;
        } finally {
            // Closing the channel in finally releases it whether the upload succeeded or threw.
            if (channel != null) {
                channel.disconnect();
            }
        }
    }

    /** Az SCP nyugtája: 0 rendben, 1/2 hiba a szerver üzenetével. */
    private static void checkAck(InputStream in) throws IOException {
        // A reply byte of 0 means success. Any other byte is followed by a message line, which is
        // read up to a newline or end of stream. A -1 means the stream ended.
        int b = in.read();
        if (b == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != '\n' && c != -1) {
            sb.append((char) c);
        }
        throw new IOException(b == -1 ? "A kapcsolat megszakadt" : sb.toString());
    }

    public void disconnect() {
        if (session != null) {
            session.disconnect();
            session = null;
        }
    }
}
