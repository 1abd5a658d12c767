/*
 * Draws one filled marker centred on (x, y) into the stored graphics context, in the stored
 * colour. markerStype picks the shape and size scales every dimension linearly.
 */
package myutility.plot2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Draws a single marker of the chosen style at a given position.
 */
class DrawObject extends Thread {
	public DrawObject(Graphics2D _g2, int _markerStype, float x, float y, float _size, java.awt.Color c){
		markerStype = _markerStype;
		g2 = _g2;
		this.x = x;this.y = y;
		this.c = c;
		size = _size;
	}

	public void draw()
	{
		// Codes 1 to 5 select square, circle, triangle, diamond and downward triangle. Code 6 and
		// any other value, including the default -1, draw the small point.
		if ( markerStype == 2)
		{
			drawCircle();
		}else if (markerStype == 1)
		{
			drawSquare();
		}else if (markerStype == 3)
		{
			drawTriangle();
		}else if (markerStype == 4)
		{
			drawDiamond();
		}else if (markerStype == 5)
		{
			drawDownTriangle();
		}else if (markerStype == 6)
		{
			drawPoint();
		}else
		{
			drawPoint();
		}
	}

	private void drawCircle()
	{
		g2.setColor(c);

		// Diameter is 8*size. For example, size 1 at (10, 10) gives a bounding box from 6 to 14 on
		// each axis.
		Ellipse2D ell = new Ellipse2D.Double(x-4*size, y-4*size, 8*size, 8*size);
		g2.fill(ell);
	}

	private void drawSquare()
	{
		g2.setColor(c);
		// Side is 7*size, so half the side, 3.5*size, is subtracted to centre the square.
		Rectangle2D rect = new Rectangle2D.Double(x-3.5f*size, y-3.5f*size, 7*size, 7*size);
		g2.fill(rect);
	}

	private void drawTriangle()
	{
		g2.setColor(c);
		GeneralPath path = new GeneralPath();
		// Since y grows downward in Graphics2D user space, the apex at y-4.2*size is on top and
		// the base of width 10*size is below.
		path.moveTo(x,y-4.2f*size);
		path.lineTo(x-5*size,y+4.2f*size);
		path.lineTo(x+5*size,y+4.2f*size);
		path.closePath();
		g2.fill(path);
	}

	private void drawDownTriangle()
	{
		g2.setColor(c);
		GeneralPath path = new GeneralPath();
		// This mirrors the triangle vertically: the base is above at y-4.2*size and the tip is
		// below.
		path.moveTo(x-5*size,y-4.2f*size);
		path.lineTo(x,y+4.2f*size);
		path.lineTo(x+5*size,y-4.2f*size);
		path.closePath();
		g2.fill(path);
	}

	private void drawDiamond()
	{
		g2.setColor(c);
		GeneralPath path = new GeneralPath();
		// The vertices lie 5*size from the centre along each axis, so the diamond spans 10*size in
		// both directions.
		path.moveTo(x-5*size, y);
		path.lineTo(x, y+5*size);
		path.lineTo(x+5*size, y);
		path.lineTo(x, y-5*size);
		path.closePath();
		g2.fill(path);
	}

	private void drawPoint()
	{
		g2.setColor(c);
		// This circle has diameter 6*size, smaller than the 8*size circle of style 2.
		Ellipse2D ell = new Ellipse2D.Double(x-3*size, y-3*size, 6*size, 6*size);
		g2.fill(ell);
	}
	/*
	 * markerStype: 1 square, 2 circle, 3 triangle, 4 diamond, 5 down triangle, other point
	 */
	int markerStype = -1;
	Graphics2D g2;
	float x = 0;
	float y = 0;
	float size;
	Color c;
}
