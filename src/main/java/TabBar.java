/*
 * Paints the tab titles of a TabPanel side by side and turns a press on the bar into a tab
 * selection. Both paint and select walk the panel's components in the same order and use the same
 * width, title width plus 16, so the clickable spans match the drawn ones. Titles come from
 * TabPanel's tabTitles table by component and colours from its colors vector by position.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TabBar extends Canvas
{

    private final TabPanel tabs;

    TabBar(TabPanel tabs)
    {

        this.tabs = tabs;

        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent event)
            {
                select(event.getX());
            }
        });

    }

    private int tabWidth(FontMetrics metrics, Component window)
    {

        // Leaves 8 pixels of padding on each side of the title.
        return metrics.stringWidth((String)tabs.tabTitles.get(window)) + 16;

    }

    // A click on a tab's title shows it and sets its colour back
    private void select(int x)
    {

        // For titles 40 and 24 wide, tab 0 spans x 0 to 55 and tab 1 spans 56 to 95; a press at x
        // 60 picks tab 1, and a press past 95 picks nothing.
        Component[] windows = tabs.getComponents();
        FontMetrics metrics = getFontMetrics(getFont());
        int right = 0;

        for(int i = 0; i < windows.length; i++)
        {

            right += tabWidth(metrics, windows[i]);

            if(x < right)
            {

                tabs.selectTab(windows[i]);
                tabs.setTabColor(i, Color.black);
                return;

            }

        }

    }

    public Dimension getPreferredSize()
    {

        // One font line plus 6 pixels, keeping the 3-pixel top margin that paint uses for the
        // text.
        return new Dimension(0, getFontMetrics(getFont()).getHeight() + 6);

    }

    public void paint(Graphics g)
    {

        Component[] windows = tabs.getComponents();
        Component selected = tabs.getSelected();
        FontMetrics metrics = g.getFontMetrics();
        int height = getSize().height;
        int left = 0;

        for(int i = 0; i < windows.length; i++)
        {

            int width = tabWidth(metrics, windows[i]);

            // Only the selected tab gets a white fill behind its outline.
            if(windows[i] == selected)
            {

                g.setColor(Color.white);
                g.fillRect(left, 0, width, height);

            }

            g.setColor(Color.gray);
            g.drawRect(left, 0, width - 1, height - 1);
            // colors is indexed by position, so it must stay in step with the order of the
            // components.
            g.setColor((Color)tabs.colors.elementAt(i));
            g.drawString((String)tabs.tabTitles.get(windows[i]), left + 8, metrics.getAscent() + 3);

            left += width;

        }

    }

}
