/*
 * Provides a scrollable log window where other code appends text, numbers and arrays through the
 * display and messageDisplay overloads. jbInit builds the layout once at construction, placing a
 * Clear and a Close button below the text area and docking the window in the bottom-right corner
 * of the screen. Most overloads write tab-separated values with a newline per row. The statistics
 * overload also formats values with a shared DecimalFormat, which it creates on first use unless
 * setDecimalFormat supplied one.
 */
package myutility.misc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import myutility.io.FileIO;
import myutility.statistics.Statistics;

public class MessageBoard extends JFrame {
	private JTextArea jTextAreaMsg = new JTextArea();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JButton jButton_close = new JButton();
	private JButton jButton_clear = new JButton();
	/**
	 * Null until setDecimalFormat or the first call of the five-array display, after which that
	 * format is kept.
	 */
	DecimalFormat df;
	
	/**Construct the frame*/
	public MessageBoard() throws HeadlessException {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void exitConfirm () {
		// The window's close control only disposes this board; it does not end the program.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		WindowListener l = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				MessageBoard.this.dispose(); 
			}
		};
		addWindowListener (l);
	}
	
	/**Component initialization*/
	private void jbInit() throws Exception  {
		getContentPane().setLayout(borderLayout1);
		jScrollPane1.setPreferredSize(new Dimension(500, 180));
		jButton_close.setText("Close");
		jButton_close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_close_actionPerformed(e);
			}
		});
		jButton_clear.setText("Clear");
		jButton_clear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_clear_actionPerformed(e);
			}
		});

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setSize(new Dimension(510, 400));
		// Bottom-right placement: x = screen width - 510, so the 510-wide window touches the right
		// edge, and y = screen height - 430, which is 30 pixels more than the 400-pixel window
		// height.
		this.setLocation(screenSize.width-510, screenSize.height-430);
		// The huge preferred size keeps the text area bigger than the viewport, so scrollbars
		// appear.
		jTextAreaMsg.setPreferredSize(new Dimension(5000, 5000*100));

		this.setTitle("Message Board");
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButton_clear, null);
		jPanel1.add(jButton_close, null);
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.setViewportView(jTextAreaMsg);
		exitConfirm();
		if (FileIO.imageIcon!=null && FileIO.imageIcon.getImage()!=null) this.setIconImage(FileIO.imageIcon.getImage());
	}

	void jButton_clear_actionPerformed(ActionEvent e) {
		jTextAreaMsg.setText("");
	}
	
	void jButton_close_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	public void messageDisplay(String str) {
		jTextAreaMsg.append(str);
	}
	/**
	 * JTextArea has one foreground color for all its text, so this recolors everything already
	 * shown, and the color stays until setDefaultForegroundColor.
	 */
	public void messageDisplay(String str, Color foregroundColor) {
		jTextAreaMsg.setForeground (foregroundColor);
		jTextAreaMsg.append (str);
	}
	
	public void setDefaultForegroundColor() {
		jTextAreaMsg.setForeground(Color.black);
	}
	
	public void clear() {
		jTextAreaMsg.setText("");
	}
	public void display(String name) {
		jTextAreaMsg.append(name);
	}
	public void displayln(String name){
		jTextAreaMsg.append(name + "\n");
	}
	public void display_wo_ret(String name){
		jTextAreaMsg.append(name);
	}
	public void display(String name, float x){
		jTextAreaMsg.append(name + " " + x + "\n");
	}
	/**
	 * Writes one tab-separated line ending in a newline; an empty array writes nothing.
	 */
	public void display(float[] x){
		for (int i=0; i<x.length; i++){
			if (i==x.length-1){
				jTextAreaMsg.append(x[i] + "\n");
			} else {
				jTextAreaMsg.append(x[i] + "\t");
			}
		}
	}
	/**
	 * y must have at least x.length entries; writes one x,y pair per line.
	 */
	public void display(float[] x, float[] y){
		for (int i=0; i<x.length; i++){
			jTextAreaMsg.append(x[i] + "\t" + y[i] + "\n");
		}
	}
	public void display(String name, float[] x){
		jTextAreaMsg.append(name + "\n");
		for (int i=0; i<x.length; i++){
			jTextAreaMsg.append(x[i] + "\t");
		}
		jTextAreaMsg.append("\n");
	}
	public void display(String name, int[] x){
		jTextAreaMsg.append(name + "\n");
		for (int i=0; i<x.length; i++){
			jTextAreaMsg.append(x[i] + "\t");
		}
		jTextAreaMsg.append("\n");
	}
	/**
	 * Each value, the last included, is followed by a tab before the closing newline.
	 */
	public void display(String[] x){
		for (int i=0; i<x.length; i++){
			jTextAreaMsg.append(x[i] + "\t");
		}
		jTextAreaMsg.append("\n");
	}
	/**
	 * Unlike the other named overloads, this prints one string per line and then a blank line.
	 */
	public void display(String name, String[] x){
		jTextAreaMsg.append(name + "\n");
		for (int i=0; i<x.length; i++){
			jTextAreaMsg.append(x[i] + "\n");
		}
		jTextAreaMsg.append("\n");
	}
	public void display(float[][] x){
		for (int j=0; j<x.length; j++){
			for (int i=0; i<x[j].length; i++){
				jTextAreaMsg.append(x[j][i] + "\t");
			}
			jTextAreaMsg.append("\n");
		}
		jTextAreaMsg.append("\n");
	}
	/**
	 * Flattens the whole matrix into a single tab-separated line, with the newline only after the
	 * very last element; if the last row is empty, no newline is written.
	 */
	public void display1(float[][] x){
		for (int j=0; j<x.length; j++){
			for (int i=0; i<x[j].length; i++){
				if (j==x.length-1 && i==x[j].length-1) {
					jTextAreaMsg.append(x[j][i] + "\n");
				} else {
					jTextAreaMsg.append(x[j][i] + "\t");
				}
			}
		}
	}
	public void display(String name, float[][] x){
		jTextAreaMsg.append(name + "\n");
		for (int j=0; j<x.length; j++){
			for (int i=0; i<x[j].length; i++){
				jTextAreaMsg.append(x[j][i] + "\t");
			}
			jTextAreaMsg.append("\n");
		}
		jTextAreaMsg.append("\n");
	}
	public void display(int[][] x){
		for (int j=0; j<x.length; j++){
			for (int i=0; i<x[j].length; i++){
				jTextAreaMsg.append(x[j][i] + "\t");
			}
			jTextAreaMsg.append("\n");
		}
		jTextAreaMsg.append("\n");
	}
	public void display(String name, int[][] x){
		jTextAreaMsg.append(name + "\n");
		for (int j=0; j<x.length; j++){
			for (int i=0; i<x[j].length; i++){
				jTextAreaMsg.append(x[j][i] + "\t");
			}
			jTextAreaMsg.append("\n");
		}
		jTextAreaMsg.append("\n");
	}
	public void display(String[][] x){
		jTextAreaMsg.append("\n");
		for (int j=0; j<x.length; j++){
			for (int i=0; i<x[j].length; i++){
				jTextAreaMsg.append(x[j][i] + "\t");
			}
			jTextAreaMsg.append("\n");
		}
		jTextAreaMsg.append("\n");
	}
	public void display(String name, String[][] x){
		jTextAreaMsg.append(name + "\n");
		for (int j=0; j<x.length; j++){
			for (int i=0; i<x[j].length; i++){
				jTextAreaMsg.append(x[j][i] + "\t");
			}
			jTextAreaMsg.append("\n");
		}
		jTextAreaMsg.append("\n");
	}
	
	public void setDecimalFormat(DecimalFormat _df) {
		df = _df;
	}
	
	/**
	 * Prints the header row, then one line per name with its index and value1, value2 formatted by
	 * df, then summary statistics computed over value1 alone. value1 and value2 need at least
	 * name.length entries; with the default format, 0.5 prints as 0.50000000.
	 */
	public void display(String[] title, String[] name, int[] intValue, float[] value1, float[] value2){
		display(title);
		// The default eight-decimal format is stored in df, so it also applies to later calls.
		if (df==null) df =  new DecimalFormat("0.00000000");
		for (int i=0; i<name.length; i++){
			jTextAreaMsg.append(name[i] + "  " + i + "  " + df.format(value1[i]) + "\t" + df.format(value2[i]) + "\n");
		}
		float mean = Statistics.mean(value1);
		float median = Statistics.median(value1);
		float stdDev = Statistics.stdDev(value1);
		float var = Statistics.var(value1);
		
		jTextAreaMsg.append("\nGene mean:\t" + mean + "\n");
		jTextAreaMsg.append("Gene median:\t" + median + "\n");
		jTextAreaMsg.append("Gene stdDev:\t" + stdDev + "\n");
		jTextAreaMsg.append("variance:\t"+var + "\n");
		
		
	}
	/**
	 * Breaks the line only after the character at index 100: 250 characters print as 101 on the
	 * first line and 149 on the next, with no closing newline.
	 */
	public void display(String name, char[] data) {
		jTextAreaMsg.append(name+"\n");
		int length = data.length;
		for (int i =0; i<length; i++) {
			if (i==100) jTextAreaMsg.append(data[i]+"\n");
			else jTextAreaMsg.append(data[i]+"");
		}
	}
	
	
}
