/*
 * Forwards a menu action to ProfilePlotFrame, which writes every plotted curve to its own
 * tab-separated text file.
 */
package myutility.plot2D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveDataListener implements ActionListener {
	private final ProfilePlotFrame which;
	
	SaveDataListener(ProfilePlotFrame x) {
		which = x;
	}
	
	public void actionPerformed(ActionEvent e) {
		which.jMenuItem_saveData_actionPerformed(e);
	}
}
