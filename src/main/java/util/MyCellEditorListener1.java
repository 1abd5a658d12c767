/*
 * Receives Swing cell editor notifications through CellEditorListener, called when an editor it is
 * registered with stops or cancels editing.
 */
package util;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class MyCellEditorListener1 implements CellEditorListener {

    /**
     * Swing calls this when an editor it is registered with finishes editing.
     */
    @Override
    public void editingStopped(ChangeEvent e) {
        throw new UnsupportedOperationException("Method editingStopped() not yet implemented.");
    }

    @Override
    public void editingCanceled(ChangeEvent e) {
        throw new UnsupportedOperationException("Method editingCanceled() not yet implemented.");
    }
}
