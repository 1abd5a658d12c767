/*
 * Action listener that passes each event unchanged to the stored panel's
 * jMenuItem_bar_red_actionPerformed method.
 */
package myutility.plot2D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfilePlotJPanel$1 implements ActionListener {
	private final ProfilePlotJPanel panel;

	ProfilePlotJPanel$1(ProfilePlotJPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.jMenuItem_bar_red_actionPerformed(e);
	}
}
