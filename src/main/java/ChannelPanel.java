/*
 * Builds a panel holding a single MessagePanel in list mode, sets that display's font from the
 * chat object's font name, style and size, and attaches a TabClickListener to the display so mouse
 * clicks on it reach the listener. The layout constraint used when adding the message panel comes
 * from a static field that the class initializer fills in.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Panel;

class ChannelPanel extends Panel {

    ChannelPanel(esChat chat, String s) {
        chatApp = chat;
        setLayout(new BorderLayout());
        messagePanel = new MessagePanel(chat, null, true);
        messagePanel.textDisplay.setFont(new Font(chat.fontName, chat.fontStyle, chat.fontSize));
        // The static initializer runs before any constructor, so label is already set when it is
        // used here as the layout constraint.
        add(messagePanel, label);
        TabClickListener listener = new TabClickListener(this);
        messagePanel.textDisplay.addMouseListener(listener);
    }

    /**
     * chatApp is private, so this static accessor lets code that holds only the panel reach its
     * chat object.
     */
    static esChat getChat(ChannelPanel panel) {
        return panel.chatApp;
    }

    public MessagePanel messagePanel;
    private final esChat chatApp;
    private static String label;

    // decodes the layout constraint string
    static {
        char chars[] = "".toCharArray();
        int length = chars.length;
        char buffer[] = chars;
        // Each character is XORed with one of five keys picked by its index mod 5, so index 7 uses
        // the key for case 2, and the result is interned.
        for (int j = 0; length > j; j++) {
            int ch = buffer[j];
            int key;
            switch (j % 5) {
            case 0:
                key = 80;
                break;

            case 1:
                key = 87;
                break;

            case 2:
                key = 30;
                break;

            case 3:
                key = 81;
                break;

            default:
                key = 63;
                break;
            }
            buffer[j] = (char) (ch ^ key);
        }

        String s = (new String(buffer)).intern();
        label = s;
    }
}
