/*
 * Mouse listener: presses go to the panel's formMousePressed, and clicks go through the static
 * access$9 with the panel. Other mouse events are ignored.
 */
package myutility.plot2D;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProfilePlotJPanel$14 extends MouseAdapter {
	private final ProfilePlotJPanel panel;

	ProfilePlotJPanel$14(ProfilePlotJPanel panel) {
		this.panel = panel;
	}

	public void mousePressed(MouseEvent evt) {
		panel.formMousePressed(evt);
	}

	public void mouseClicked(MouseEvent evt) {
		ProfilePlotJPanel.access$9(panel, evt);
	}
}
