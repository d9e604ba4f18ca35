/*
 * Shows a modal dialog with a prompt, a text field and an OK button; because it is modal and shown
 * from the constructor, the constructor returns only after the dialog closes. Enter or OK stores
 * the text in chat.promptAnswer, while closing the window leaves promptAnswer unchanged.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Asks the user and waits; the answer goes into chat.promptAnswer
class PromptDialog extends Dialog implements ActionListener
{

    private final esChat chat;
    private final TextField answer;

    PromptDialog(esChat chat, String prompt)
    {

        // true makes the dialog modal, which the setVisible call at the end relies on to block.
        super((Frame)null, prompt, true);

        this.chat = chat;

        answer = new TextField(20);
        answer.addActionListener(this);

        Button button = new Button("OK");
        button.addActionListener(this);

        add(new Label(prompt), BorderLayout.NORTH);
        add(answer, BorderLayout.CENTER);
        add(button, BorderLayout.SOUTH);

        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
            {
                dispose();
            }
        });

        pack();
        setVisible(true);

    }

    public void actionPerformed(ActionEvent event)
    {

        // Enter in the field and the button both arrive here, so either one gives the same answer.
        chat.promptAnswer = answer.getText();

        dispose();

    }

}
