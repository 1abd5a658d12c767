/*
 * Keeps a graphics context, two float endpoints and a colour, and draw() strokes a straight line
 * between the endpoints in that colour.
 */
package myutility.plot2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

class DrawLine extends Thread {
	public DrawLine(Graphics2D _g2,float _x1, float _y1, float _x2, float _y2, float _lineWidth, java.awt.Color _c){
		g2 = _g2;
		x1 = _x1;
		y1 = _y1;
		x2 = _x2;
		y2 = _y2;
		c = _c;
		lineWidth = _lineWidth;
	}
	public void draw()
	{
		g2.setColor(c);
		// The float endpoints widen to double for Line2D.Double.
		Line2D line = new Line2D.Double(x1,y1,x2,y2);
		g2.draw(line);
	}
	Graphics2D g2;
	float x1=0;
	float y1=0;
	float x2=0;
	float y2=0;
	float lineWidth;
	Color c;
}
