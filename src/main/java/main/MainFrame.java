package main;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;
import normalization.SVN;

/**
 * The program's start: one message board and one plot window shared by every part, and a main
 * window whose menus open the parts with them.
 */
public class MainFrame extends JFrame {
	MessageBoard msg;
	DataPlot dataPlot;

	private JMenuBar jMenuBar1 = new JMenuBar();
	private JMenu jMenu_file = new JMenu();
	private JMenu jMenu_normalization = new JMenu();
	private JMenu jMenu_window = new JMenu();
	private JMenuItem jMenuItem_exit = new JMenuItem();
	private JMenuItem jMenuItem_svn = new JMenuItem();
	private JMenuItem jMenuItem_messageBoard = new JMenuItem();
	private JMenuItem jMenuItem_dataPlot = new JMenuItem();

	public MainFrame(MessageBoard _msg, DataPlot _dataPlot) {
		msg = _msg;
		dataPlot = _dataPlot;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setTitle("Microarray Toolkit");
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jMenu_file.setText("File");
		jMenu_normalization.setText("Normalization");
		jMenu_window.setText("Window");
		jMenuItem_exit.setText("Exit");
		jMenuItem_exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		jMenuItem_svn.setText("SVN Normalization");
		jMenuItem_svn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new SVN(msg, dataPlot).setVisible(true);
			}
		});
		jMenuItem_messageBoard.setText("Message Board");
		jMenuItem_messageBoard.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				msg.setVisible(true);
			}
		});
		jMenuItem_dataPlot.setText("Data Plot");
		jMenuItem_dataPlot.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dataPlot.setVisible(true);
			}
		});
		jMenu_file.add(jMenuItem_exit);
		jMenu_normalization.add(jMenuItem_svn);
		jMenu_window.add(jMenuItem_messageBoard);
		jMenu_window.add(jMenuItem_dataPlot);
		jMenuBar1.add(jMenu_file);
		jMenuBar1.add(jMenu_normalization);
		jMenuBar1.add(jMenu_window);
		this.setJMenuBar(jMenuBar1);
		if (FileIO.imageIcon.getImage() != null) this.setIconImage(FileIO.imageIcon.getImage());
		this.setSize(new Dimension(400, 100));
		this.setLocation(0, 0);
	}

	/** Output files go to the working folder; the help PDFs lie in its doc folder. */
	public static void main(String[] args) {
		FileIO.path = System.getProperty("user.dir");
		FileIO.docPath = FileIO.path + File.separator + "doc" + File.separator;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MessageBoard msg = new MessageBoard();
				msg.setVisible(true);
				new MainFrame(msg, new DataPlot(msg)).setVisible(true);
			}
		});
	}
}
