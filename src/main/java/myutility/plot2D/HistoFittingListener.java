/*
 * Forwards a menu action to ProfilePlotFrame, which fits a Gaussian to every bin of the first
 * curve.
 */
package myutility.plot2D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HistoFittingListener implements ActionListener {
	private final ProfilePlotFrame which;
	
	HistoFittingListener(ProfilePlotFrame x) {
		which = x;
	}
	
	public void actionPerformed(ActionEvent e) {
		which.jMenuItem_histoFitting_actionPerformed(e);
	}
}
