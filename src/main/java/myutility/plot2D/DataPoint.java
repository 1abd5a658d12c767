/*
 * Holds one plotted point as a Point2D.Double, together with label data, integer deviations,
 * integer sizes for image display, and the point's original coordinates and deviations. Each
 * constructor and setData overload fills a different subset of these fields. Fields that an
 * overload does not take keep their earlier values, or their defaults of null, 0 or false. Label
 * arrays and Vectors are stored by reference as passed.
 */
package myutility.plot2D;

import java.awt.geom.Point2D;
import java.util.Vector;

public class DataPoint
extends Point2D.Double
{
	/**
	 * Sets only the label array; geneID stays null and every numeric extra stays 0.
	 */
	public DataPoint(String[] _geneID, float x, float y)
	{
		super(x,y);
		geneIDArray = _geneID;
	}
	public DataPoint(float x,float y,String _geneID)
	{
		super(x,y);
		geneID = _geneID;
	}
	/**
	 * A null label is stored as null, so getLable can return null.
	 */
	public DataPoint(float x,float y,String _geneID, float xoriginal, float yoriginal)
	{
		super(x,y);
		x_original = xoriginal;
		y_original = yoriginal;
		if (_geneID == null)
			geneID = null;
		else
			geneID = _geneID;
	}
	public DataPoint(float x,float y,float xDev, float yDev, String _geneID, float xoriginal, float yoriginal,
					 float xoriginaldev, float yoriginaldev)
	{
		super(x,y);
		// The int cast truncates toward zero, so 2.9f becomes 2 and -2.9f becomes -2.
		locationXDev = (int)xDev;
		locationYDev = (int)yDev;
		x_original = xoriginal;
		y_original = yoriginal;
		x_original_dev = xoriginaldev;
		y_original_dev = yoriginaldev;
		if (_geneID == null)
			geneID = null;
		else
			geneID = _geneID;
	}
	/*
	 * used for image.
	 *
	 */
	public DataPoint(float x,float y,float _sizeX, float _sizeY, Vector _geneID, float xoriginal, float yoriginal)
	{
		super(x,y);
		// Sizes are truncated to int the same way as the deviations.
		sizeX = (int)_sizeX;
		sizeY = (int)_sizeY;
		x_original = xoriginal;
		y_original = yoriginal;
		if (_geneID == null)
			v_geneID = null;
		else
			v_geneID = _geneID;
	}

	public void updateLocation(float x,float y)
	{
		this.setLocation(x,y);
	}
	/**
	 * Moves and resizes the point, leaving labels, deviations and original values unchanged.
	 */
	public void updateLocation(float x,float y, float _sizeX, float _sizeY)
	{
		this.setLocation(x,y);
		sizeX = (int)_sizeX;
		sizeY = (int)_sizeY;
	}
	/**
	 * Updates position, deviations and label, but keeps the stored original values and original
	 * deviations.
	 */
	public void setData(float x,float y,float xDev, float yDev, String _geneID)
	{
		setLocation(x,y);
		locationXDev = (int)xDev;
		locationYDev = (int)yDev;
		if (_geneID == null)
			geneID = null;
		else
			geneID = _geneID;
	}
	public void setData(float x,float y,float xDev, float yDev, String _geneID, float xoriginal, float yoriginal,
						float xoriginaldev, float yoriginaldev)
	{
		setLocation(x,y);
		locationXDev = (int)xDev;
		locationYDev = (int)yDev;
		x_original = xoriginal;
		y_original = yoriginal;
		x_original_dev = xoriginaldev;
		y_original_dev = yoriginaldev;
		if (_geneID == null)
			geneID = null;
		else
			geneID = _geneID;
	}
	/**
	 * Assigns the label directly, so passing null clears it.
	 */
	public void setData(float x,float y,String _geneID)
	{
		setLocation(x,y);
		geneID = _geneID;
	}
	/**
	 * Only moves the point, and every other field keeps its value.
	 */
	public void setData(float x,float y)
	{
		setLocation(x,y);
	}
	public void setData(float x,float y,String _geneID, float xoriginal, float yoriginal)
	{
		setLocation(x,y);
		x_original = xoriginal;
		y_original = yoriginal;
		if (_geneID == null)
			geneID = null;
		else
			geneID = _geneID;
	}

	/**
	 * data for display image.
	 */
	public void setData(float x,float y,float _sizeX, float _sizeY,Vector _geneID, float xoriginal, float yoriginal)
	{
		setLocation(x,y);
		sizeX = (int)_sizeX;
		sizeY = (int)_sizeY;
		x_original = xoriginal;
		y_original = yoriginal;
		if (_geneID == null)
			v_geneID = null;
		else
			v_geneID = _geneID;
	}

	/**
	 * Returns the Vector given to the image constructor or the image setData, or null if neither
	 * was used.
	 */
	public Vector getVLable()
	{
		return v_geneID;
	}

	public int getSizeX()
	{
		return sizeX;
	}
	public int getSizeY()
	{
		return sizeY;
	}
	/**
	 * Changes only the single label; geneIDArray and the Vector label are separate fields and stay
	 * as they are.
	 */
	public void setLable(String str)
	{
		if (str == null)
			geneID = null;
		else
			geneID = str;
	}
	public void setLableArry(String[] str)
	{
		if (str == null)
			geneIDArray = null;
		else
			geneIDArray = str;
	}
	/**
	 * Reports the draw flag, which is false until setLableDraw(true) is called.
	 */
	public boolean getLableDraw()
	{
		return lableDraw;
	}
	public void setLableDraw(boolean b)
	{
		lableDraw = b;
	}
	public String getLable()
	{
		return geneID;
	}
	public String[] getLableArray()
	{
		return geneIDArray;
	}

	/**
	 * Horizontal deviation of a point
	 * @return int
	 */
	public int getLocationXDev()
	{
		return locationXDev;
	}
	/**
	 * Vertical deviation of a point
	 * @return int
	 */
	public int getLocationYDev()
	{
		return locationYDev;
	}

	/**
	 * Stays 0 until a constructor or setData overload that takes original values sets it.
	 */
	public float getOriginalX()
	{
		return x_original;
	}

	public float getOriginalY()
	{
		return y_original;
	}
	public float getOriginalXDev()
	{
		return x_original_dev;
	}
	public float getOriginalYDev()
	{
		return y_original_dev;
	}

	/**
	 * The three label fields (geneID, geneIDArray, v_geneID) are independent, and setting one
	 * never clears another.
	 */
	private String geneID;
	private String[] geneIDArray;
	private boolean lableDraw = false;

	/**
	 * Stored as ints after truncation of the float arguments.
	 */
	private int locationXDev=0;
	private int locationYDev=0;
	private Vector v_geneID;   // used for image display.

	/** used to display image */
	private int sizeX;
	private int sizeY;
	/**
	 * original value of x.
	 */
	private float x_original;
	/**
	 * original value of y.
	 */
	private float y_original;

	/** original value of deviation of x.*/
	private float x_original_dev=0;
	/** original value of deviation of y.*/
	private float y_original_dev=0;
}
