/*
 * Forwards a menu action to ProfilePlotFrame, which leaves saving the image to the plot panel's
 * own saveGraph.
 */
package myutility.plot2D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveGraphListener implements ActionListener {
	private final ProfilePlotFrame which;
	
	SaveGraphListener(ProfilePlotFrame x) {
		which = x;
	}
	
	public void actionPerformed(ActionEvent e) {
		which.jMenuItem_saveGraph_actionPerformed(e);
	}
}
