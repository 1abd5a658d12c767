/*
 * Motion listener that sends mouse moves to the panel's formMouseMoved and drags to its
 * formMouseDragged.
 */
package myutility.plot2D;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class ProfilePlotJPanel$15 extends MouseMotionAdapter {
	private final ProfilePlotJPanel panel;

	ProfilePlotJPanel$15(ProfilePlotJPanel panel) {
		this.panel = panel;
	}

	public void mouseMoved(MouseEvent evt) {
		panel.formMouseMoved(evt);
	}

	public void mouseDragged(MouseEvent evt) {
		panel.formMouseDragged(evt);
	}
}
