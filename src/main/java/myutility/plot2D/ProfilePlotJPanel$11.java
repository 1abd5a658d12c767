/*
 * Action listener that passes each event unchanged to the stored panel's
 * jMenuItemLabelEditActionPerformed method.
 */
package myutility.plot2D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfilePlotJPanel$11 implements ActionListener {
	private final ProfilePlotJPanel panel;

	ProfilePlotJPanel$11(ProfilePlotJPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		panel.jMenuItemLabelEditActionPerformed(evt);
	}
}
