package myutility.plot2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import myutility.arrayObject.MyColor;
import myutility.numerical.FactorAnalysis;
import myutility.statistics.Statistics;

public class DrawObject2D extends Thread
{	
	public static int [] markType = {0,1,2,3,4};
	public static int markType_square = 0;
	public static int markType_circle = 1;
	public static int markType_trangle = 2;
	public static int markType_diamond= 3;
	public static int markType_downTriange= 4;
	
	public static boolean[] isOpen = {true,false};
	
	float[] x_array;
	float[] y_array;
	
	boolean mark;
	boolean line;
	int markerStype;
	float frameSize_x;
	float frameSize_y;
	float frameStart_x;
	float frameStart_y;
	float xScale;
	float yScale;
	
	Color markerColor;
	Color lineColor;
	
	String[] markLabel;
	String xLabel;
	String yLabel;
	
	float xMin;
	float xMax;
	float yMin;
	float yMax;
	
	float maxValue;
	
	Graphics2D g2;
	float x = 0;
	float y = 0;
	
	float x_error = -1;
	float y_error = -1;
	
	float sizeX;
	float sizeY;
	
	float labelPositionX;
	float labelPositionY;
	float origlabelPositionX;
	float origlabelPositionY;
	
	float marker_size = 1;
	float line_width;
	
	float [] lineStype;
	
	int xx;
	int yy;
	float verticalUnit;
	
	DataPoint datapoint;
	
	Color c;
	Rectangle2D.Float rect;
	Rectangle2D.Float rect_error;
	
	String label;
	String label2;
	char char2 = '\u0000';
	
	FontMetrics myFontMetrics;
	int horizontalMaxStringLength = 0;
	int verticalMaxStringLength = 0;
	
	int arrowType;
	
	Font font;
	
	boolean drawLabel = false;
	boolean up;
	boolean rotate = false;
	boolean blackline = false;
	boolean openMarker = false;
	boolean markerColorBlack = false;
	
	int numCurve;
	int totalCurve;
	
	int[][] repIndex;
	int[][] celllineIndex;
	int[][][] celllineProfileIndex;
	
	
	public DrawObject2D(Graphics2D _g2, float _x, float _y, float _y_error, int _markerStype, float _markerSize,boolean _openMarker, Color _markerColor, String label, float xOrig, float yOrig) //draw plot
	{
		markerStype = _markerStype;
		marker_size = _markerSize;
		openMarker = _openMarker;
		g2=_g2;
		
		x=_x;
		y=_y;
		y_error = _y_error;
		
		labelPositionX = 2;
		origlabelPositionX = labelPositionX;
		labelPositionY = 10;
		origlabelPositionY = labelPositionY;
		
		c = _markerColor;
		
		if(label!=null)
		{
			datapoint = new DataPoint(x, y, label, xOrig, yOrig);
		}
		
	}
	
	public DrawObject2D(Graphics2D _g2, float[] _x, float[] _y, boolean _mark,int _markerStype, float _markerSize,boolean _openMarker,Color _markerColor,String[] _markLabel,
					boolean _line, float _lineSize, Color _lineColor,
					String _xLabel, String _yLabel, float _frameSize_x, float _frameSize_y, float _plot_start_x, float _plot_start_y, float _maxValue) //draw xyplot
	{
		g2=_g2;
		
		x_array = new float[_x.length];
		y_array = new float[_x.length];
		
		maxValue = (float)Math.floor(_maxValue)+1;
		
		xMin = 0; xMax = maxValue; 
		xScale = _frameSize_x/(xMax-xMin);
		yMin=0; yMax = maxValue;
		yScale = _frameSize_y/(yMax-yMin);
		
		for(int i=0;i<_x.length; i++)
		{
			x_array[i] =  (_x[i]-xMin)*xScale+_plot_start_x;
			y_array[i] = -(_y[i]-yMax)*yScale+_plot_start_y;
		}
		
		mark = _mark;
		line = _line;
		markerStype = _markerStype;
		marker_size = _markerSize;
		openMarker = _openMarker;
		line_width = _lineSize;
		
		frameSize_x = _frameSize_x;
		frameSize_y = _frameSize_y;
		frameStart_x = _plot_start_x; 
		frameStart_y = _plot_start_y;
		
		markerColor = _markerColor;
		lineColor = _lineColor; 
		
		markLabel = _markLabel;
		xLabel = _xLabel;
		yLabel = _yLabel;
		
	}
	
