import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class ChatWindowPanel extends Panel implements ActionListener, ComponentListener {

    ChatWindowPanel(esChat chat, String s) {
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
        inputField = new MessageInput(chat, s);
        inputField.textField.setFont(new Font(chat.fontName, chat.fontStyle, chat.fontSize));
        inputField.textField.setBackground(chat.backgroundColor);
        messagePanel = new MessagePanel(chat, inputField, false);
        logArea.setFont(new Font(chat.fontName, chat.fontStyle, chat.fontSize));
        logArea.setBackground(chat.backgroundColor);
        add(messagePanel, strings[0]);
        Panel outer = new Panel(new BorderLayout());
        Panel inner = new Panel(new BorderLayout());
        inner.add(inputField, strings[0]);
        outer.add(inner, strings[0]);
        add(outer, strings[1]);
        ChatClickListener listener = new ChatClickListener(this);
        messagePanel.textDisplay.addMouseListener(listener);
    }

    static esChat getChat(ChatWindowPanel panel) {
        return panel.chatApp;
    }

    public void actionPerformed(ActionEvent event) {
    }

    public void clearUnread() {
        hasNewMessages = false;
        hasMention = false;
    }

    public void componentHidden(ComponentEvent event) {
    }

    public void componentMoved(ComponentEvent event) {
    }

    public void componentResized(ComponentEvent event) {
        chatApp.chatSize = getSize();
        inputField.updateLayout();
        chatApp.sizeChanged = true;
    }

    public void componentShown(ComponentEvent event) {
    }

    public void appendMessage(String s) {
        if (s.indexOf("") > 0) {
            hasNewMessages = true;
            if (chatApp.notifySetting.equalsIgnoreCase(strings[2]))
                chatApp.processCommand(chatApp.commandPrefix + " " + channelName + strings[5] + chatApp.notifyText + "", 1);
            if (chatApp.replySetting.equalsIgnoreCase(strings[2]))
                if (chatApp.replyText.length() > 0)
                    chatApp.processCommand(chatApp.commandPrefix + " " + channelName + strings[3] + chatApp.replyText + "", 1);
            hasMention = true;
        }
        if (s.startsWith("\n"))
            s = s.substring(1);
        // mark the tab of a channel that is not in front
        if (chatApp.tabPanel.tabBar.getSelected() != this)
            chatApp.tabPanel.tabBar.setTabColor(chatApp.tabPanel.tabBar.findTab(channelName), Color.red);
        if (s.indexOf(strings[4]) > -1) {
            String head = s.substring(0, s.indexOf(strings[4]));
            messagePanel.appendText(head);
            s = s.substring(s.indexOf(strings[4]) + 3);
        }
        messagePanel.appendText(s);
    }

    public MessagePanel messagePanel;
    public String channelName;
    public String topic;
    TextArea logArea;
    MessageInput inputField;
    boolean ready;
    String originalName;
    public boolean hasNewMessages;
    public boolean hasMention;
    private final esChat chatApp;
    private static String strings[];

    // decodes the string table
    static {
        String table[] = new String[6];
        char chars[] = "".toCharArray();
        int length = chars.length;
        char buffer[] = chars;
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
        strings = table;
    }
}
