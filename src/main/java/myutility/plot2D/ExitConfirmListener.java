/*
 * Disposes the owning ProfilePlotFrame as soon as its window starts closing, without asking the
 * user first.
 */
package myutility.plot2D;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitConfirmListener extends WindowAdapter {
		private final ProfilePlotFrame which;
		
		ExitConfirmListener(ProfilePlotFrame x) {
			which = x;
		}
		
		public void windowClosing(WindowEvent e) {
			which.dispose();
		}
	}
