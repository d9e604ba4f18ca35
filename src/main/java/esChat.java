/*
 * The applet that ties the client together: init reads page parameters and builds the desktop with
 * its Status tab, start opens the server connection and a one-second timer thread, and stop closes
 * the socket. Outgoing lines pass through the synchronized sendLine, while incoming lines are read
 * by a CommandReader started after each connection attempt. Message text is built from the
 * numbered templates in events through formatEvent, and helper methods find tabs by name, match
 * the ignore, filter and no-private lists, and call functions in the page's JavaScript.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import netscape.javascript.JSObject;

public class esChat extends Applet implements Runnable
{

    public String fontName;
    public int fontStyle;
    public int fontSize;
    public Color backgroundColor;
    public String nickname;
    public String messageCommand = "PRIVMSG";
    public String joinCommand = "JOIN";
    public String replyPrefix = "PONG";
    public String firstReplySetting, firstReplyText, secondReplySetting, secondReplyText;
    public String announceLimit;
    public String privateMode;
    public String allowRemoteDraw, allowBanner, allowSounds, soundDirectory;
    public String userInfo, versionText;
    public String showServerText, showTopicReplies, showCtcpRequests;
    public String autoReply, startChannels;
    public boolean identifyOnConnect;
    public boolean noReconnect;
    public String flags;
    public BufferedReader serverIn;
    public Socket connection;
    public int reconnectCount;
    public int sessionCounter;
    public int welcomed;
    public Date lastActivity;
    public Calendar calendar;
    /**
     * The digits of a random double from the sixth character on; for example "0.1234567891" gives
     * "4567891".
     */
    public String pageToken = String.valueOf(new SecureRandom().nextDouble()).substring(5);
    public String promptAnswer;
    public boolean statusChanged;
    public Dimension panelSize;
    public boolean resized;
    public ChatLine statusWindow;
    public InputArea listWindow;
    public Desktop desktop;
    String server;
    int port;
    String ignoreList, filterList, noPrivateList;
    /**
     * Templates indexed by event number; slots not listed below stay null.
     */
    private static String[] events;

    static
    {
        // Placeholders {0} to {2} take formatEvent's three strings; for example event 15 with
        // "bob", "alice" and "spam" gives "bob was kicked by alice (spam)".
        events = new String[60];
        events[9] = "Connected.";
        events[11] = "Connection error: ";
        events[12] = "Now talking in {0}";
        events[13] = "{0} has joined {1}";
        events[14] = "{0} has left {1}";
        events[15] = "{0} was kicked by {1} ({2})";
        events[16] = "You were kicked from {0} by {1} ({2})";
        events[17] = "{0} sets mode{2} on {1}";
        events[18] = "{0} changes the topic to: {1}";
        events[19] = "{0} is now known as {1}";
        events[21] = "{0} has quit ({1})";
        events[23] = "<{0}> {1}";
        events[25] = "* {0} {1}";
        events[26] = "[{0} {1}] {2}";
        events[28] = "-{0}- {1}";
        events[31] = "{0} sent a drawing";
        events[32] = "{0} invites you to {1}";
        events[33] = "Topic: {0}";
        events[34] = "{0}";
        events[35] = "Nickname in use, trying another";
        events[36] = "----";
        events[37] = "Nick: {0}";
        events[38] = "Address: {0}";
        events[39] = "{0}";
        events[40] = "Idle: {0} seconds";
        events[41] = "Signed on: {0}";
        events[42] = "{0}";
        events[43] = "{0}";
        events[47] = "Banner from {0}";
        events[51] = "{0}: no such nick or channel";
        events[52] = "{0} is away";
        events[57] = "{0}: private messages are not accepted";
        events[59] = "{0} mentioned you in {1}";
    }

    /**
     * Falls back to value only when the page gives no such parameter; an empty given value is kept
     * as it is.
     */
    private String parameter(String name, String value)
    {

        String given = getParameter(name);

        return given == null ? value : given;

    }

    public void init()
    {

        fontName = parameter("font", "SansSerif");
        // Numeric parameters go through parseInt, so a malformed value throws
        // NumberFormatException out of init.
        fontStyle = Integer.parseInt(parameter("fontstyle", "0"));
        fontSize = Integer.parseInt(parameter("fontsize", "12"));
        // bgcolor is hex without a leading "#"; for example "FFFFFF" gives white.
        backgroundColor = new Color(Integer.parseInt(parameter("bgcolor", "FFFFFF"), 16));
        server = parameter("server", "localhost");
        port = Integer.parseInt(parameter("port", "6667"));
        nickname = parameter("nick", "guest");
        startChannels = parameter("channels", "");
        userInfo = parameter("userinfo", "IRC applet user");
        versionText = parameter("version", "IRC applet 1.0");
        firstReplySetting = parameter("firstreply", "no");
        firstReplyText = parameter("firstreplytext", "");
        secondReplySetting = parameter("secondreply", "no");
        secondReplyText = parameter("secondreplytext", "");
        announceLimit = parameter("announcelimit", "20");
        privateMode = parameter("privatemode", "open");
        allowRemoteDraw = parameter("remotedraw", "no");
        allowBanner = parameter("banner", "no");
        allowSounds = parameter("sounds", "no");
        soundDirectory = parameter("sounddir", "sounds/");
        showServerText = parameter("servertext", "yes");
        showTopicReplies = parameter("topicreplies", "yes");
        showCtcpRequests = parameter("ctcprequests", "yes");
        autoReply = parameter("autoreply", "");
        // Any value other than "yes", in any case, leaves identify off.
        identifyOnConnect = parameter("identify", "no").equalsIgnoreCase("yes");
        flags = parameter("flags", "00000000");
        ignoreList = parameter("ignore", "");
        filterList = parameter("filter", "");
        noPrivateList = parameter("noprivate", "");

        setLayout(new BorderLayout());

        // The desktop must exist before the Status tab can be added to its tabs.
        desktop = new Desktop(this);

        add(desktop, BorderLayout.CENTER);

        statusWindow = new ChatLine(this, "Status");

        // Added with select set to true, so the Status tab is shown first.
        desktop.tabs.addTab("Status", statusWindow, true);

    }

    public void start()
    {

        // The timer thread loops until stop sets noReconnect.
        new Thread(this).start();

        reconnect();

    }

    public void stop()
    {

        // Set before closing, so the timer loop ends as well.
        noReconnect = true;

        try
        {
            // Any exception from closing, including when no socket was ever made, ends stop
            // quietly.
            connection.close();
        }
        catch(Exception exception)
        {
            return;
        }

    }

    // Counts the seconds while connected
    public void run()
    {

        while(!noReconnect)
        {

            try
            {
                Thread.sleep(1000L);
            }
            catch(InterruptedException exception)
            {
                return;
            }

            if(connection != null)
            {
                // One is added each second a connection exists, so sessionCounter roughly counts
                // connected seconds.
                sessionCounter++;
            }

        }

    }

    public void reconnect()
    {

        try
        {

            // Connecting blocks the calling thread, which is start's thread here.
            connection = new Socket(server, port);

            // Server input is read as UTF-8, the same encoding sendLine writes.
            serverIn = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

            // Registration sends NICK, then USER with mode 0 and userInfo as the real name, for
            // example "USER guest 0 * :IRC applet user".
            sendLine("NICK " + nickname, 1);

            sendLine("USER " + nickname + " 0 * :" + userInfo, 1);

        }
        catch(Exception exception)
        {
            // Event 11 is the connection-error prefix; the exception message follows it in the
            // Status tab.
            showMessage("\n" + formatEvent(11, "", "", "") + exception.getMessage());
        }

        // The reader is started whether or not the connection succeeded.
        new CommandReader(this).start();

    }

    /**
     * synchronized so lines written from different threads do not interleave; each line is sent as
     * UTF-8 ending in CR LF.
     */
    public synchronized void sendLine(String line, int mode)
    {

        try
        {

            OutputStream out = connection.getOutputStream();

            out.write((line + "\r\n").getBytes("UTF-8"));

            out.flush();

        }
        catch(Exception exception)
        {
            // A failure, such as having no socket yet, is shown in the Status tab rather than
            // thrown to the caller.
            showMessage("\n" + formatEvent(11, "", "", "") + exception.getMessage());
        }

    }

    public void joinChannels(String list)
    {

        sendLine(joinCommand + " " + list, 1);

    }

    /**
     * Expects a tokenizer that returns the space delimiters as tokens and skips them; returns an
     * empty string when only spaces remain.
     */
    public String nextWord(StringTokenizer tokens)
    {

        while(tokens.hasMoreTokens())
        {

            String token = tokens.nextToken();

            if(!token.equals(" "))
            {
                return token;
            }

        }

        return "";

    }

    /**
     * Joins the remaining tokens; when the delimiters come back as tokens, this rebuilds the rest
     * of the line with its spaces.
     */
    public String restOfLine(StringTokenizer tokens)
    {

        StringBuffer rest = new StringBuffer();

        while(tokens.hasMoreTokens())
        {
            rest.append(tokens.nextToken());
        }

        return rest.toString();

    }

    public void showMessage(String message)
    {

        statusWindow.appendMessage(message);

    }

    public String formatEvent(int event, String first, String second, String third)
    {

        // MessageFormat treats single quotes in a template as quoting, and arguments the template
        // does not use are ignored.
        return MessageFormat.format(events[event], new Object[] { first, second, third });

    }

    public ChannelWindow findChannel(String name)
    {

        Component[] windows = desktop.tabs.getComponents();

        for(int i = 0; i < windows.length; i++)
        {

            // Channel names match ignoring case, and the first matching tab wins.
            if((windows[i] instanceof ChannelWindow) && ((ChannelWindow)windows[i]).channelName.equalsIgnoreCase(name))
            {
                return (ChannelWindow)windows[i];
            }

        }

        return null;

    }

    public ChatLine findPrivateChat(String nick)
    {

        Component[] windows = desktop.tabs.getComponents();

        for(int i = 0; i < windows.length; i++)
        {

            // The Status tab is a ChatLine too, so it is skipped by identity.
            if((windows[i] instanceof ChatLine) && (windows[i] != statusWindow) && ((ChatLine)windows[i]).name.equalsIgnoreCase(nick))
            {
                return (ChatLine)windows[i];
            }

        }

        return null;

    }

    public String currentTabTitle(boolean flag)
    {

        // Gives the name of the shown channel or private chat, or an empty string for any other
        // tab or none.
        Component window = desktop.tabs.getSelected();

        if(window instanceof ChannelWindow)
        {
            return ((ChannelWindow)window).channelName;
        }

        if(window instanceof ChatLine)
        {
            return ((ChatLine)window).name;
        }

        return "";

    }

    public void updateUserCounts()
    {

        Component window = desktop.tabs.getSelected();

        if(window instanceof ChannelWindow)
        {
            // Shown in the browser's status line through Applet.showStatus.
            showStatus(((ChannelWindow)window).channelName + ": " + ((ChannelWindow)window).userCount + " users");
        }

    }

    public String extractAfter(String string, String separator)
    {

        // extractAfter("nick!user@host", "!") gives "user@host"; without the separator the result
        // is an empty string.
        int index = string.indexOf(separator);

        return index < 0 ? "" : string.substring(index + separator.length());

    }

    public StringBuffer deleteCharAt(StringBuffer buffer, int index)
    {

        return buffer.deleteCharAt(index);

    }

    public boolean commandMatches(String word, String command)
    {

        return word.equalsIgnoreCase(command);

    }

    public boolean isIgnored(String nick)
    {

        return listed(ignoreList, nick);

    }

    public boolean acceptsPrivateChat(String nick)
    {

        return !listed(noPrivateList, nick);

    }

    public boolean acceptText(String text)
    {

        // Filter words are split on commas and spaces and matched as substrings ignoring case, so
        // "bad" also rejects "badge".
        StringTokenizer words = new StringTokenizer(filterList.toLowerCase(), ", ");

        while(words.hasMoreTokens())
        {

            if(text.toLowerCase().indexOf(words.nextToken()) >= 0)
            {
                return false;
            }

        }

        return true;

    }

    private static boolean listed(String list, String word)
    {

        // Whole-word, case-insensitive match against a comma- or space-separated list; an empty
        // list matches nothing.
        StringTokenizer words = new StringTokenizer(list, ", ");

        while(words.hasMoreTokens())
        {

            if(words.nextToken().equalsIgnoreCase(word))
            {
                return true;
            }

        }

        return false;

    }

    // The page's window is handed in by a browser's plug-in, whose JSObject has getWindow(Applet)
    public void handleRemoteCall(String name, String[] args)
    {

        try
        {

            // getWindow is looked up by reflection and called statically with this applet; an
            // exception from the lookup or the call is shown in the status line.
            JSObject window = (JSObject)JSObject.class.getMethod("getWindow", new Class[] { Applet.class }).invoke(null, new Object[] { this });

            // args becomes the argument list of the JavaScript function called name.
            window.call(name, (Object[])args);

        }
        catch(Exception exception)
        {
            showStatus(name + ": " + exception);
        }

    }

}
