/*
 * Action listener that passes its panel and each event to the static method
 * ProfilePlotJPanel.access$6.
 */
package myutility.plot2D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfilePlotJPanel$12 implements ActionListener {
	private final ProfilePlotJPanel panel;

	ProfilePlotJPanel$12(ProfilePlotJPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		ProfilePlotJPanel.access$6(panel, evt);
	}
}
