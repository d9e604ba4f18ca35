import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// A click in a channel clears its flags and tab colour
class ChatClickListener extends MouseAdapter {

    private final ChannelWindow window;

    ChatClickListener(ChannelWindow window) {
        this.window = window;
    }

    public void mouseClicked(MouseEvent event) {
        esChat chat = ChannelWindow.getChat(window);
        window.clearUnread();
        chat.desktop.tabs.setTabColor(chat.desktop.tabs.indexOfTab(window), Color.black);
        window.inputField.textField.requestFocus();
    }
}
