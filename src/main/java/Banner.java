/*
 * Draws the pane string as one line of text in a strip sized to fit it.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

class Banner extends Canvas
{

    public String pane = "";

    public Dimension getPreferredSize()
    {

        // Width 0 lets the layout stretch the strip; height is one font line plus 2 pixels above
        // and below.
        return new Dimension(0, getFontMetrics(getFont()).getHeight() + 4);

    }

    public void paint(Graphics g)
    {

        FontMetrics metrics = g.getFontMetrics();

        g.drawString(pane, 4, metrics.getAscent() + 2);

    }

}
