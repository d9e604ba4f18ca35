import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// A click in a private chat or the status tab clears its flags and tab colour
class MouseHandler extends MouseAdapter
{

    private final ChatLine line;

    MouseHandler(ChatLine line)
    {

        this.line = line;

    }

    public void mouseClicked(MouseEvent event)
    {

        esChat chat = ChatLine.getChat(line);

        line.clearFlags();
        chat.desktop.tabs.setTabColor(chat.desktop.tabs.indexOfTab(line), Color.black);
        line.pane.textField.requestFocus();

    }

}
