/*
 * Action listener that passes each event unchanged to the stored panel's
 * jMenuItem_blueActionPerformed method.
 */
package myutility.plot2D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfilePlotJPanel$7 implements ActionListener {
	private final ProfilePlotJPanel panel;

	ProfilePlotJPanel$7(ProfilePlotJPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.jMenuItem_blueActionPerformed(evt);
	}
}
