/*
 * Forwards a menu action to ProfilePlotFrame, which asks for a page format and then prints the
 * plot panel.
 */
package myutility.plot2D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintGraphListener implements ActionListener {
	private final ProfilePlotFrame which;
	
	PrintGraphListener(ProfilePlotFrame x) {
		which = x;
	}
	
	public void actionPerformed(ActionEvent e) {
		which.jMenuItem_printGraph_actionPerformed(e);
	}
}
