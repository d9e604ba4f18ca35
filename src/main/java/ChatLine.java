/*
 * Builds and runs one conversation window. It shows a message view above an input pane, with a
 * Board on the east side, all using the shared esChat's font and background colour. Incoming text
 * reaches appendMessage, which may send automatic replies through chat.sendLine, turns the
 * window's tab red when another tab is selected, and passes the text on to the MessageArea. The
 * inMessage and flagged fields are set together on that path and cleared together by clearFlags.
 * Resizing the panel records its size in the chat and lays out the input pane again.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class ChatLine extends Panel implements ActionListener, ComponentListener
{
    /**
     * The owning chat supplies fonts, colours, reply settings and the tab desktop; the static
     * getChat hands it to code that holds only a ChatLine.
     */
    private final esChat chat;
    public MessageArea view;
    public String name;
    public String input;
    TextArea output;
    InputPane pane;
    Board board;
    boolean ready;
    String title;
    public boolean inMessage, flagged;
    private static String[] text;

    static
    {
        // Each entry goes through decode once, when the class loads, so later lookups by index
        // cost nothing.
        text = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
    }

    // Strings are stored XOR-masked with a repeating five-value key
    private static String decode(String masked)
    {
        char[] chars = masked.toCharArray();

        for(int i = 0; i < chars.length; i++)
        {
            int key;

            // The key cycles with the index, so index 7 gives 7 % 5 = 2 and key 82; XOR with the
            // same key twice restores a character, so this one routine both masks and unmasks.
            switch(i % 5)
            {
            case 0:
                key = 55;
                break;
            case 1:
                key = 80;
                break;
            case 2:
                key = 82;
                break;
            case 3:
                key = 80;
                break;
            default:
                key = 40;
                break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        // Interning returns the pooled copy, so equal decoded strings share one instance.
        return new String(chars).intern();
    }

    ChatLine(esChat chat, String name)
    {

        this.chat = chat;
        input = "";
        // The last argument, 1, is TextArea.SCROLLBARS_VERTICAL_ONLY.
        output = new TextArea("", 0, 0, 1);
        ready = false;
        inMessage = false;
        flagged = false;

        // Registering itself is what makes componentResized below run when the panel changes size.
        addComponentListener(this);
        this.name = name;
        title = name;

        setLayout(new BorderLayout());

        setBackground(chat.backgroundColor);

        pane = new InputPane(chat, name);

        pane.textField.setFont(new Font(chat.fontName, chat.fontStyle, chat.fontSize));
        pane.textField.setBackground(chat.backgroundColor);

        // The input pane is handed to MessageArea, which passes it on to both the MessageView and
        // the ScrollHolder; false selects the non-list mode.
        view = new MessageArea(chat, pane, false);

        output.setFont(new Font(chat.fontName, chat.fontStyle, chat.fontSize));

       output.setBackground(chat.backgroundColor);


        board = new Board();

        add(board, BorderLayout.EAST);

        add(view, text[4]);

        Container panel = new Panel(new BorderLayout());
        Container panel1 = new Panel(new BorderLayout());

        panel1.add(pane, text[4]);
        panel.add(panel1, text[4]);


        add(panel, text[5]);

        // Clicks on the message content go to a MouseHandler, which is given this window.
        MouseHandler handler = new MouseHandler(this);

        view.content.addMouseListener(handler);

    }

    static esChat getChat(ChatLine line)
    {
        return line.chat;
    }

    public void actionPerformed(ActionEvent actionevent)
    {

    }

    public void appendMessage(String string)
    {

        // When this holds, the window is marked as holding a message, and up to two automatic
        // replies go out through the chat's message command, each addressed to this window's name.
        if(string.indexOf("") > 0)
        {

            inMessage = true;

            if(chat.firstReplySetting.equalsIgnoreCase(text[2]))
            {

                chat.sendLine(chat.messageCommand + " " + name + text[3] + chat.firstReplyText + "", 1);

            }

            if(chat.secondReplySetting.equalsIgnoreCase(text[2]))
            {

                // The second reply is sent only if its text is not empty.
                if(chat.secondReplyText.length() > 0)
                {

                    chat.sendLine(chat.messageCommand + " " + name + text[1] + chat.secondReplyText + "", 1);

                }

            }

            flagged = true;

        }

        // Only one leading newline is dropped; further ones remain part of the text.
        if(string.startsWith("\n"))
        {

            string = string.substring(1);

        }

        // Mark this window's tab when it is not the one on display
        if(chat.desktop.tabs.getSelected() != this)
        {

            chat.desktop.tabs.setTabColor(chat.desktop.tabs.findTab(name), Color.red);

        }

        // Text before the first occurrence of text[0] is added as its own piece; the rest resumes
        // three characters after where that occurrence starts and is added by the final addText.
        if(string.indexOf(text[0]) > -1)
        {

            view.addText(string.substring(0, string.indexOf(text[0])));

            string = string.substring(string.indexOf(text[0]) + 3);

        }

        view.addText(string);

    }

    public void clearFlags()
    {

        inMessage = false;
        flagged = false;

    }

    public void componentHidden(ComponentEvent componentevent)
    {
    }

    public void componentMoved(ComponentEvent componentevent)
    {
    }

    /**
     * The recorded size and the resized flag are left for the chat to read; the input pane is laid
     * out again for the new width.
     */
    public void componentResized(ComponentEvent componentevent)
    {

        chat.panelSize = getSize();

        pane.relayout();

        chat.resized = true;

    }

    public void componentShown(ComponentEvent componentevent)
    {

    }

}
