/*
 * Builds one channel's tab: a topic bar and mode label on top, the nick list on the right, and the
 * message area with an input line below. Incoming text goes through appendMessage, which may send
 * automatic replies, turns the tab red when the channel is not in front, and passes the text on to
 * the message area. hasNewMessages and hasMention record unread activity until clearUnread, which
 * the click listener on the message content calls. Resizing stores the panel size on the shared
 * esChat object and sets its resized flag.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class ChannelWindow extends Panel implements ActionListener, ComponentListener {

    /**
     * s becomes both channelName and originalName, and is the target the input pane sends typed
     * lines to.
     */
    ChannelWindow(esChat chat, String s) {
        chatApp = chat;
        topic = "";
        logArea = new TextArea("", 0, 0, 1);
        ready = false;
        hasNewMessages = false;
        hasMention = false;
        addComponentListener(this);
        channelName = s;
        originalName = s;
        setLayout(new BorderLayout());
        setBackground(chat.backgroundColor);
        // The input pane is built before the message area because the message area's constructor
        // takes it.
        inputField = new InputPane(chat, s);
        inputField.textField.setFont(new Font(chat.fontName, chat.fontStyle, chat.fontSize));
        inputField.textField.setBackground(chat.backgroundColor);
        messagePanel = new MessageArea(chat, inputField, false);
        nickList = new ChatPanel(chat);
        modes = new StringBuffer("+");
        modeLabel = new Label();
        topicBar = new TextField();
        Panel top = new Panel(new BorderLayout());
        top.add(topicBar, BorderLayout.CENTER);
        top.add(modeLabel, BorderLayout.EAST);
        add(top, BorderLayout.NORTH);
        add(nickList, BorderLayout.EAST);
        logArea.setFont(new Font(chat.fontName, chat.fontStyle, chat.fontSize));
        logArea.setBackground(chat.backgroundColor);
        // The layout positions of the message area and the input row come from the string table,
        // strings[0] and strings[1].
        add(messagePanel, strings[0]);
        Panel outer = new Panel(new BorderLayout());
        Panel inner = new Panel(new BorderLayout());
        inner.add(inputField, strings[0]);
        outer.add(inner, strings[0]);
        add(outer, strings[1]);
        // The listener goes on the message content, not on this panel, so clicks in the text are
        // what clear the unread flags.
        ChatClickListener listener = new ChatClickListener(this);
        messagePanel.content.addMouseListener(listener);
    }

    /**
     * Gives package classes such as ChatClickListener access to the private chatApp.
     */
    static esChat getChat(ChannelWindow panel) {
        return panel.chatApp;
    }

    public void actionPerformed(ActionEvent event) {
    }

    /**
     * Empties the nick list, redraws it and resets userCount; the tab itself stays open.
     */
    public void closeChannel() {
        nickList.entries.removeAllElements();
        nickList.refresh();
        userCount = 0;
    }

    public void clearUnread() {
        hasNewMessages = false;
        hasMention = false;
    }

    public void componentHidden(ComponentEvent event) {
    }

    public void componentMoved(ComponentEvent event) {
    }

    /**
     * Every resize records the size on chatApp and re-lays out the input pane; resized stays true
     * for whoever reads it next.
     */
    public void componentResized(ComponentEvent event) {
        chatApp.panelSize = getSize();
        inputField.relayout();
        chatApp.resized = true;
    }

    public void componentShown(ComponentEvent event) {
    }

    public void appendMessage(String s) {
        // When the test on s passes, the window is marked as having new messages and, for each
        // reply setting equal to strings[2] ignoring case, a message line is sent to this channel;
        // the second reply is sent only when its text is not empty.
        if (s.indexOf("") > 0) {
            hasNewMessages = true;
            if (chatApp.firstReplySetting.equalsIgnoreCase(strings[2]))
                chatApp.sendLine(chatApp.messageCommand + " " + channelName + strings[5] + chatApp.firstReplyText + "", 1);
            if (chatApp.secondReplySetting.equalsIgnoreCase(strings[2]))
                if (chatApp.secondReplyText.length() > 0)
                    chatApp.sendLine(chatApp.messageCommand + " " + channelName + strings[3] + chatApp.secondReplyText + "", 1);
            hasMention = true;
        }
        // Callers prefix text with a newline, as InputPane does; one such leading newline is
        // removed here.
        if (s.startsWith("\n"))
            s = s.substring(1);
        // mark the tab of a channel that is not in front
        if (chatApp.desktop.tabs.getSelected() != this)
            chatApp.desktop.tabs.setTabColor(chatApp.desktop.tabs.findTab(channelName), Color.red);
        // Text before the first occurrence of strings[4] is added as its own chunk, and the rest
        // resumes three characters after where that occurrence starts.
        if (s.indexOf(strings[4]) > -1) {
            String head = s.substring(0, s.indexOf(strings[4]));
            messagePanel.addText(head);
            s = s.substring(s.indexOf(strings[4]) + 3);
        }
        messagePanel.addText(s);
    }

    public MessageArea messagePanel;
    public ChatPanel nickList;
    /**
     * Read by esChat.updateUserCounts for the selected channel.
     */
    public int userCount;
    public StringBuffer modes;
    public String limit;
    public String key;
    public Label modeLabel;
    public TextField topicBar;
    public List entryList;
    public String channelName;
    public String topic;
    TextArea logArea;
    InputPane inputField;
    boolean ready;
    String originalName;
    /**
     * Set by appendMessage and cleared by clearUnread.
     */
    public boolean hasNewMessages;
    public boolean hasMention;
    private final esChat chatApp;
    /**
     * Filled once by the static initializer; indices 0 to 5 are used.
     */
    private static String strings[];

    // decodes the string table
    static {
        // Each of the six entries is made the same way: every character of a literal is XORed with
        // a key that repeats every five positions, and the result is interned.
        String table[] = new String[6];
        char chars[] = "".toCharArray();
        int length = chars.length;
        char buffer[] = chars;
        for (int j = 0; length > j; j++) {
            int ch = buffer[j];
            int key;
            // The key is chosen by position modulo 5; for example position 7 falls in case 2 and
            // uses 71.
            switch (j % 5) {
            case 0:
                key = 11;
                break;

            case 1:
                key = 44;
                break;

            case 2:
                key = 71;
                break;

            case 3:
                key = 60;
                break;

            default:
                key = 112;
                break;
            }
            buffer[j] = (char) (ch ^ key);
        }

        // Interning lets each entry share one instance with any equal string.
        String s = (new String(buffer)).intern();
        table[0] = s;
        chars = "".toCharArray();
        length = chars.length;
        buffer = chars;
        for (int j = 0; length > j; j++) {
            int ch = buffer[j];
            int key;
            switch (j % 5) {
            case 0:
                key = 11;
                break;

            case 1:
                key = 44;
                break;

            case 2:
                key = 71;
                break;

            case 3:
                key = 60;
                break;

            default:
                key = 112;
                break;
            }
            buffer[j] = (char) (ch ^ key);
        }

        String s1 = (new String(buffer)).intern();
        table[1] = s1;
        chars = "".toCharArray();
        length = chars.length;
        buffer = chars;
        for (int j = 0; length > j; j++) {
            int ch = buffer[j];
            int key;
            switch (j % 5) {
            case 0:
                key = 11;
                break;

            case 1:
                key = 44;
                break;

            case 2:
                key = 71;
                break;

            case 3:
                key = 60;
                break;

            default:
                key = 112;
                break;
            }
            buffer[j] = (char) (ch ^ key);
        }

        String s2 = (new String(buffer)).intern();
        table[2] = s2;
        chars = "".toCharArray();
        length = chars.length;
        buffer = chars;
        for (int j = 0; length > j; j++) {
            int ch = buffer[j];
            int key;
            switch (j % 5) {
            case 0:
                key = 11;
                break;

            case 1:
                key = 44;
                break;

            case 2:
                key = 71;
                break;

            case 3:
                key = 60;
                break;

            default:
                key = 112;
                break;
            }
            buffer[j] = (char) (ch ^ key);
        }

        String s3 = (new String(buffer)).intern();
        table[3] = s3;
        chars = "".toCharArray();
        length = chars.length;
        buffer = chars;
        for (int j = 0; length > j; j++) {
            int ch = buffer[j];
            int key;
            switch (j % 5) {
            case 0:
                key = 11;
                break;

            case 1:
                key = 44;
                break;

            case 2:
                key = 71;
                break;

            case 3:
                key = 60;
                break;

            default:
                key = 112;
                break;
            }
            buffer[j] = (char) (ch ^ key);
        }

        String s4 = (new String(buffer)).intern();
        table[4] = s4;
        chars = "".toCharArray();
        length = chars.length;
        buffer = chars;
        for (int j = 0; length > j; j++) {
            int ch = buffer[j];
            int key;
            switch (j % 5) {
            case 0:
                key = 11;
                break;

            case 1:
                key = 44;
                break;

            case 2:
                key = 71;
                break;

            case 3:
                key = 60;
                break;

            default:
                key = 112;
                break;
            }
            buffer[j] = (char) (ch ^ key);
        }

        String s5 = (new String(buffer)).intern();
        table[5] = s5;
        // The static field is set only after all six entries are filled.
        strings = table;
    }
}
