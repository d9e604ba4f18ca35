/*
 * Keeps a channel's nick list: a Vector of ChatEntry objects that mirrors the lines shown in a
 * list-mode MessageArea. addLine reads leading marker characters into op, half-op and voice flags.
 * Each name-based method finds its entry by a linear scan for an exact name match. Methods that
 * change a name or flag remove the entry's old display text, change the entry, then insert the new
 * text from textOf, so the shown line and the entry must stay in step. refresh rebuilds the
 * display from entries, but the mutators call it only while fewer than four entries exist, and
 * sortNicks reorders entries without redrawing.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

class ChatPanel extends Panel implements ActionListener
{
    private final esChat chat;
    public MessageArea view;
    /**
     * Starts with room for 50 entries and grows 50 at a time.
     */
    Vector entries;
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

            // Index 3 of a string gives 3 % 5 = 3 and so key 21; the key sequence repeats from
            // index 5.
            switch(i % 5)
            {
            case 0:
                key = 15;
                break;
            case 1:
                key = 17;
                break;
            case 2:
                key = 53;
                break;
            case 3:
                key = 21;
                break;
            default:
                key = 94;
                break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    ChatPanel(esChat chat)
    {
        this.chat = chat;

        entries = new Vector(50, 50);

        setLayout(new BorderLayout());

        view = new MessageArea(chat, null, true);

        view.content.setAutoScroll(false);

        add(view, text[1]);

        // Clicks on the list go to a WindowClickListener, which is given this panel.
        WindowClickListener listener = new WindowClickListener(this);

        view.content.addMouseListener(listener);

    }

    static esChat getChat(ChatPanel panel)
    {
        return panel.chat;
    }

    public void actionPerformed(ActionEvent event)
    {

    }

    public void addLine(String line, boolean insert)
    {

        try
        {

            // A line already on display, or an empty one, is ignored, which keeps repeated name
            // lists from duplicating rows.
            if((view.content.containsLine(line)) || (line.length() <= 0) || (line == null))

            {
                return;

            }

            if(line != "")
            {

                // insert selects the view's insertLine rather than appendLine; the raw line,
                // markers included, is what gets displayed.
                if(!insert)
                {
                    view.content.appendLine(line);
                } else
                {
                    view.content.insertLine(line);
                }

                boolean op = false;
                boolean halfOp = false;
                boolean voice = false;

                // Leading marker characters set the entry's flags and are stripped
                if (line.substring(0, 1).equals(""))
                {
                    op = true;
                    line = line.substring(1);
                    // The op marker also sets the chat's statusChanged flag.
                    chat.statusChanged = true;

                }

                if ( line.substring(0, 1).equals(""))
                {
                    halfOp = true;
                    line = line.substring(1);
                }

                if ( line.substring(0, 1).equals(""))
                {
                    voice = true;
                    line = line.substring(1);
                }

                // Two further markers are stripped without setting any flag.
                if ( line.substring(0, 1).equals(""))
                {
                    line = line.substring(1);
                }

                if ( line.substring(0, 1).equals(""))
                {
                    line = line.substring(1);
                }

                ChatEntry entry = new ChatEntry(this, line, op, halfOp, voice);

                // The duplicate check relies on ChatEntry's equals.
                if(!entries.contains(entry))
                {
                    entries.addElement(entry);
                }

                // A full rebuild happens only for lists under four entries; longer lists rely on
                // the append or insert done above.
                if(entries.size() < 4)
                {
                    refresh();

                }

            }

        }
        catch(Exception exception)
        {
            return;
        }

    }

    /**
     * Returns false if no entry has exactly this name; the text removed from the view is computed
     * from the entry's current flags, so it must match what was shown.
     */
    public boolean removeLine(String line)
    {

        ChatEntry entry;

        int i = 0;

        do
        {
            if(i >= entries.size())
            {
                return false;
            }

            entry = (ChatEntry)entries.elementAt(i);

            if(entry.name.equals(line))
            {
                break;

            }

            i++;

        } while(true);

        view.content.removeLine(textOf(entry));

        entries.removeElementAt(i);

        if(entries.size() < 4)
        {
            refresh();

        }

        return true;

    }

    /**
     * The entry keeps its place in entries; only its display line is replaced by one carrying the
     * new name.
     */
    public boolean renameEntry(String oldName, String newName)
    {


        ChatEntry entry;

        int i = 0;

        do
        {
            if(i >= entries.size())
            {
                return false;

            }

            entry = (ChatEntry)entries.elementAt(i);

            if(entry.name.equals(oldName))
            {
                break;

            }

            i++;

        } while(true);

        view.content.removeLine(textOf(entry));

        entry.name = newName;

        view.content.insertLine(textOf(entry));

        if(entries.size() < 4)
        {

            refresh();

        }

        return true;


    }

    /**
     * Does nothing if the name is not found.
     */
    public void setUserHost(String line, String userHost)
    {

        ChatEntry entry;

        int i = 0;

        do
        {
            if(i >= entries.size())
            {
                return;
            }

            entry = (ChatEntry)entries.elementAt(i);

            if(entry.name.equals(line))
            {
                break;

            }

            i++;

        } while(true);

        entry.userHost = userHost;

    }

    /**
     * Rows are rebuilt in the order of entries, so calling this after sortNicks shows the sorted
     * list.
     */
    public void refresh()
    {


        view.content.clearLines();

        ChatEntry entry;

        for(int i = 0; i < entries.size(); i++)

        {

            entry = (ChatEntry)entries.elementAt(i);

            view.content.appendLine(textOf(entry));

        }

        view.content.redraw();

    }

    public void sortNicks()
    {

        Collections.sort(entries, new Comparator()
        {
            public int compare(Object first, Object second)
            {

                ChatEntry a = (ChatEntry)first;
                ChatEntry b = (ChatEntry)second;

                // An op against a voiced nick gives 0 - 2 = -2, so the op sorts first; at equal
                // rank, names compare without case, so alice sorts before Bob.
                if(rank(a) != rank(b))
                {
                    return rank(a) - rank(b);
                }

                return a.name.compareToIgnoreCase(b.name);

            }
        });

    }

    // Ops come first, then half-ops, voiced nicks, then the rest
    private static int rank(ChatEntry entry)
    {

        // Flags are checked in priority order, so an entry that is both op and voiced ranks 0.
        if(entry.op)
        {
            return 0;
        }
        if(entry.halfOp)
        {
            return 1;
        }
        if(entry.voice)
        {
            return 2;
        }
        return 3;

    }

    public String getSelectedLine()
    {

        return view.content.getSelectedLine();

    }

    public Dimension getPreferredSize()
    {

        // Width is twelve widths of 'a', with a floor of 100 pixels: a 7-pixel 'a' gives 84, so
        // 100 is used, while a 9-pixel 'a' gives 108.
        FontMetrics metrics = getFontMetrics(getFont());

        int width = metrics.charWidth('a') * 12;

        if(width > 100)
        {
            return new Dimension(width, metrics.getHeight());
        }
        return new Dimension(100, metrics.getHeight());

    }

    /**
     * Returns an empty string when the name is not in the list.
     */
    public String getUserHost(String line)
    {

        ChatEntry entry;

        int i = 0;

        do
        {
            if(i >= entries.size())
            {
                return "";

            }

            entry = (ChatEntry)entries.elementAt(i);

            if(entry.name.equals(line))
            {
                break;

            }

            i++;

        } while(true);

        return entry.userHost;

    }

    public void setHalfOp(String line, boolean flag)
    {

        ChatEntry entry;

        int i = 0;

        do
        {
            if(i >= entries.size())
            {
                return;

            }

            entry = (ChatEntry)entries.elementAt(i);

            if(entry.name.equals(line))
            {
                break;

            }

            i++;

        } while(true);

        view.content.removeLine(textOf(entry));

        entry.halfOp = flag;

        view.content.insertLine(textOf(entry));

        if(entries.size() < 4)
        {
            refresh();
        }

    }

    public void setOp(String line, boolean flag)
    {

        // statusChanged is set for the user's own nickname before the search, even if no entry is
        // found.
        if(line.equals(chat.nickname))
        {
            chat.statusChanged = true;
        }

        ChatEntry entry;

        int i = 0;

        do
        {
            if(i >= entries.size())
            {
                return;

            }

            entry = (ChatEntry)entries.elementAt(i);

            if(entry.name.equals(line))
            {
                break;

            }

            i++;

        } while(true);

        view.content.removeLine(textOf(entry));

        entry.op = flag;

        view.content.insertLine(textOf(entry));

        if(entries.size() < 4)
        {

            refresh();

        }

    }

    public void setVoice(String line, boolean flag)
    {

        ChatEntry entry;

        int i = 0;

        do
        {
            if(i >= entries.size())
            {
                return;

            }

            entry = (ChatEntry)entries.elementAt(i);

            if(entry.name.equals(line))
            {
                break;

            }

            i++;

        } while(true);

        view.content.removeLine(textOf(entry));

        entry.voice = flag;

        view.content.insertLine(textOf(entry));

        if(entries.size() < 4)
        {

            refresh();

        }

    }

    /**
     * Precedence is op, then half-op, then voice, the same order as rank; only the op branch adds
     * a prefix, and the half-op and voice branches return the bare name.
     */
    public String textOf(ChatEntry entry)
    {

        if(entry.op)
        {
            return text[0] + entry.name;
        }
        if(entry.halfOp)
        {

            return "" + entry.name;

        }

        if(entry.voice)
        {

            return "" + entry.name;

        }

        else

        {

            return entry.name;

        }

    }

}