	//draw thumbnails
	public DrawObject2D(Graphics2D _g2, float[] _x, float[] _y,float _markerSize, float _lineSize, float _frameSize_x, float _frameSize_y, float _plot_start_x, 
						float _plot_start_y, int[][] _repIndex, int[][] _celllineIndex, int[][][] _celllineProfileIndex , boolean _blackLine, boolean _mark, boolean _openMarker,boolean _markerColorBlack,boolean _line, Color _lineColor) //draw thumbnails
	{
		
		
		g2 =_g2;
		
		repIndex = _repIndex;
		celllineProfileIndex = _celllineProfileIndex;
		celllineIndex = _celllineIndex;
		
		openMarker = _openMarker;
		
		markerColorBlack = _markerColorBlack;
		
		blackline = _blackLine;

		
		x_array = new float[_x.length];
		y_array = new float[_x.length];
		
		xMin = Statistics.minVal(_x)-0.5f; xMax = Statistics.maxVal(_x)+0.5f; 

		xScale = _frameSize_x/(xMax-xMin);
		
		yMin = Statistics.minVal(_y);
		yMax = Statistics.maxVal(_y);
		
		
		//Glog ratio=> yMin = -yMax
		if(Math.abs(yMin)<Math.abs(yMax))
		{
			float tim = Math.abs(yMax);
			if(tim<0.5f){tim = 0.5f; yMax = tim+0.1f; yMin=-tim-0.1f;}
			else {yMax = tim+0.2f; yMin=-tim-0.2f;}
		}
		else
		{
			float tim = Math.abs(yMin);
			if(tim<0.5f){tim = 0.5f; yMin = -tim-0.1f; yMax=tim+0.1f;}
			else{yMin = -tim-0.2f; yMax=tim+0.2f;}
			
		}

		
		yScale = _frameSize_y/(yMax-yMin);
		
		for(int i=0;i<_x.length; i++)
		{
			x_array[i] =  (_x[i]-xMin)*xScale+_plot_start_x;
			y_array[i] = -(_y[i]-yMax)*yScale+_plot_start_y;
		}
		
		mark = _mark;
		line = _line;
		marker_size = _markerSize;
		line_width = _lineSize;
		
		frameSize_x = _frameSize_x;
		frameSize_y = _frameSize_y;
		frameStart_x = _plot_start_x; 
		frameStart_y = _plot_start_y;
		
		lineColor = _lineColor; 

	}
	

    public DrawObject2D(Graphics2D _g2, int _markerStype, boolean _openMarker,float _x, float _y, float _size, Color _c)
    {
    	markerStype = _markerStype;
    	openMarker = _openMarker;
    	g2=_g2;
		x=_x;
		y=_y;
		c = _c;
		marker_size = _size;
		
		
    }
    
    public DrawObject2D(Graphics2D _g2, float _x, float _y,int _numCurve, int _totalCurve, float _sizeX, float _sizeY, Color _c, DataPoint _dataPoint) //draw histogram
    {
		g2=_g2;
		numCurve = _numCurve;
		totalCurve = _totalCurve;
		x=_x;
		y=_y;
		sizeX = _sizeX;
		sizeY = _sizeY;
		c = _c;
		datapoint = _dataPoint;
	}
    
    public DrawObject2D(Graphics2D _g2, float _x, float _y, float _sizeX,
			float _sizeY, Color _c, int _arrowType, int _label) //drawRectangle_1
	{
		g2 = _g2;
		x = _x;
		y = _y;
		c = _c;
		sizeX = _sizeX;
		sizeY = _sizeY;
		label = _label + "";
		arrowType = _arrowType;
	}
    
    public DrawObject2D(Graphics2D _g2, float _x, float _y, float _sizeX,
			float _sizeY, Color _c, int _arrowType, int _label, String _label2, boolean _up) //drawRectangle_1
	{
		g2 = _g2;
		x = _x;
		y = _y;
		c = _c;
		sizeX = _sizeX;
		sizeY = _sizeY;
		label = _label + "";
		label2 = _label2;
		up = _up;
		arrowType = _arrowType;
	}
    
    public DrawObject2D(Graphics2D _g2, float _x, float _y, float _sizeX,
			float _sizeY, Color _c, int _arrowType,int _label, char _char2, boolean _up) //drawRectangle_1
	{
		g2 = _g2;
		x = _x;
		y = _y;
		c = _c;
		sizeX = _sizeX;
		sizeY = _sizeY;
		label = _label + "";
		char2 = _char2;
		up = _up;
		arrowType = _arrowType;
	}
    
    public DrawObject2D(Graphics2D _g2, int _markerStype, boolean _openMarker,float _x, float _y, float _sizeX,float _sizeY,Color _c, DataPoint _dataPoint)
    {
    	markerStype = _markerStype;
    	openMarker = _openMarker;
    	
		g2=_g2;
		x=_x;
		y=_y;
		c = _c;
		sizeX = _sizeX;
		sizeY = _sizeY;

		
		datapoint = _dataPoint;
		
	}
    
    public DrawObject2D(Graphics2D _g2, float _x1, float _y1, float _x2, float _y2, Color _lineColor, float[] _lineType, float linewidth ) //draw line
    {
    	lineStype = _lineType;
		line_width = linewidth;
		
		g2=_g2;
		
		x=_x1;
		y=_y1;
		
		c = _lineColor;

		sizeX = _x2;
		sizeY = _y2;
	
	}

    public DrawObject2D(Graphics2D _g2, int _markerStype, boolean _openMarker, float _x, float _y, float _sizeX, float _sizeY, Color _c) // draw heatmapcolorscale
    {
    	markerStype = _markerStype;
    	openMarker = _openMarker;
    	g2=_g2;
		
		x=_x;
		y=_y;
		c = _c;
		sizeX = _sizeX;
		sizeY = _sizeY;
    }
    
	public DrawObject2D(Graphics2D _g2, String _str, int _x, int _y, Color _c, float _verticalUnit,DataPoint _dataPoint) {
		g2= _g2;
		label = _str;
		xx=_x;
		yy=_y;
		c = _c;
		verticalUnit = _verticalUnit;
		font = new Font("SansSerif", Font.PLAIN, (int)verticalUnit);
		datapoint = _dataPoint;
	}

