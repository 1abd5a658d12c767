/*
 * Action listener that passes each event unchanged to the stored panel's
 * jMenuItem_blackActionPerformed method.
 */
package myutility.plot2D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfilePlotJPanel$10 implements ActionListener {
	private final ProfilePlotJPanel panel;

	ProfilePlotJPanel$10(ProfilePlotJPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.jMenuItem_blackActionPerformed(evt);
	}
}
