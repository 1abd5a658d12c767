/*
 * Shows a fixed block of text in a titled, scrollable window that closes without ending the
 * program; the title is applied during layout and the text is set afterwards.
 */
package myutility.misc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DecimalFormat;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import myutility.io.FileIO;

public class HelpNote extends JFrame {
	private JTextArea jTextAreaMsg = new JTextArea();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private BorderLayout borderLayout1 = new BorderLayout();
	DecimalFormat df;
	String title;
	
	/**Construct the frame*/
	public HelpNote(String _title, String text) throws HeadlessException {
		// Set before jbInit, which reads title when setting the window title.
		title = _title;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// Runs even if jbInit failed, since that exception is only printed.
		jTextAreaMsg.setText(text);
	}
	
	private void exitConfirm () {
		// Disables the default close so the listener below decides what happens; it disposes this
		// window only.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		WindowListener l = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				HelpNote.this.dispose(); 
			}
		};
		addWindowListener (l);
	}
	
	/**Component initialization*/
	private void jbInit() throws Exception  {
		getContentPane().setLayout(borderLayout1);
		jScrollPane1.setPreferredSize(new Dimension(500, 180));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setSize(new Dimension(510, 400));
		// Puts the window's right edge on the screen's right edge (x = screen width - 510), at the
		// top of the screen.
		this.setLocation(screenSize.width-510, 0);
		// The very large preferred size keeps the text area bigger than the 500x180 viewport, so
		// the scroll pane offers scrollbars.
		jTextAreaMsg.setPreferredSize(new Dimension(5000, 5000*100));

		this.setTitle(title);
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.setViewportView(jTextAreaMsg);
		exitConfirm();
		// Uses the shared icon only when one has been loaded.
		if (FileIO.imageIcon!=null && FileIO.imageIcon.getImage()!=null) this.setIconImage(FileIO.imageIcon.getImage());
	}

	void jButton_close_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	public void setDefaultForegroundColor() {
		jTextAreaMsg.setForeground(Color.black);
	}
	
}
