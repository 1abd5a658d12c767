/*
 * Represents one node of a binary tree built by merging nodes in pairs. Leaves carry their own
 * data vectors and names, and a merged node stores the element-wise mean of all leaves beneath it
 * plus links to its two children. The traversals (leaf list, all-node list and name listing) visit
 * the right child before the left whenever a node's flip flag is set, so flip changes display
 * order without changing the tree's structure. The remaining fields hold drawing state that a
 * renderer sets and reads: line end points, label position, color and an attached DataPoint.
 */
package myutility.arrayObject;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.util.Vector;

import myutility.plot2D.DataPoint;

public class Node {
	
	public void setNodeName(String _name) {
		// Copies the argument; a null name throws NullPointerException here.
		name = new String(_name);
	}
	public String getNodeName() {
		return name;
	}
	/**
	 * Averages over every leaf under n1 and n2, not over the two nodes' own data, so larger
	 * subtrees weigh more; e.g. n1 with leaves a,b and n2 with leaf c gives (a+b+c)/3. Each leaf's
	 * data must be non-null and at least as long as the first leaf's. The parent links of n1 and
	 * n2 are not set here.
	 */
	public void setDataFromMergedNodes(Node n1, Node n2) {
		
		Node[] all_node_n1 = n1.toArrayLeaves();
		Node[] all_node_n2 = n2.toArrayLeaves();
		
		// copy so the first leaf's own data is not overwritten by the average
		data = all_node_n1[0].getData().clone();
		int totalNode = all_node_n1.length + all_node_n2.length;
		
		// The first leaf is already in data, so this loop starts at index 1 while totalNode still
		// counts that leaf in the divisor.
		for (int i=1; i<all_node_n1.length; i++) {
			float[] d = all_node_n1[i].getData();
			for (int j=0; j<data.length; j++) data[j] += d[j];
		}
		for (int i=0; i<all_node_n2.length; i++) {
			float[] d = all_node_n2[i].getData();
			for (int j=0; j<data.length; j++) data[j] += d[j];
		}
		for (int j=0; j<data.length; j++) data[j] /= totalNode;
		
		childNodeLeft = n1;
		childNodeRight = n2;
	}
	public void setData(float[] _data) {
		data = _data;
	}
	public float[] getData() {
		return data;
	}
	public boolean hasParent() {
		// Kept in step with parentNode by setParentNode.
		return parent;
	}
	public Node getChildNodeLeft() {
		return childNodeLeft;
	}
	public Node getChildNodeRight() {
		return childNodeRight;
	}
	public Node getParentNode() {
		return parentNode;
	}
	public void setParentNode(Node _parentNode) {
		parentNode = _parentNode;
		parent = _parentNode != null;
	}
	public void setChildrenDist(float d) {
		childrenDist = d;
	}
	public float getChildrenDist() {
		return childrenDist;
	}
	public void setNodeNumber(int i) {
		nodeNum = i;
	}
	public int getNodeNumber() {
		return nodeNum;
	}
	
	/**
	 * Lists leaf names one per line, in the same order as toArrayLeaves; inner nodes add no text
	 * of their own.
	 */
	public String toString() {
		String result = "";
		if (getFlip()) {
			if (childNodeRight!=null) result += childNodeRight.toString();
			if (childNodeLeft!=null) result += childNodeLeft.toString(); 
		} else {
			if (childNodeLeft!=null) result += childNodeLeft.toString();
			if (childNodeRight!=null) result += childNodeRight.toString();
		}
		if (childNodeLeft==null && childNodeRight==null) {
			result += getNodeName() + "\n";
		}
		return result;
	}
	
	/**
	 * Recurses on n, not on this, and appends leaves in display order (right subtree first when n
	 * is flipped) to v, returning the same vector; a node with no children is itself a leaf.
	 */
	public Vector getNodeLeaves(Node n, Vector v) {

		if (n.getFlip()) {
			if (n.getChildNodeRight() != null) {
				Node node = n.getChildNodeRight();
				v = this.getNodeLeaves(node, v);
			}
			if (n.getChildNodeLeft()!=null) {
				Node node = n.getChildNodeLeft();
				v = this.getNodeLeaves(node, v);
			}
		} else {
			if (n.getChildNodeLeft()!=null) {
				Node node = n.getChildNodeLeft();
				v = this.getNodeLeaves(node, v);
			}	
			if (n.getChildNodeRight() != null) {
				Node node = n.getChildNodeRight();
				v = this.getNodeLeaves(node, v);
			}
		}

		if (n.getChildNodeLeft()==null && n.getChildNodeRight()==null) v.addElement(n);
		return v;
	}
	