	public void rotateNintyDegree(boolean b) {
		rotate = b;
		
	}

	public void drawString() {
		
		g2.setColor(c);
		g2.setFont(font);
		myFontMetrics = g2.getFontMetrics();
		if(rotate)
		{
			double theta = Math.toRadians(-90);
			g2.rotate(theta,xx,yy-verticalUnit);
			g2.drawString(label, xx,yy-verticalUnit);
			g2.rotate(-theta,xx,yy-verticalUnit);
		}
		else 
		{
			if(myFontMetrics.stringWidth(label) > horizontalMaxStringLength)
			{
				horizontalMaxStringLength = myFontMetrics.stringWidth(label);
			}
			g2.drawString(label, xx,yy+verticalUnit);
		}
	}
	
	public void reDrawString(Graphics2D _g2) {
		g2=_g2;
		g2.setColor(c);
		g2.setFont(font);
		myFontMetrics = g2.getFontMetrics();
		if(rotate)
		{
			double theta = Math.toRadians(-90);
			g2.rotate(theta,xx,yy-verticalUnit);
			g2.drawString(label, xx,yy-verticalUnit);
			g2.rotate(-theta,xx,yy-verticalUnit);
		}
		else 
		{
			if(myFontMetrics.stringWidth(label) > horizontalMaxStringLength)
			{
				horizontalMaxStringLength = myFontMetrics.stringWidth(label);
			}
			g2.drawString(label, xx,yy+verticalUnit);
		}
	}

	public DataPoint getDatapoint() {
		return datapoint;
	}
	
	public void drawHistogram()
	{
		if(totalCurve>1)
			{rect = new Rectangle2D.Float(x-sizeX*0.45f+numCurve*sizeX/(totalCurve+1), y, sizeX/(totalCurve+1), sizeY);}
		else
			{rect = new Rectangle2D.Float(x-sizeX*0.45f, y, sizeX*0.8f, sizeY);}
		g2.setColor(c);
		g2.fill(rect);
		g2.setColor(Color.black);
		g2.draw(rect);
	}
	
	public void reDrawHistogram(Graphics2D _g2, float _x, float _y,int _numCurve, int _totalCurve, float _sizeX, float _sizeY, boolean isDraw) //draw histogram
	{
		if(isDraw==false)
		{
			return;
		}
		
		//reset para
		g2=_g2;
		numCurve = _numCurve;
		totalCurve = _totalCurve;
		x=_x;
		y=_y;
		sizeX = _sizeX;
		sizeY = _sizeY;
		
		if(totalCurve>1)
			{rect = new Rectangle2D.Float(x-sizeX*0.45f+numCurve*sizeX/(totalCurve+1), y, sizeX/(totalCurve+1), sizeY);}
		else
			{rect = new Rectangle2D.Float(x-sizeX*0.45f, y, sizeX*0.8f, sizeY);}
		g2.setColor(c);
		g2.fill(rect);
		g2.setColor(Color.black);
		g2.draw(rect);
	}
	
	public void reDrawRectangle(Graphics2D _g2, Color _c, float _y, float _sizeY) //draw heatmap colorscale
	{
		sizeY = _sizeY;
		y = _y;
		rect = new Rectangle2D.Float(x, y, sizeX, sizeY);
		g2 = _g2;
		g2.setColor(_c);
		g2.fill(rect);
	}
	
	public void reDrawRectangle(Graphics2D _g2, Color _c) //draw heatmap colorscale
	{
		g2 = _g2;
		g2.setColor(_c);
		g2.fill(rect);
	}
	public void drawRectangle() {
		rect = new Rectangle2D.Float(x, y, sizeX, sizeY);
		g2.setColor(c);
		g2.fill(rect);
		
	}

	public void reDrawMarker(Graphics2D _g2, float _x, float _y, float _y_error, int _markerStype, float _markerSize,boolean _openMarker, Color _markerColor, boolean isDraw)
	{
		if(isDraw==false)
		{
			return;
		}
		
		//reset par
		g2=_g2;
		markerStype = _markerStype;
		marker_size = _markerSize;
		openMarker = _openMarker;
		
		x=_x;
		y=_y;
		y_error = _y_error;
		
		c = _markerColor;
		
		if(datapoint!=null)
			datapoint.setData(x,y);
		
		draw();
		
		if(datapoint!=null&&drawLabel)
		{
			g2.drawString(datapoint.getLable(),x+labelPositionX,y+labelPositionY);
		}
		
	}

	//zero offsets reset the label position, otherwise it is shifted by them
	public void setLabelPosition(float x, float y)
	{
		if(x==0&&y==0)
		{
			labelPositionX = origlabelPositionX;
			labelPositionY = origlabelPositionY;
		}
		else
		{
			labelPositionX +=x;
			labelPositionY +=y;			
		}

	}
	
	public void setDrawLabel(boolean b)
	{
		drawLabel = b;
	}
	
	public boolean getDrawLabel()
	{
		return drawLabel;
	}
	
	public void draw()
	{
		if(markerStype==2) {drawCircle();}
		else if(markerStype==1) {drawSquare();}
		else if(markerStype==3) {drawTriangle();}
		else if(markerStype==4) {drawDiamond();}
		else if(markerStype==5) {drawDownTriangle();}
		else if(markerStype==2) {drawPoint();}
		else if(markerStype==7) {drawCross();}
		else if(markerStype==8) {drawPlus();}
		
		else {drawPoint();}
		
		if(x_error>0) draw_x_error();
		if(y_error>0) draw_y_error();
		
	}
	
