/*
 * Holds line segments parsed from comma-separated numbers and draws them; load replaces the
 * drawing while apply adds to it. Each call to either re-lays out the parent, so the canvas grows
 * from nothing to 160 square once any segment exists.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

// A drawing that a private chat's partner sends as line segments: x1,y1,x2,y2,...
class Board extends Canvas
{

    private final Vector segments = new Vector();

    public void load(String data)
    {

        segments.removeAllElements();

        apply(data);

    }

    public void apply(String data)
    {

        StringTokenizer numbers = new StringTokenizer(data, ",");

        // Only full groups of four are taken, so "1,2,3,4,5" adds one segment and drops the
        // trailing 5; a token that is not a number throws NumberFormatException, keeping the
        // segments already added.
        while(numbers.countTokens() >= 4)
        {

            int[] segment = new int[4];

            for(int i = 0; i < 4; i++)
            {
                segment[i] = Integer.parseInt(numbers.nextToken().trim());
            }

            segments.addElement(segment);

        }

        // Preferred size depends on whether segments exist, so the parent must validate again
        // before repainting.
        invalidate();
        getParent().validate();
        repaint();

    }

    public Dimension getPreferredSize()
    {

        int size = segments.isEmpty() ? 0 : 160;

        return new Dimension(size, size);

    }

    public void paint(Graphics g)
    {

        for(int i = 0; i < segments.size(); i++)
        {

            int[] segment = (int[])segments.elementAt(i);

            g.drawLine(segment[0], segment[1], segment[2], segment[3]);

        }

    }

}
