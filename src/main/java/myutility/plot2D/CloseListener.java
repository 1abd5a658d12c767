/*
 * Forwards a menu action to the owning ProfilePlotFrame's close handler, which disposes the frame.
 */
package myutility.plot2D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
	private final ProfilePlotFrame which;
	
	CloseListener(ProfilePlotFrame x) {
		which = x;
	}
	
	public void actionPerformed(ActionEvent e) {
		which.jMenuItem_close_actionPerformed(e);
	}
}