	private void draw_x_error()
	{
		
		g2.setColor(Color.darkGray);
		
		//define error line width
		g2.setStroke(new BasicStroke(marker_size ,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 1.0f));
		Line2D d = new Line2D.Double(x-x_error,y-marker_size,x-x_error,y+marker_size);
		g2.draw(d);
		
		d = new Line2D.Double(x+x_error,y-marker_size,x+x_error,y+marker_size);
		g2.draw(d);
		
		d = new Line2D.Double(x-x_error,y,x+x_error,y);
		g2.draw(d);
		g2.setColor(c);
	}
	
	private void draw_y_error()
	{
		//Draw y-error bar
		g2.setColor(Color.darkGray);
		
		//define error line width
		g2.setStroke(new BasicStroke(marker_size ,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 1.0f));
		Line2D d = new Line2D.Double(x-marker_size,y-y_error,x+marker_size,y-y_error);
		g2.draw(d);
		
		d = new Line2D.Double(x-marker_size,y+y_error,x+marker_size,y+y_error);
		g2.draw(d);
		
		d = new Line2D.Double(x,y-y_error,x,y+y_error);
		g2.draw(d);
		g2.setColor(c);
	}
	
	
	private void drawCross()
	{
		g2.setColor(c);
		
		g2.setStroke(new BasicStroke(marker_size ,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 1.0f));
		
		Line2D dia_plus_1 = new Line2D.Double(x-marker_size,y-marker_size,x+marker_size, y+marker_size);
		g2.draw(dia_plus_1);
		Line2D dia_plus_2 = new Line2D.Double(x+marker_size,y-marker_size,x-marker_size, y+marker_size);
		g2.draw(dia_plus_2);
		
	}
	
	private void drawPlus()
	{
		g2.setColor(c);
		
		g2.setStroke(new BasicStroke(marker_size ,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 1.0f));
		
		Line2D dia_plus_1 = new Line2D.Double(x-marker_size,y, x+marker_size, y);	
		g2.draw(dia_plus_1);
		Line2D dia_plus_2 = new Line2D.Double(x, y-marker_size, x, y+marker_size);
		g2.draw(dia_plus_2);
		
	}

	private void drawCircle() 
	{
		g2.setColor(c);
		
		Ellipse2D ell = new Ellipse2D.Double(x-4*marker_size, y-4*marker_size, 8*marker_size, 8*marker_size);
		if(openMarker)
			g2.draw(ell);
		else
			g2.fill(ell);
	}

	private void drawSquare() 
	{
		g2.setColor(c);
		
		Rectangle2D rect = new Rectangle2D.Double(x-3.5f*marker_size, y-3.5f*marker_size, 7*marker_size, 7*marker_size);
		if(openMarker)
			g2.draw(rect);
		else
			g2.fill(rect);
	}

	private void drawTriangle() 
	{
		g2.setColor(c);
		
		GeneralPath p = new GeneralPath();
		
		p.moveTo(x, y-4.2f*marker_size);
		p.lineTo(x-5*marker_size, y+4.2f*marker_size);
		p.lineTo(x+5*marker_size, y+4.2f*marker_size);
		
		p.closePath();
		if(openMarker)
			g2.draw(p);
		else
			g2.fill(p);
		
	}
	private void draw_triangle(float xx, float yy, float size1, boolean open)
	{
		GeneralPath p = new GeneralPath();
		
		p.moveTo(xx, yy-4.2f*size1);
		p.lineTo(xx-5*size1, yy+4.2f*size1);
		p.lineTo(xx+5*size1, yy+4.2f*size1);
		
		p.closePath();
		if(open)
			g2.draw(p);
		else
			g2.fill(p);
		
	}

	private void drawDownTriangle() 
	{
		g2.setColor(c);
		
		GeneralPath p = new GeneralPath();
		
		p.moveTo(x-5*marker_size, y-4.2f*marker_size);
		p.lineTo(x, y+4.2f*marker_size);
		p.lineTo(x+5*marker_size, y-4.2f*marker_size);
		
		p.closePath();
		if(openMarker)
			g2.draw(p);
		else
			g2.fill(p);
	}
	private void draw_downtriangle(float xx, float yy, float size1, boolean open)
	{
		GeneralPath p = new GeneralPath();
		
		p.moveTo(xx-5*size1, yy-4.2f*size1);
		p.lineTo(xx, yy+4.2f*size1);
		p.lineTo(xx+5*size1, yy-4.2f*size1);
		
		p.closePath();
		if(open)
			g2.draw(p);
		else
			g2.fill(p);
		
	}
	
	private void drawDiamond() 
	{
		g2.setColor(c);
		
		GeneralPath p = new GeneralPath();
		
		p.moveTo(x-5*1.0f*marker_size, y);
		p.lineTo(x, y+5*marker_size);
		p.lineTo(x+5*marker_size, y);
		p.lineTo(x, y-5*marker_size);
		
		p.closePath();
		if(openMarker)
			g2.draw(p);
		else
			g2.fill(p);
	}
	
