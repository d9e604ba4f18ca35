/*
 * Reads a line typed into one tab and sends it when Enter is pressed; plain text goes as a message
 * to the target and is echoed into the target's channel or private chat tab.
 */
import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputPane extends Panel implements ActionListener
{

    public TextField textField;
    private final esChat chat;
    private final String target;

    InputPane(esChat chat, String target)
    {

        this.chat = chat;
        this.target = target;

        setLayout(new BorderLayout());

        textField = new TextField();
        textField.addActionListener(this);

        add(textField, BorderLayout.CENTER);

    }

    public void relayout()
    {

        validate();

    }

    // A line that begins with "/" goes to the server as it is; any other goes to the target
    public void actionPerformed(ActionEvent event)
    {

        String line = textField.getText();

        // The field is cleared before sending, so a send that fails still loses the typed text.
        textField.setText("");

        if(line.startsWith("/"))
        {

            chat.sendLine(line.substring(1), 1);
            return;

        }

        // A lone "/" is handled above and sends an empty command; only plain empty input stops
        // here.
        if(line.length() == 0)
        {
            return;
        }

        // For target "#room" and text "hi" this sends "PRIVMSG #room :hi" with the default
        // messageCommand.
        chat.sendLine(chat.messageCommand + " " + target + " :" + line, 1);

        // Event 23 formats as "<nick> text"; the leading newline matches what appendMessage
        // strips.
        String text = "\n" + chat.formatEvent(23, chat.nickname, line, "");
        ChannelWindow channel = chat.findChannel(target);
        ChatLine privateChat = chat.findPrivateChat(target);

        // Both lookups ignore case, and a tab of each kind with that name gets the echo.
        if(channel != null)
        {
            channel.appendMessage(text);
        }

        if(privateChat != null)
        {
            privateChat.appendMessage(text);
        }

    }

}
