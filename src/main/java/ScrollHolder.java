/*
 * A vertical scroll bar that, on every adjustment, asks its parent MessageArea to update the view.
 */
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

// Its value is the top line of its MessageArea's view
class ScrollHolder extends Scrollbar implements AdjustmentListener
{

    public InputPane inputPane;

    ScrollHolder(esChat chat, int lineHeight)
    {

        super(Scrollbar.VERTICAL);

        addAdjustmentListener(this);

    }

    /**
     * The value is a line index, as MessageView.paint sets it.
     */
    public int getTopLine()
    {

        return getValue();

    }

    /**
     * The parent must be a MessageArea, or the cast throws.
     */
    public void adjustmentValueChanged(AdjustmentEvent event)
    {

        ((MessageArea)getParent()).updateScroll();

    }

}