	private void draw_diamond(float xx, float yy, float size1, boolean open)
	{
		GeneralPath p = new GeneralPath();
		
		p.moveTo(xx-5*1.0f*size1, yy);
		p.lineTo(xx, yy+5*size1);
		p.lineTo(xx+5*size1, yy);
		p.lineTo(xx, yy-5*size1);
		
		p.closePath();
		if(open)
			g2.draw(p);
		else
			g2.fill(p);
		
	}

	private void drawPoint() 
	{
		g2.setColor(c);
		Ellipse2D ell = new Ellipse2D.Double(x-3*marker_size, y-3*marker_size, 6*marker_size, 6*marker_size);
		g2.fill(ell);
		
	}
	
	public void reDrawLine(Graphics2D _g2, float _x1, float _y1, float _x2, float _y2, Color _lineColor, float[] _lineType, float linewidth, boolean isDraw_1, boolean isDraw_2) //draw line
	{
		
		if(isDraw_1==true&&isDraw_2==true)
		{
			x=_x1;
			y=_y1;
			
			sizeX = _x2;
			sizeY = _y2;
			
			rect = new Rectangle2D.Float(x, y, sizeX, sizeY);
			
			lineStype = _lineType;
			line_width = linewidth;
			
			g2 = _g2;
			
			c = _lineColor;
			

			drawLine();
		}

    }
	public void drawLine() {
		g2.setColor(c);
		g2.setStroke(new BasicStroke(line_width ,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 1.0f));
		Line2D line = new Line2D.Double(x,y,sizeX,sizeY);
		g2.draw(line);
		
	}
	
	public void drawLine(Graphics2D g2, float x1, float y1, float x2, float y2) {
		
		Line2D line = new Line2D.Double(x1,y1,x2,y2);
		g2.draw(line);

	}
	

	public void drawRectangle_1() {
		rect = new Rectangle2D.Float(x, y, sizeX, sizeY);
		g2.setColor(Color.black);
		g2.draw(rect);
		
		
		g2.drawString(label, x+0.5f*sizeX, y+0.5f*sizeY);
		
		if(label2!=null&&up==true)
			g2.drawString(label2, x, y-0.2f*sizeY);
		else if(label2!=null&&up==false)
			g2.drawString(label2, x-0.6f*sizeX, y+0.1f*sizeY);
		else if(char2!='\u0000'&&up==true)
			g2.drawString(String.valueOf(char2), x, y-0.2f*sizeY);
		else if(char2!='\u0000'&&up==false)
			g2.drawString(String.valueOf(char2), x-0.6f*sizeX, y+0.1f*sizeY);
		
		if(arrowType==1)
		{
			//draw up arrow
			drawUpArrow(g2);
		}
		else if(arrowType==-1)
		{
			//draw left arrow;
			drawLeftArrow(g2);
		}
		else if(arrowType==0)
		{
			drawDiaganalArrow(g2);
			
		}
		
		
	}
	
	public void reDrawRectangle_1(Graphics2D _g2) 
	{
		//reset para
		g2=_g2;
		g2.setColor(Color.black);
		g2.draw(rect);
		
		
		
		g2.drawString(label, x+0.5f*sizeX, y+0.5f*sizeY);
		
		if(label2!=null&&up==true)
			g2.drawString(label2, x, y-0.2f*sizeY);
		else if(label2!=null&&up==false)
			g2.drawString(label2, x-0.6f*sizeX, y+0.1f*sizeY);
		else if(char2!='\u0000'&&up==true)
			g2.drawString(String.valueOf(char2), x, y-0.2f*sizeY);
		else if(char2!='\u0000'&&up==false)
			g2.drawString(String.valueOf(char2), x-0.6f*sizeX, y+0.1f*sizeY);
		
		if(arrowType==1)
		{
			//draw up arrow
			drawUpArrow(g2);
		}
		else if(arrowType==-1)
		{
			//draw left arrow;
			drawLeftArrow(g2);
		}
		else if(arrowType==0)
		{
			drawDiaganalArrow(g2);
			
		}
		
		
	}

	private void drawUpArrow(Graphics2D _g2) {
		g2.setColor(Color.black);
		Line2D line = new Line2D.Double(x+0.5*sizeX,y+0.1f*sizeY,x+0.5*sizeX,y+sizeY-0.1f*sizeY);
		g2.draw(line);
		
	}
	private void drawLeftArrow(Graphics2D _g2) {
		g2.setColor(Color.black);
		Line2D line = new Line2D.Double(x+0.1f*sizeX,y+0.5*sizeY,x+sizeX-0.1f*sizeX,y+0.5*sizeY);
		g2.draw(line);
		

	}
	private void drawDiaganalArrow(Graphics2D _g2) {
		g2.setColor(c);
		g2.setStroke(new BasicStroke(2.0f));
		Line2D line = new Line2D.Double(x+0.1f*sizeX,y+0.1f*sizeY,x+sizeX-0.1f*sizeX,y+sizeY-0.1f*sizeY);
		g2.draw(line);
		g2.setStroke(new BasicStroke(1.0f));
		
	}

