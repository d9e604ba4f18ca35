/*
 * Pairs a ChatDisplay text area with a LineScroller in a BorderLayout, handing both the same
 * MessageInput and giving the display the chat object's font and background. The pixel line height
 * measured from the display font links the two: the scroller is built with it, and updateScroll
 * turns the scroller's line number into a pixel offset for the display. setFont keeps that link by
 * measuring the new font before scrolling again. The layout constraints come from a two-entry
 * string table that the class initializer fills in.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Panel;

class MessagePanel extends Panel {

    MessagePanel(esChat chat, MessageInput input, boolean listMode) {
        chatApp = chat;
        setLayout(new BorderLayout());
        setBackground(chat.backgroundColor);
        textDisplay = new ChatDisplay(chat, 0, listMode);
        textDisplay.input = input;
        textDisplay.setFont(new Font(chat.fontName, chat.fontStyle, chat.fontSize));
        // The line height must be measured before the scroller is built, because the scroller is
        // constructed with it.
        lineHeight = getFontMetrics(textDisplay.getFont()).getHeight();
        add(textDisplay, strings[1]);
        scroller = new LineScroller(chat, lineHeight);
        scroller.input = input;
        add(scroller, strings[0]);
        // The display keeps a reference to the scroller it was paired with.
        textDisplay.scroller = scroller;
        // The display's height is read once, at construction, and this class never updates it.
        totalHeight = textDisplay.getHeight();
    }

    public void appendText(String s) {
        textDisplay.appendText(s);
    }

    public void updateScroll() {
        int i = scroller.getScrollLine() * lineHeight;
        textDisplay.scrollTo(i);
    }

    /**
     * The order matters: the font is set first, then lineHeight is measured from it, so that
     * updateScroll computes the offset with the new height.
     */
    public void setFont(Font font) {
        textDisplay.setFont(font);
        lineHeight = getFontMetrics(font).getHeight();
        updateScroll();
    }

    public ChatDisplay textDisplay;
    public LineScroller scroller;
    int totalHeight;
    int lineHeight;
    private final esChat chatApp;
    private static String strings[];

    // decodes the string table
    static {
        // Builds the two-entry table: each string has every character XORed with a key chosen by
        // its index mod 5, and the result is interned. Entry 1 is the display's constraint and
        // entry 0 is the scroller's.
        String table[] = new String[2];
        char chars[] = "".toCharArray();
        int length = chars.length;
        char buffer[] = chars;
        for (int j = 0; length > j; j++) {
            int ch = buffer[j];
            int key;
            switch (j % 5) {
            case 0:
                key = 68;
                break;

            case 1:
                key = 53;
                break;

            case 2:
                key = 99;
                break;

            case 3:
                key = 53;
                break;

            default:
                key = 29;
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
                key = 68;
                break;

            case 1:
                key = 53;
                break;

            case 2:
                key = 99;
                break;

            case 3:
                key = 53;
                break;

            default:
                key = 29;
                break;
            }
            buffer[j] = (char) (ch ^ key);
        }

        String s1 = (new String(buffer)).intern();
        table[1] = s1;
        strings = table;
    }
}
