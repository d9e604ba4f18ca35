/*
 * Handles a double-click in a ChatPanel: it reuses the private chat tab for the selected nick if
 * one exists, otherwise adds a new one without showing it, and then shows that tab.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// A double-click on a nick opens, or shows, its private chat
class WindowClickListener extends MouseAdapter
{

    private final ChatPanel panel;

    WindowClickListener(ChatPanel panel)
    {

        this.panel = panel;

    }

    public void mouseClicked(MouseEvent event)
    {

        String nick = panel.getSelectedLine();

        if((event.getClickCount() < 2) || (nick == null))
        {
            return;
        }

        esChat chat = ChatPanel.getChat(panel);
        ChatLine privateChat = chat.findPrivateChat(nick);

        // The lookup ignores case, so "Bob" and "bob" share one tab.
        if(privateChat == null)
        {

            privateChat = new ChatLine(chat, nick);
            chat.desktop.tabs.addTab(nick, privateChat, false);

        }

        chat.desktop.tabs.selectTab(privateChat);

    }

}
