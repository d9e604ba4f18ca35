/*
 * Builds a panel holding one list-mode MessageArea in the chat's configured font. Clicks on its
 * content go to a ClickHandler that is given this panel. The static getChat lets code that holds
 * an InputArea reach the chat that owns it.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Panel;

class InputArea extends Panel
{

    public MessageArea view;
    private final esChat chat;
    private static String text;

    static
    {
        text = decode("");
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
                key = 70;
                break;
            case 1:
                key = 80;
                break;
            case 2:
                key = 123;
                break;
            case 3:
                key = 39;
                break;
            default:
                key = 19;
                break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    InputArea(esChat chat, String title)
    {
        this.chat = chat;
        setLayout(new BorderLayout());

        view = new MessageArea(chat, null, true);
        // The font is set on the inner view, not on this panel.
        view.content.setFont(new Font(chat.fontName, chat.fontStyle, chat.fontSize));
        add(view, text);

        ClickHandler handler = new ClickHandler(this);
        view.content.addMouseListener(handler);
    }

    static esChat getChat(InputArea area)
    {
        return area.chat;
    }

}