	/**
	 * The result always holds at least one node, since a childless root is its own single leaf.
	 */
	public Node[] toArrayLeaves() {
		Vector v = new Vector();
		v = this.getNodeLeaves(this, v);

		Object[] o = v.toArray();
		Node[] n = new Node[o.length];
		for (int i=0;i<o.length; i++) {
			n[i] = (Node) o[i];
		}
		return n;
	}
	
	/**
	 * Pre-order walk: each node is added before its children, using the same flip-dependent child
	 * order as getNodeLeaves.
	 */
	public Vector getNodeAll(Node n, Vector v) {
		v.add(n);
		
		if (n.getFlip()) {
			if (n.getChildNodeRight() != null) {
				Node node = n.getChildNodeRight();
				v = this.getNodeAll(node, v);
			}
			if (n.getChildNodeLeft() != null) {
				Node node = n.getChildNodeLeft();
				v = this.getNodeAll(node, v);
			}
		} else {
			if (n.getChildNodeLeft() != null) {
				Node node = n.getChildNodeLeft();
				v = this.getNodeAll(node, v);
			}
			if (n.getChildNodeRight() != null){
				Node node = n.getChildNodeRight();
				v = this.getNodeAll(node, v);
			}
		}	
		
		return v;
	}

	public Node[] toArrayAllNodes() {
		Vector v = new Vector();
		v = this.getNodeAll(this, v);
		Object[] o = v.toArray();
		Node[] n = new Node[o.length];
		for (int i=0;i<o.length; i++) {
			n[i] = (Node) o[i];
		}
		return n;
	}
	
	/**
	 * Colors this node and every descendant.
	 */
	public void setColorToAllNodes(Color c) {
		Node[] n = this.toArrayAllNodes();
		for (int i=0; i<n.length; i++) n[i].setColor(c);
	}
	
	public void setColor(Color c) {
		myColor = c;
	}
	public Color getColor() {
		return myColor;
	}
	public void setHorizontalLine(float x1, float y1, float x2, float y2) {
		h_line_x1 = x1;
		h_line_y1 = y1;
		h_line_x2 = x2;
		h_line_y2 = y2;
	}
	public void setVerticalLine(float x1, float y1, float x2, float y2) {
		v_line_x1 = x1;
		v_line_y1 = y1;
		v_line_x2 = x2;
		v_line_y2 = y2;
	}
	
	public float getHorizontalLineX1() {
		return h_line_x1;
	}
	public float getHorizontalLineX2() {
		return h_line_x2;
	}
	public float getHorizontalLineY1() {
		return h_line_y1;
	}
	public float getHorizontalLineY2() {
		return h_line_y2;
	}
	public float getVerticalLineX1() {
		return v_line_x1;
	}
	public float getVerticalLineX2() {
		return v_line_x2;
	}
	public float getVerticalLineY1() {
		return v_line_y1;
	}
	public float getVerticalLineY2() {
		return v_line_y2;
	}
	public void setStringPosition(int x, int y) {
		stringPositionX = x;
		stringPositionY = y;
	}
	public int getStringPositionX() {
		return stringPositionX;
	}
	public int getStringPositionY() {
		return stringPositionY;
	}
	public void setVertical(boolean b) {
		verticalLine = b;
	}
	public boolean getVertical() {
		return verticalLine;
	}
	
	public void setDataPoint(DataPoint _dp) {
		dp = _dp;
	}
	/**
	 * Requires setDataPoint first, because dp is null until then.
	 */
	public void updateLocation(float x, float y) {
		dp.updateLocation(x, y);
	}
	public DataPoint getDataPoint() {
		return dp;
	}
	
	public void setFlip(boolean b) {
		flip = b;
	}
	public boolean getFlip() {
		return flip;
	}
	
	boolean parent = false;
	boolean verticalLine = false;
	float[] data;
	/**
	 * Both childrenDist and nodeNum read -1 until their setters are called.
	 */
	float childrenDist = -1;
	Node parentNode, childNodeLeft, childNodeRight;
	String name;
	int nodeNum = -1;
	float h_line_x1, h_line_x2, h_line_y1, h_line_y2;
	float v_line_x1, v_line_x2, v_line_y1, v_line_y2;
	int stringPositionX, stringPositionY;
	/**
	 * Nodes start black until setColor or setColorToAllNodes is called.
	 */
	Color myColor = Color.black;
	DataPoint dp;
	boolean flip = false;
	Line2D line;
	DataPoint dataPoint;
}
