/*
 * Forwards a menu action to ProfilePlotFrame, which fits a Gaussian to the first curve's bins up
 * to its tallest one, mirrored.
 */
package myutility.plot2D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LeftHistoFittingListener implements ActionListener {
	private final ProfilePlotFrame which;
	
	LeftHistoFittingListener(ProfilePlotFrame x) {
		which = x;
	}
	
	public void actionPerformed(ActionEvent e) {
		which.jMenuItem_leftHistoFitting_actionPerformed(e);
	}
}
