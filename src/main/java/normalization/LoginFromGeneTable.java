/*
 * Builds and shows a small Swing window with username and password fields, a Clear button and a
 * caption label, all laid out in one bordered GridBagLayout panel. Both constructors call jbInit
 * to create and place the components, then pack and show the frame. The second constructor first
 * stores the datasets, message board and option flags it is given, and also sets the window icon
 * when FileIO holds one. Clear empties both fields, and closing the window disposes the frame.
 */
package normalization;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;

public class LoginFromGeneTable extends JFrame
{
	private JPanel jPanel1;
	private JLabel jLabel_username;
	private JTextField jTextField_username;
	private JLabel jLabel_paword;
	private JPasswordField jPasswordField_psword;
	private JButton jButton_clear;
	private String username;
	private String psword;
	private MessageBoard msg;

	//Construct the frame
	public LoginFromGeneTable()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		pack();
		setVisible(true);
	}

	/**
	 * Stores the caller's datasets, message board and flags before the components are built; the
	 * frame shows itself once construction ends.
	 */
	public LoginFromGeneTable(SVNDatasets _dataSets, boolean _withImage, MessageBoard _msg, int mageML, boolean _limsOnly)
	{
		// The field initializers for mageML and limsOnly run before this body, so the values
		// passed in here replace those defaults.
		this.mageML = mageML;
		withImage = _withImage;
		nmgDataSets = _dataSets;
		msg = _msg;
		limsOnly = _limsOnly;

		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The icon is optional; when FileIO.imageIcon is null the frame keeps the platform's
		// default icon.
		if (FileIO.imageIcon != null)
		{
            setIconImage(FileIO.imageIcon.getImage());
        }
		pack();
		setVisible(true);
	}

	/**
	 Component initialization
	 */
	private void jbInit()
	{
		// Every component, jLabel1 included, is created here before any text, listener or layout
		// constraint touches it; jLabel1 is declared near the bottom of the class but is still
		// filled in by this method.
		jPanel1 = new JPanel();
		jLabel_username = new JLabel();
		jTextField_username = new JTextField();
		jLabel_paword = new JLabel();
		jPasswordField_psword = new JPasswordField();
		jButton_clear = new JButton();
		jLabel1 = new JLabel();
		setTitle("Login to Database");
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				exitForm(evt);
			}
		});
		// The preferred size of 350 by 300 is what pack uses to size the frame, since this panel
		// is the only content added.
		jPanel1.setLayout(new GridBagLayout());
		jPanel1.setPreferredSize(new Dimension(350, 300));
		jPanel1.setBorder(new LineBorder(Color.black));
		jLabel_username.setText("Username");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		jPanel1.add(jLabel_username, gridBagConstraints1);
		// A new GridBagConstraints is made for each component so that insets or fill values set
		// for one cell do not carry over to the next.
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		// Column 1 gets 10-pixel side insets and 5-pixel vertical insets, which sets the fields
		// apart from their labels in column 0.
		gridBagConstraints1.insets = new Insets(5, 10, 5, 10);
		jPanel1.add(jTextField_username, gridBagConstraints1);
		jLabel_paword.setText("Password");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		jPanel1.add(jLabel_paword, gridBagConstraints1);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(5, 10, 5, 10);
		jPanel1.add(jPasswordField_psword, gridBagConstraints1);
		jButton_clear.setText("Clear");
		jButton_clear.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButton_clearActionPerformed(evt);
			}
		});
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(10, 10, 10, 10);
		jPanel1.add(jButton_clear, gridBagConstraints1);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints1.insets = new Insets(10, 10, 10, 10);
		jLabel1.setText("Connect to MAPS/ArrayDB database to Get GEML output");
		jLabel1.setForeground(Color.black);
		jLabel1.setFont(new Font("Dialog", 0, 12));
		// The caption leaves gridx and gridy at their defaults, so its position comes from
		// GridBagLayout's relative placement; its gridwidth of 2 lets it span both columns.
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(0, 10, 15, 10);
		jPanel1.add(jLabel1, gridBagConstraints1);
		getContentPane().add(jPanel1, BorderLayout.CENTER);
	}

	//Clear button actions performed
	final void jButton_clearActionPerformed(ActionEvent evt)
	{
		// Setting both texts to the empty string resets the fields without rebuilding the form.
		jTextField_username.setText("");
		jPasswordField_psword.setText("");
	}

	/** Disposes the frame when the window is closed */
	final void exitForm(WindowEvent evt)
	{
		// Disposing releases this frame's native resources, and the listener added in jbInit calls
		// this when the user closes the window.
		dispose();
	}

	/**
	 Main method
	 */
	public static void main(String[] args)
	{
		// The no-argument constructor builds the form without datasets or a message board, so
		// those fields stay null.
		LoginFromGeneTable t = new LoginFromGeneTable();
		t.setVisible(true);
	}

	protected Connection con = null;
	private Statement stm;
	private JLabel jLabel1;
	private SVNDatasets nmgDataSets;
	private boolean withImage;
    private int mageML = 0;
    private boolean limsOnly = false;
}
