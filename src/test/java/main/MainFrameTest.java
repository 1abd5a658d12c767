/*
 * Starts the application through main and checks that it opens the main window and a Message
 * Board, gives the frame a data plot, and sets the documentation path to end in doc.
 */
package main;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

import myutility.misc.MessageBoard;
import testutil.Gui;

public class MainFrameTest {
	@After
	public void close() {
		Gui.disposeAll();
	}

	@Test
	public void startOpensTheMainWindowAndTheMessageBoard() {
		MainFrame.main(new String[0]);
		MainFrame f = Gui.frame(MainFrame.class, null);
		assertNotNull(Gui.frame(MessageBoard.class, "Message Board"));
		assertNotNull(f.dataPlot);
		assertTrue(myutility.io.FileIO.docPath.endsWith("doc" + java.io.File.separator));
	}
}
