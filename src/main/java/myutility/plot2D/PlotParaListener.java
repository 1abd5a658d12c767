/*
 * Forwards a menu action to ProfilePlotFrame, which opens a ProfilePlotParaFrame given this
 * frame's own plot panel.
 */
package myutility.plot2D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlotParaListener implements ActionListener {
	private final ProfilePlotFrame which;
	
	PlotParaListener(ProfilePlotFrame x) {
		which = x;
	}
	
	public void actionPerformed(ActionEvent e) {
		which.jMenuItem_plotPara_actionPerformed(e);
	}
}