	public void redraw_sub_xyplot(Graphics2D _g2, float[] _x, float[] _y,boolean _mark,int _markerStype, float _markerSize,boolean _openMarker,Color _markerColor, String[] _markLabel, boolean _line, float _lineSize,Color _lineColor, 
			String _xLabel, String _yLabel, float _frameSize_x, float _frameSize_y, float _plot_start_x, float _plot_start_y) //draw xyplot
	{
		g2=_g2;
		
		xScale = _frameSize_x/(xMax-xMin);
		yScale = _frameSize_y/(yMax-yMin);
		
		for(int i=0;i<_x.length; i++)
		{
			x_array[i] =  (_x[i]-xMin)*xScale+_plot_start_x;
			y_array[i] = -(_y[i]-yMax)*yScale+_plot_start_y;
		}
		
		mark = _mark;
		line = _line;
		markerStype = _markerStype;
		marker_size = _markerSize;
		openMarker = _openMarker;
		line_width = _lineSize;
		
		frameSize_x = _frameSize_x;
		frameSize_y = _frameSize_y;
		frameStart_x = _plot_start_x; 
		frameStart_y = _plot_start_y;
		
		markerColor = _markerColor;
		lineColor = _lineColor; 
		
		markLabel = _markLabel;
		xLabel = _xLabel;
		yLabel = _yLabel;
		
		draw_sub_xyplot();
		
	}
	 public void redraw_draw_thumbnails(Graphics2D _g2, float[] _x, float[] _y,float _markerSize, float _lineSize, float _frameSize_x, float _frameSize_y, float _plot_start_x, 
			float _plot_start_y, boolean _mark,  boolean _openMarker,boolean _markerColorBlack, boolean _line, Color _lineColor) 
	{
		//reset para
		g2 =_g2;
		
		xScale = _frameSize_x/(xMax-xMin);
		yScale = _frameSize_y/(yMax-yMin);
		
		for(int i=0;i<_x.length; i++)
		{
			x_array[i] =  (_x[i]-xMin)*xScale+_plot_start_x;
			y_array[i] = -(_y[i]-yMax)*yScale+_plot_start_y;
		}
		
		mark = _mark;
		line = _line;
		openMarker = _openMarker;
		
		markerColorBlack = _markerColorBlack;
		marker_size = _markerSize;
		line_width = _lineSize;
		
		frameSize_x = _frameSize_x;
		frameSize_y = _frameSize_y;
		frameStart_x = _plot_start_x; 
		frameStart_y = _plot_start_y;
		
		lineColor = _lineColor; 

		draw_thumbnails();
	}
	 
	public void draw_sub_xyplot() 
	{

		rect = new Rectangle2D.Float(frameStart_x, frameStart_y, frameSize_x, frameSize_y);
		g2.setColor(Color.black);
		g2.draw(rect);
		
		
		
		//draw marker point
		if(mark==true)
		{
			g2.setColor(markerColor);
			//define of each point
			for(int i=0;i<x_array.length;i++)
			{
				 Ellipse2D ell = new Ellipse2D.Double(x_array[i]- 2*marker_size, y_array[i]-2*marker_size, 4*marker_size, 4*marker_size);
				 g2.fill(ell);
			}
			
		}
		
		//draw line
		if(line==true)
		{
			
			g2.setColor(lineColor);
			
			g2.setStroke(new BasicStroke(line_width ,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 1.0f));
			
			for(int i=0;i<x_array.length-1;i++)
			{
				Line2D line = new Line2D.Double(x_array[i],y_array[i],x_array[i+1],y_array[i+1]);
				g2.draw(line);
			}
			
			
		}

			
	}
	
	private void draw_circle(float[] x, float[] y, Color c2, float size1, boolean open)
	{
		g2.setColor(c2);

		for(int i=0;i<x.length;i++)
		{
			draw_circle(x[i],y[i],size1,open);
		}

	}
		 
	private void draw_square(float[] x, float[] y, Color c2, float size1, boolean open)
	{
		g2.setColor(c2);
		
		for(int i=0;i<x.length;i++)
		{
			draw_square(x[i],y[i],size1,open);
		}

	}
	
	private void draw_triangle(float[] x, float[] y, Color c2, float size1, boolean open)
	{
		g2.setColor(c2);
		for(int i=0;i<x.length;i++)
		{
			draw_triangle(x[i],y[i],size1,open);
		}

	}
	private void draw_downtriangle(float[] x, float[] y, Color c2, float size1, boolean open)
	{
		g2.setColor(c2);
		for(int i=0;i<x.length;i++)
		{
			draw_downtriangle(x[i],y[i],size1,open);
		}
	}
	private void draw_diamond(float[] x, float[] y, Color c2, float size1, boolean open)
	{
		g2.setColor(c2);
		for(int i=0;i<x.length;i++)
		{
			draw_diamond(x[i],y[i],size1,open);
		}

	}

	private void draw_mark_black(float[] x, float[] y, int mark_type, float size1, boolean isOpen)
	{
		g2.setColor(Color.black);
		if(mark_type==markType_square)
		{
			for(int i=0;i<x.length;i++)
			{
				draw_square(x[i],y[i],0.5f*size1,isOpen);
			}
		}
		else if(mark_type==markType_circle)
		{
			for(int i=0;i<x.length;i++)
			{
				drawCircle(x[i],y[i],size1,isOpen);
			}
		}
		else if(mark_type==markType_trangle)
		{
			for(int i=0;i<x.length;i++)
			{
				drawTriangle(x[i],y[i],size1,isOpen);
			}
		}
		else if(mark_type==markType_diamond)
		{
			for(int i=0;i<x.length;i++)
			{
				drawDiamond(x[i],y[i],size1,isOpen);
			}
		}
		else if(mark_type==markType_downTriange)
		{
			for(int i=0;i<x.length;i++)
			{
				drawDownTriangle(x[i],y[i],size1,isOpen);
			}
		}
	}
	
