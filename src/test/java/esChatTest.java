/*
 * Checks how the esChat applet reconnects, using a loopback server socket in place of a chat
 * server. The serve helper accepts connections on a daemon thread, records the first word of each
 * client's first two lines, answers with a PING and closes. applet supplies the port and server
 * parameters through a stub, and connectUntilDone starts the applet, waits for the drops and then
 * stops it. The last test drives the server by hand.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Vector;
import org.junit.Test;

public class esChatTest
{

    // Accepts each connection, keeps its first two lines, sends one line and closes it
    private static Vector serve(final ServerSocket server)
    {

        final Vector openings = new Vector();

        Thread thread = new Thread()
        {
            public void run()
            {

                try
                {

                    while(true)
                    {

                        Socket socket = server.accept();
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                        String nick = in.readLine();
                        String user = in.readLine();

                        // For lines such as "NICK a" and "USER b c d" this stores "NICK USER"; a
                        // client closing early makes readLine return null, and the split throws,
                        // ending the loop.
                        openings.addElement(nick.split(" ")[0] + " " + user.split(" ")[0]);

                        socket.getOutputStream().write("PING :test\r\n".getBytes("UTF-8"));
                        socket.close();

                    }

                }
                catch(Exception exception)
                {
                    // Closing the server socket makes accept throw, so each test's server.close()
                    // ends this thread here.
                    return;
                }

            }
        };

        // A daemon thread blocked in accept cannot keep the JVM running after the tests.
        thread.setDaemon(true);
        thread.start();

        // Vector's methods are synchronized, so the test thread can read what this thread appends.
        return openings;

    }

    private static esChat applet(final int port)
    {

        esChat chat = new esChat();

        chat.setStub(new AppletStub()
        {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }

            public String getParameter(String name)
            {
                // Every other parameter name gets null.
                return name.equals("port") ? String.valueOf(port) : name.equals("server") ? "localhost" : null;
            }
        });

        try
        {
            chat.init();
        }
        catch(IllegalArgumentException exception)
        {
            // init() stops at the status tab (see README), after reading the settings
        }

        return chat;

    }

    private static Vector connectUntilDone(boolean noReconnect, int drops) throws Exception
    {

        // Port 0 lets the system choose a free port, which is then handed to the applet.
        ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Vector openings = serve(server);
        esChat chat = applet(server.getLocalPort());

        chat.noReconnect = noReconnect;
        chat.start();

        // Polls every 100 ms at most 200 times, so it waits about 20 seconds before going on
        // regardless.
        for(int i = 0; (i < 200) && (chat.reconnectCount < drops); i++)
        {
            Thread.sleep(100L);
        }

        // the reader waits two seconds after a drop before it connects again
        Thread.sleep(3000L);
        chat.stop();
        server.close();

        return openings;

    }

    @Test
    public void reconnectsAfterEachDropUntilTheFourth() throws Exception
    {

        Vector openings = connectUntilDone(false, 4);

        // Exactly four means no fifth connection came during the three-second wait.
        assertEquals(4, openings.size());

        for(int i = 0; i < openings.size(); i++)
        {
            assertEquals("NICK USER", openings.elementAt(i));
        }

    }

    @Test
    public void noReconnectStopsAfterTheFirstDrop() throws Exception
    {

        // With noReconnect set, only the first connection is recorded.
        assertEquals(1, connectUntilDone(true, 1).size());

    }

    @Test
    public void reconnectsOnceAfterAFailedRead() throws Exception
    {

        ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        esChat chat = applet(server.getLocalPort());

        chat.start();

        Socket first = server.accept();
        first.getOutputStream().write("PING :test\r\n".getBytes("UTF-8"));
        // The pause gives the reader time to take the PING before the reset.
        Thread.sleep(500L);

        // a reset makes the reader's next read fail instead of ending
        first.setSoLinger(true, 0);
        first.close();

        Socket second = server.accept();
        second.setSoTimeout(4000);
        BufferedReader in = new BufferedReader(new InputStreamReader(second.getInputStream(), "UTF-8"));
        // Skips the two opening lines of the new connection.
        in.readLine();
        in.readLine();

        try
        {
            // A closed connection returns null here instead of timing out after 4 s, so it reaches
            // fail.
            in.readLine();
            fail("the new connection was closed");
        }
        catch(SocketTimeoutException exception)
        {
            // still open: the reader waits for the server
        }
        finally
        {
            chat.stop();
            server.close();
        }

    }

}
