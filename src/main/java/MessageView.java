/*
 * Stores text lines in a Vector and paints those that fall in the visible area, top being the
 * pixel offset of the view into the whole list. New text scrolls to the bottom while autoScroll is
 * on; scrollTo sets the offset directly. In list mode a mouse press selects the line under the
 * pointer, which getSelectedLine then returns. When a ScrollHolder is attached, each paint sets
 * its range in lines.
 */
import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

// The lines of a tab: chat text, or in list mode a list of which a line can be clicked
class MessageView extends Canvas
{

    public InputPane inputPane;
    public ScrollHolder scrollBar;
    private final boolean listMode;
    private final Vector lines;
    private boolean autoScroll;
    private int top;
    private int selected;

    MessageView(esChat chat, int top, boolean listMode)
    {

        this.top = top;
        this.listMode = listMode;
        // Starts with 100 slots and grows by 100 at a time.
        lines = new Vector(100, 100);
        autoScroll = true;
        selected = -1;

        setBackground(chat.backgroundColor);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);

    }

    public void addText(String text)
    {

        // Empty lines are lost because StringTokenizer skips consecutive newlines.
        StringTokenizer parts = new StringTokenizer(text, "\n");

        while(parts.hasMoreTokens())
        {
            lines.addElement(parts.nextToken());
        }

        if(autoScroll)
        {
            // Offset that puts the last line at the bottom edge: 50 lines of 15 pixels in a
            // 300-pixel view give top 450; if all lines fit, top stays 0.
            top = Math.max(0, lines.size() * getFontMetrics(getFont()).getHeight() - getSize().height);
        }

        repaint();

    }

    public void appendLine(String line)
    {

        // Unlike addText, this neither splits on newlines nor moves the scroll offset.
        lines.addElement(line);
        repaint();

    }

    // Keeps the lines in order of name, ignoring case
    public void insertLine(String line)
    {

        int i = 0;

        // Skips every line that sorts at or before the new one, so an equal line goes after those
        // already present; the scan is linear.
        while((i < lines.size()) && (((String)lines.elementAt(i)).compareToIgnoreCase(line) <= 0))
        {
            i++;
        }

        lines.insertElementAt(line, i);
        repaint();

    }

    public boolean containsLine(String line)
    {

        return lines.contains(line);

    }

    public boolean removeLine(String line)
    {

        boolean removed = lines.removeElement(line);

        repaint();

        return removed;

    }

    public void clearLines()
    {

        lines.removeAllElements();
        // selected is reset because old indices no longer refer to any line; no repaint is
        // requested here.
        selected = -1;

    }

    public void redraw()
    {

        repaint();

    }

    public String getSelectedLine()
    {

        if((selected < 0) || (selected >= lines.size()))
        {
            return null;
        }

        return (String)lines.elementAt(selected);

    }

    public void setAutoScroll(boolean autoScroll)
    {

        this.autoScroll = autoScroll;

    }

    public void scrollTo(int pixels)
    {

        top = pixels;
        repaint();

    }

    protected void processMouseEvent(MouseEvent event)
    {

        if(listMode && (event.getID() == MouseEvent.MOUSE_PRESSED))
        {

            // Row under the pointer in the whole list: with top 30, height 15 and y 20, row (20 +
            // 30) / 15 = 3. The row may be past the end, and getSelectedLine then returns null.
            selected = (event.getY() + top) / getFontMetrics(getFont()).getHeight();
            repaint();

        }

        super.processMouseEvent(event);

    }

    public void paint(Graphics g)
    {

        FontMetrics metrics = g.getFontMetrics();
        int height = metrics.getHeight();
        // At least one line counts as visible, so the scroll bar's visible amount is never zero.
        int visible = Math.max(1, getSize().height / height);

        if(scrollBar != null)
        {
            // Scroll values are in lines: value top / height, and a maximum of at least the
            // visible count.
            scrollBar.setValues(top / height, visible, 0, Math.max(lines.size(), visible));
        }

        // Starts at the first line that reaches the top edge and stops once a line would begin
        // below the bottom edge.
        for(int i = top / height; (i < lines.size()) && (i * height - top < getSize().height); i++)
        {

            int y = i * height - top;

            if(i == selected)
            {

                g.setColor(Color.lightGray);
                g.fillRect(0, y, getSize().width, height);

            }

            g.setColor(getForeground());
            g.drawString((String)lines.elementAt(i), 2, y + metrics.getAscent());

        }

    }

}