	private void draw_square(float xx, float yy, float size1, boolean isOpen)
	{
		
		Rectangle2D rect = new Rectangle2D.Double(xx-3.5f*size1, yy-3.5f*size1, 7*size1, 7*size1);
		if(isOpen)
			g2.draw(rect);
		else
			g2.fill(rect);
	}
	
	private void drawCircle(float xx, float yy, float size1, boolean isOpen) 
	{
		Ellipse2D ell = new Ellipse2D.Double(xx-4*size1, yy-4*size1, 8*size1, 8*size1);
		if(isOpen)
			g2.draw(ell);
		else
			g2.fill(ell);
	}

	private void drawTriangle(float xx, float yy, float size1, boolean isOpen) 
	{

		
		GeneralPath p = new GeneralPath();
		
		p.moveTo(xx, yy-4.2f*size1);
		p.lineTo(xx-5*size1, yy+4.2f*size1);
		p.lineTo(xx+5*size1, yy+4.2f*size1);
		
		p.closePath();
		if(isOpen)
			g2.draw(p);
		else
			g2.fill(p);
		
	}
	private void drawDiamond(float xx, float yy, float size1, boolean isOpen) 
	{

		
		GeneralPath p = new GeneralPath();
		
		p.moveTo(xx-5*1.0f*size1, yy);
		p.lineTo(xx, yy+5*size1);
		p.lineTo(xx+5*size1, yy);
		p.lineTo(xx, yy-5*size1);
		
		p.closePath();
		if(isOpen)
			g2.draw(p);
		else
			g2.fill(p);
	}

	private void drawDownTriangle(float xx, float yy, float size1, boolean isOpen) 
	{

		GeneralPath p = new GeneralPath();
		
		p.moveTo(xx-5*size1, yy-4.2f*size1);
		p.lineTo(xx, yy+4.2f*size1);
		p.lineTo(xx+5*size1, yy-4.2f*size1);
		
		p.closePath();
		if(isOpen)
			g2.draw(p);
		else
			g2.fill(p);
	}
	
	private void draw_circle(float x, float y, float size1) {
		
		Ellipse2D ell = new Ellipse2D.Double(x-2*size1, y-2*size1, 4*size1, 4*size1);
		if(openMarker)
			g2.draw(ell);
		else
			g2.fill(ell);
	
	}
	
	private void draw_circle(float x, float y, float size1, boolean open) {
		
		Ellipse2D ell = new Ellipse2D.Double(x-2*size1, y-2*size1, 4*size1, 4*size1);
		if(open)
			g2.draw(ell);
		else
			g2.fill(ell);
	
	}


	public void draw_thumbnails()
	{
		rect = new Rectangle2D.Float(frameStart_x, frameStart_y, frameSize_x, frameSize_y);
		g2.setColor(Color.black);
		g2.setStroke(new BasicStroke(line_width ,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 1.0f));
		g2.draw(rect);
		
		if(repIndex!=null&&celllineProfileIndex!=null)
		{
			draw_thumbnails_cellline();
		}
		else if(repIndex!=null)
		{
			draw_thumbnails_replicate();
		}
		else
		{
			draw_thumbnails_plain();
		}
		

		
	}

