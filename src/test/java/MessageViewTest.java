import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.event.MouseEvent;
import org.junit.Test;

public class MessageViewTest
{

    private static String lineAt(MessageView view, int index)
    {

        int y = index * view.getFontMetrics(view.getFont()).getHeight() + 1;

        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0L, 0, 1, y, 1, false));

        return view.getSelectedLine();

    }

    // The order that a channel's nick list rests on
    @Test
    public void listKeepsInsertedLinesInOrderOfName()
    {

        MessageView view = new MessageView(new esChat(), 0, true);

        view.setFont(new Font("Dialog", Font.PLAIN, 12));
        view.insertLine("carol");
        view.insertLine("Bob");
        view.insertLine("alice");

        assertEquals("alice", lineAt(view, 0));
        assertEquals("Bob", lineAt(view, 1));
        assertEquals("carol", lineAt(view, 2));

        assertTrue(view.containsLine("Bob"));
        assertTrue(view.removeLine("Bob"));
        assertFalse(view.containsLine("Bob"));
        assertEquals("carol", lineAt(view, 1));

    }

}
