/*
 * Lays out the applet's main area: a banner across the top and, below it, the tab bar over the
 * card panel holding the tabs, all in the chat's font and background colour.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Panel;

class Desktop extends Panel
{

    public Banner banner;
    public TabPanel tabs;

    Desktop(esChat chat)
    {

        setLayout(new BorderLayout());
        setFont(new Font(chat.fontName, chat.fontStyle, chat.fontSize));
        setBackground(chat.backgroundColor);

        banner = new Banner();
        tabs = new TabPanel();

        Panel panel = new Panel(new BorderLayout());

        // The tab bar belongs to TabPanel but is added here, outside the card layout, so it stays
        // visible whichever card is shown.
        panel.add(tabs.bar, BorderLayout.NORTH);
        panel.add(tabs, BorderLayout.CENTER);

        add(banner, BorderLayout.NORTH);
        add(panel, BorderLayout.CENTER);

    }

}
