/*
 * Holds each tab's window as a card of a CardLayout keyed by the window's component name, with its
 * title in tabTitles and its colour at the same index in colors. The TabBar reads these to draw
 * and select, and each change asks the bar to repaint. Positions follow the order of the
 * components, so addTab appends at the end and removeTab needs the window's own index to keep
 * colors aligned.
 */
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.Vector;

// The open tabs, one card each; their bar shows the titles in the tabs' colours
class TabPanel extends Panel
{

    public Hashtable tabTitles;
    public TabBar bar;
    Vector colors;
    private final CardLayout layout;

    TabPanel()
    {

        layout = new CardLayout();
        setLayout(layout);

        tabTitles = new Hashtable();
        colors = new Vector();
        bar = new TabBar(this);

    }

    public void addTab(String title, Component window, boolean select)
    {

        tabTitles.put(window, title);
        colors.addElement(Color.black);
        // The card name is the component's name, which selectTab uses again to show it.
        add(window, window.getName());

        if(select)
        {
            selectTab(window);
        }

        bar.repaint();

    }

    public void selectTab(Component window)
    {

        layout.show(this, window.getName());
        bar.repaint();

    }

    public void removeTab(Component window, int index)
    {

        // index must be the window's position taken before this removal, because colors is
        // positional.
        remove(window);
        tabTitles.remove(window);
        colors.removeElementAt(index);
        bar.repaint();

    }

    /**
     * Compares by identity and returns -1 when the window is not a tab, which setTabColor then
     * ignores.
     */
    public int indexOfTab(Object window)
    {

        Component[] windows = getComponents();

        for(int i = 0; i < windows.length; i++)
        {

            if(windows[i] == window)
            {
                return i;
            }

        }

        return -1;

    }

    /**
     * CardLayout leaves only the shown card visible, so the first visible component is the
     * selected one; null when there are no tabs.
     */
    public Component getSelected()
    {

        Component[] windows = getComponents();

        for(int i = 0; i < windows.length; i++)
        {

            if(windows[i].isVisible())
            {
                return windows[i];
            }

        }

        return null;

    }

    /**
     * Exact, case-sensitive title match; -1 when no tab has that title.
     */
    public int findTab(String title)
    {

        Component[] windows = getComponents();

        for(int i = 0; i < windows.length; i++)
        {

            if(title.equals(tabTitles.get(windows[i])))
            {
                return i;
            }

        }

        return -1;

    }

    public void setTabColor(int index, Color color)
    {

        // A negative index, such as -1 from a failed lookup, is ignored.
        if(index > -1)
        {

            colors.setElementAt(color, index);
            bar.repaint();

        }

    }

}
