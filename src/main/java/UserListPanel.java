/*
 * Keeps the channel's user list, with a Vector of UserEntry records as the model and a list-mode
 * MessagePanel with auto-scroll off as the view. addUser takes a raw name that may carry
 * status-prefix characters, writes it to the display, strips the prefixes into flags and stores an
 * entry. renameUser and the three flag setters find an entry by exact name, remove its rendered
 * line, change the field, and insert the new rendered line. entryText builds that line from the
 * flags, so each line is removed before its fields change. Whenever fewer than four entries remain
 * after a change, refresh rebuilds the whole display from the Vector.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class UserListPanel extends Panel implements ActionListener {

    UserListPanel(esChat chat) {
        chatApp = chat;
        // The Vector starts with capacity 50 and grows by 50 at a time.
        entries = new Vector(50, 50);
        setLayout(new BorderLayout());
        messagePanel = new MessagePanel(chatApp, null, true);
        messagePanel.textDisplay.setAutoScroll(false);
        add(messagePanel, strings[0]);
        PanelClickListener listener = new PanelClickListener(this);
        messagePanel.textDisplay.addMouseListener(listener);
    }

    /**
     * chatApp is private, so this static accessor lets code that holds only the panel, such as its
     * click listener, reach the chat object.
     */
    static esChat getChat(UserListPanel panel) {
        return panel.chatApp;
    }

    public void actionPerformed(ActionEvent event) {
    }

    /**
     * The raw string, prefixes included, goes to the display, while the stored entry holds the
     * stripped name. insert chooses insertLine over appendLine. The call returns without adding
     * anything if the display already has that exact line, if the string is empty, or if any
     * exception occurs.
     */
    public void addUser(String s, boolean insert) {
        try {
            if (messagePanel.textDisplay.containsLine(s))
                return;
            if (s.length() <= 0)
                return;
            if (s == null)
                return;
            if (s != "") {
                boolean isProtected = false;
                boolean isHighlighted = false;
                boolean isModerator = false;
                if (insert)
                    messagePanel.textDisplay.insertLine(s);
                else
                    messagePanel.textDisplay.appendLine(s);
                // strip the status prefixes in front of the name
                if (s.substring(0, 1).equals("")) {
                    // The first prefix marks a protected user and also sets the chat's
                    // protectedChanged flag.
                    isProtected = true;
                    s = s.substring(1);
                    chatApp.protectedChanged = true;
                }
                // Prefixes are tested in a fixed order (protected, highlighted, moderator), and
                // each match strips one leading character.
                if (s.substring(0, 1).equals("")) {
                    isHighlighted = true;
                    s = s.substring(1);
                }
                if (s.substring(0, 1).equals("")) {
                    isModerator = true;
                    s = s.substring(1);
                }
                // These last two checks strip a character but record no flag.
                if (s.substring(0, 1).equals(""))
                    s = s.substring(1);
                if (s.substring(0, 1).equals(""))
                    s = s.substring(1);
                UserEntry entry = new UserEntry(this, s, isProtected, isHighlighted, isModerator);
                // Vector.contains compares with equals, so whether a repeated name is skipped
                // depends on how UserEntry defines equality.
                boolean known = entries.contains(entry);
                if (!known)
                    entries.addElement(entry);
                // Only small lists are rebuilt. Adding the third user leaves a size of 3 and
                // triggers refresh, while the fourth leaves 4 and does not, so the display keeps
                // the raw line.
                if (entries.size() < 4)
                    refresh();
            }
            return;
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * Matches the name exactly and case-sensitively, and handles only the first match. The line to
     * remove is rebuilt with entryText before the entry is dropped, so it matches the rendered
     * text. Returns false when no entry has the name.
     */
    public boolean removeUser(String s) {
        for (int i = 0; i < entries.size(); i++) {
            UserEntry entry = (UserEntry) entries.elementAt(i);
            if (entry.name.equals(s)) {
                messagePanel.textDisplay.removeLine(entryText(entry));
                entries.removeElementAt(i);
                if (entries.size() < 4)
                    refresh();
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the tag of the first entry whose name matches, or the default held in empty when
     * none matches.
     */
    public String getTag(String s) {
        String empty = "";
        for (int i = 0; i < entries.size(); i++)
            if (((UserEntry) entries.elementAt(i)).name.equals(s)) {
                return ((UserEntry) entries.elementAt(i)).tag;
            }

        return empty;
    }

    public Dimension getPreferredSize() {
        FontMetrics metrics = getFontMetrics(getFont());
        // The width is twelve times the width of 'a', with a floor of 100 pixels: a 7-pixel 'a'
        // gives 84, so 100 is used, and a 9-pixel 'a' gives 108.
        int i = metrics.charWidth('a') * 12;
        if (i > 100)
            return new Dimension(i, metrics.getHeight());
        return new Dimension(100, metrics.getHeight());
    }

    /**
     * The selected line is display text, so it may carry a prefix from entryText or addUser rather
     * than a bare name.
     */
    public String getText() {
        String s = messagePanel.textDisplay.getSelectedLine();
        return s;
    }

    /**
     * Clears the display, appends every entry's rendered text in Vector order, then repaints once.
     * This replaces any raw lines that addUser wrote.
     */
    public void refresh() {
        messagePanel.textDisplay.clearLines();
        for (int i = 0; i < entries.size(); i++) {
            UserEntry entry = (UserEntry) entries.elementAt(i);
            messagePanel.textDisplay.appendLine(entryText(entry));
        }

        messagePanel.textDisplay.repaintLines();
    }

    /**
     * Removes the old rendered line, changes only the name, and inserts the new rendered line. The
     * tag and flags are kept. Returns false if the name is not found.
     */
    public boolean renameUser(String s, String newName) {
        for (int i = 0; i < entries.size(); i++) {
            UserEntry entry = (UserEntry) entries.elementAt(i);
            if (entry.name.equals(s)) {
                messagePanel.textDisplay.removeLine(entryText(entry));
                entry.name = newName;
                messagePanel.textDisplay.insertLine(entryText(entry));
                if (entries.size() < 4)
                    refresh();
                return true;
            }
        }

        return false;
    }

    /**
     * At most one prefix is chosen, with protected taking precedence over highlighted and
     * highlighted over moderator. An entry that is both protected and a moderator shows only the
     * protected prefix from strings[1].
     */
    public String entryText(UserEntry entry) {
        if (entry.protectedUser)
            return strings[1] + entry.name;
        if (entry.highlighted)
            return "" + entry.name;
        if (entry.moderator)
            return "" + entry.name;
        return entry.name;
    }

    /**
     * Only the first matching entry is changed and the display is left as it is. An unknown name
     * is ignored.
     */
    public void setTag(String s, String tag) {
        for (int i = 0; i < entries.size(); i++) {
            UserEntry entry = (UserEntry) entries.elementAt(i);
            if (entry.name.equals(s)) {
                entry.tag = tag;
                break;
            }
        }

    }

    /**
     * Uses the same remove, change, insert pattern so the display line follows the new flag.
     */
    public void setHighlighted(String s, boolean state) {
        for (int i = 0; i < entries.size(); i++) {
            UserEntry entry = (UserEntry) entries.elementAt(i);
            if (entry.name.equals(s)) {
                messagePanel.textDisplay.removeLine(entryText(entry));
                entry.highlighted = state;
                messagePanel.textDisplay.insertLine(entryText(entry));
                if (entries.size() < 4)
                    refresh();
                return;
            }
        }

    }

    public void setProtected(String s, boolean state) {
        // protectedChanged is set whenever the name is the user's own nickname, even if no entry
        // matches.
        if (s.equals(chatApp.nickname))
            chatApp.protectedChanged = true;
        for (int i = 0; i < entries.size(); i++) {
            UserEntry entry = (UserEntry) entries.elementAt(i);
            if (entry.name.equals(s)) {
                messagePanel.textDisplay.removeLine(entryText(entry));
                entry.protectedUser = state;
                messagePanel.textDisplay.insertLine(entryText(entry));
                if (entries.size() < 4)
                    refresh();
                return;
            }
        }

    }

    /**
     * Same remove, change, insert pattern as the other flag setters, applied to the moderator
     * flag.
     */
    public void setMod(String s, boolean state) {
        for (int i = 0; i < entries.size(); i++) {
            UserEntry entry = (UserEntry) entries.elementAt(i);
            if (entry.name.equals(s)) {
                messagePanel.textDisplay.removeLine(entryText(entry));
                entry.moderator = state;
                messagePanel.textDisplay.insertLine(entryText(entry));
                if (entries.size() < 4)
                    refresh();
                return;
            }
        }

    }

    public MessagePanel messagePanel;
    private final esChat chatApp;
    /**
     * Holds UserEntry objects in a raw Vector, so each read casts.
     */
    Vector entries;
    private static String strings[];

    // decodes the string table
    static {
        // Fills the two-entry table by XORing each character with a key chosen by its index mod 5.
        // Entry 0 is the layout constraint and entry 1 is the protected prefix used by entryText.
        String table[] = new String[2];
        char chars[] = "".toCharArray();
        int length = chars.length;
        char buffer[] = chars;
        for (int j = 0; length > j; j++) {
            int ch = buffer[j];
            int key;
            switch (j % 5) {
            case 0:
                key = 117;
                break;

            case 1:
                key = 87;
                break;

            case 2:
                key = 51;
                break;

            case 3:
                key = 34;
                break;

            default:
                key = 116;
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
                key = 117;
                break;

            case 1:
                key = 87;
                break;

            case 2:
                key = 51;
                break;

            case 3:
                key = 34;
                break;

            default:
                key = 116;
                break;
            }
            buffer[j] = (char) (ch ^ key);
        }

        String s1 = (new String(buffer)).intern();
        table[1] = s1;
        strings = table;
    }
}
