/*
 * On a double-click in the list window, takes the first word of the selected line and joins that
 * channel; single clicks and clicks with no selection are ignored.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

// A double-click on a line of the channel list joins its channel
class ClickHandler extends MouseAdapter
{

    private final InputArea area;

    ClickHandler(InputArea area)
    {

        this.area = area;

    }

    public void mouseClicked(MouseEvent event)
    {

        String line = area.view.content.getSelectedLine();

        if((event.getClickCount() < 2) || (line == null))
        {
            return;
        }

        esChat chat = InputArea.getChat(area);

        // Spaces come back as tokens so nextWord can skip them; for a line "#foo 12 users" it
        // yields "#foo".
        chat.joinChannels(chat.nextWord(new StringTokenizer(line, " ", true)));

    }

}
