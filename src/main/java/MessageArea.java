/*
 * Pairs a MessageView with a ScrollHolder in a BorderLayout and keeps them linked: the view gets
 * the holder as its scrollBar, and both get the same input pane. Scrolling is done in whole lines:
 * the holder's top line times lineHeight is the pixel offset passed to the view. That makes
 * lineHeight depend on the font, so setFont recomputes it and scrolls again.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Panel;

class MessageArea extends Panel
{

    public MessageView content;
    public ScrollHolder scroll;
    int lineHeight;
    int height;
    private final esChat chat;
    private static String[] text;

    static
    {
        text = new String[] { decode(""), decode("") };
    }

    // Strings are stored XOR-masked with a repeating five-value key
    private static String decode(String masked)
    {
        char[] chars = masked.toCharArray();

        for(int i = 0; i < chars.length; i++)
        {
            int key;

            switch(i % 5)
            {
            case 0:
                key = 102;
                break;
            case 1:
                key = 38;
                break;
            case 2:
                key = 59;
                break;
            case 3:
                key = 68;
                break;
            default:
                key = 117;
                break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    MessageArea(esChat chat, InputPane inputPane, boolean listMode)
    {
        this.chat = chat;

        setLayout(new BorderLayout());
        setBackground(chat.backgroundColor);

        // The view is created with 0 and the caller's listMode; the input pane given here may be
        // null, as ChatPanel and InputArea pass.
        content = new MessageView(chat, 0, listMode);
        content.inputPane = inputPane;

        content.setFont(new Font(chat.fontName, chat.fontStyle, chat.fontSize));

        FontMetrics metrics = getFontMetrics(content.getFont());
        // lineHeight is the font's full line height in pixels, which converts line numbers to
        // pixel offsets.
        lineHeight = metrics.getHeight();

        add(content, text[0]);
        scroll = new ScrollHolder(chat, lineHeight);
        scroll.inputPane = inputPane;

        add(scroll, text[1]);
        content.scrollBar = scroll;
        height = content.getHeight();

    }

    public void addText(String message)
    {

        content.addText(message);

    }

    public void updateScroll()
    {

        // With the top line at 5 and a 16-pixel line height, the view scrolls to pixel 80.
        content.scrollTo(scroll.getTopLine() * lineHeight);

    }

    /**
     * Only the content view takes the new font; the panel's own font is left unchanged, and the
     * position is scrolled again using the new line height.
     */
    public void setFont(Font font)
    {

        content.setFont(font);

        FontMetrics metrics = getFontMetrics(font);

        lineHeight = metrics.getHeight();

        updateScroll();

    }

}