	private void draw_thumbnails_cellline() {


		if(line==true)
		{
			float[][] x_cellline = FactorAnalysis.decompositionOneFactorData(x_array, celllineIndex);
			float[][] y_cellline = FactorAnalysis.decompositionOneFactorData(y_array, celllineIndex);
			
			g2.setColor(Color.black);
			g2.setStroke(new BasicStroke(line_width ,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 1.0f));
			
			for(int j=0; j<x_cellline.length;j++)
			{
				for(int i=0;i<x_cellline[j].length-1;i++)
				{
					drawLine(g2,x_cellline[j][i],y_cellline[j][i],x_cellline[j][i+1],y_cellline[j][i+1]);
				}
				
			}
			
			
		}
		if(mark==true)
		{

			float[][][] x_cellline_replicate = FactorAnalysis.decompositionTwoFactorData(x_array, celllineProfileIndex);
			float[][][] y_cellline_replicate = FactorAnalysis.decompositionTwoFactorData(y_array, celllineProfileIndex);
			
			if(blackline)
			{
				int numberCelllineGroup = x_cellline_replicate.length;
				//draw scatter plot
				for(int i=0; i<numberCelllineGroup; i++)
				{
					for(int j=0;j<x_cellline_replicate[i].length;j++)
					{
						draw_mark_black(x_cellline_replicate[i][j],y_cellline_replicate[i][j],markType[j%5],marker_size,isOpen[i%2]);
					}
				}	
			}
			else if(!markerColorBlack)
			{
				int numberCelllineGroup = x_cellline_replicate.length;
				
				//draw scatter plot
				for(int i=0; i<numberCelllineGroup; i++)
				{
					for(int j=0;j<x_cellline_replicate[i].length;j++)
					{
						if(i%4==0)
						{
							draw_circle(x_cellline_replicate[i][j],y_cellline_replicate[i][j],MyColor.getGeneColorBasic(j),marker_size,false);
						}
						else if(i%4==1)
						{
							draw_circle(x_cellline_replicate[i][j],y_cellline_replicate[i][j],MyColor.getGeneColorBasic(j),marker_size,true);
						}
						else if(i%4==2)
						{
							draw_square(x_cellline_replicate[i][j],y_cellline_replicate[i][j],MyColor.getGeneColorBasic(j),0.5f*marker_size,false);
						}
						else
						{
							draw_square(x_cellline_replicate[i][j],y_cellline_replicate[i][j],MyColor.getGeneColorBasic(j),0.5f*marker_size,true);
						}
					}
				}				
				
				
			}
			else
			{
				int numberCelllineGroup = x_cellline_replicate.length;
				boolean open = true;
				//draw scatter plot
				for(int i=0; i<numberCelllineGroup; i++)
				{
					if(i%2==0)
						open =false;
					else
						open = true;
					
					for(int j=0;j<x_cellline_replicate[i].length;j++)
					{

						if(j%5==0)
						{
							draw_circle(x_cellline_replicate[i][j],y_cellline_replicate[i][j],Color.black,marker_size,open);
						}
						else if(j%5==1)
						{
							draw_square(x_cellline_replicate[i][j],y_cellline_replicate[i][j],Color.black,0.5f*marker_size,open);
						}
						else if(j%5==2)
						{
							draw_triangle(x_cellline_replicate[i][j],y_cellline_replicate[i][j],Color.black,0.5f*marker_size,open);
						}
						else if(j%5==3)
						{
							draw_downtriangle(x_cellline_replicate[i][j],y_cellline_replicate[i][j],Color.black,0.5f*marker_size, open);
						}
						else
						{
							draw_diamond(x_cellline_replicate[i][j],y_cellline_replicate[i][j],Color.black,0.5f*marker_size,open);
						}
					}
				}
				
				
			}
			

		}		
			
	}

	private void draw_thumbnails_replicate() {


		if(line==true)
		{
			if(blackline) g2.setColor(Color.black);
			else g2.setColor(lineColor);
			
			g2.setStroke(new BasicStroke(line_width ,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 1.0f));
			
			for(int i=0;i<x_array.length-1;i++)
			{
				drawLine(g2,x_array[i],y_array[i],x_array[i+1],y_array[i+1]);
			}
			
			
		}
		if(mark==true&&markerColorBlack==false)
		{
			float[][] x = FactorAnalysis.decompositionOneFactorData(x_array, repIndex);
			float[][] y = FactorAnalysis.decompositionOneFactorData(y_array, repIndex);
			
			//draw scatter plot
			for(int i=0; i<x.length; i++)
			{
				if(blackline) draw_circle(x[i],y[i],Color.black,marker_size,false);
				else draw_circle(x[i],y[i],MyColor.getGeneColorBasic(i),marker_size,false);
			}
			
			
		}
		else if(mark==true)
		{

			float[][] x = FactorAnalysis.decompositionOneFactorData(x_array, repIndex);
			float[][] y = FactorAnalysis.decompositionOneFactorData(y_array, repIndex);
			
			//draw scatter plot
			for(int i=0; i<x.length; i++)
			{
				if(i%10==0)
				{
					draw_circle(x[i],y[i],Color.black,marker_size,false);
				}
				else if(i%10==1)
				{
					draw_circle(x[i],y[i],Color.black,marker_size,true);
				}
				else if(i%10==2)
				{
					draw_square(x[i],y[i],Color.black,0.5f*marker_size,false);
				}
				else if(i%10==3)
				{
					draw_square(x[i],y[i],Color.black,0.5f*marker_size,true);
				}
				else if(i%10==4)
				{
					draw_triangle(x[i],y[i],Color.black,0.5f*marker_size,false);
				}
				else if(i%10==5)
				{
					draw_triangle(x[i],y[i],Color.black,0.5f*marker_size,true);
				}
				else if(i%10==6)
				{
					draw_downtriangle(x[i],y[i],Color.black,0.5f*marker_size, false);
				}
				else if(i%10==7)
				{
					draw_downtriangle(x[i],y[i],Color.black,0.5f*marker_size,true);
				}
				else if(i%10==8)
				{
					draw_diamond(x[i],y[i],Color.black,marker_size,false);
				}
				else if(i%10==9)
				{
					draw_diamond(x[i],y[i],Color.black,marker_size,true);
				}
			}
			
			
		}		
			
	}
	private void draw_thumbnails_plain() {
		
		if(line==true)
		{
			if(blackline) g2.setColor(Color.black);
			else g2.setColor(lineColor);
			
			g2.setStroke(new BasicStroke(line_width ,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND, 1.0f));
			
			for(int i=0;i<x_array.length-1;i++)
			{
				drawLine(g2,x_array[i],y_array[i],x_array[i+1],y_array[i+1]);
			}
			
		}
		if(mark==true)
		{
			g2.setColor(Color.blue);
			//define of each point
			for(int i=0;i<x_array.length;i++)
			{
				if(blackline) draw_circle(x_array[i],y_array[i],marker_size);
				else draw_circle(x_array[i],y_array[i],marker_size);
			}
			
		}		
			
	}
	public void set_fill_Color(Color color) {
		c = color;
		
	}

}
