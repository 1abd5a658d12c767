/*
 * Swing window that lets the user sort the file names of an SVNDatasets collection into named
 * groups and then merge each group. The constructor fills the left list with every dataset's file
 * name; add and back move selected names between that list and the right list, and next group
 * stores the right list as one group and adds its padded name to the combo box. When next group is
 * pressed and the left list is empty, a new SVNDatasets is built with one dataset per group, at
 * the same index as the group's combo item and its entry in v_RepGroup. The merge buttons call
 * mergeNMGDataSets on one group or on all of them, and Display opens an SVNFrame only after every
 * group reports merged. So every experiment must be grouped before merging or displaying, and
 * Reset throws all groups away.
 */
package normalization;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

public class ReplicateMergeFrame extends JFrame {

    private JMenuBar jMenuBar1 = new JMenuBar();
    private JMenu jMenu_file = new JMenu();
    private JMenuItem jMenuItem_close = new JMenuItem();
    private JSeparator jSeparator1 = new JSeparator();
    private JPanel jPanel_bioGroupReplicate = new JPanel();
    private JPanel jPanel13 = new JPanel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JList jListRepAll = new JList();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JList jListRepSelected = new JList();
    private JPanel jPanel11 = new JPanel();
    private JButton bioRepMerge = new JButton();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JComboBox jComboBoxRepGroup = new JComboBox();
    private JPanel jPanel1 = new JPanel();
    private JButton addReplicate = new JButton();
    private JButton backReplicate = new JButton();
    private JButton nextBioRepGroup = new JButton();
    private JLabel jLabel9 = new JLabel();
    private JTextField jTextFieldGroupName = new JTextField();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JButton repReset = new JButton();

    private Border border1;
    private TitledBorder titledBorder1;
    private JButton jButton_mergeAll = new JButton();
    /**
     * Datasets resolved for the group handled last in nextRepGroup; each group in the build loop
     * overwrites it.
     */
    protected SVNDataset[] qrh_replicates;  // original from selection
    MessageBoard msg;
    /**
     * Names not yet placed in a group, shown in jListRepAll; every method that changes it calls
     * setListData again so the list shows the new contents.
     */
    Vector v_expName;
    /**
     * Names of the group being built, shown in jListRepSelected; created lazily by add or back and
     * emptied after each finished group.
     */
    Vector v_expNameSelectedRep;
    /**
     * One Vector of names per finished group, kept in the same order as the combo items, so combo
     * index i maps to element i here and to dataset i of merged_nmgDataSets.
     */
    Vector v_RepGroup;  // holding all replicate group
    private boolean nextRepGroup = false;  // next replicate group FLAG
    /**
     * Set only after the constructor has filled the list; the combo handler shows a group's names
     * only when this is true.
     */
    private boolean replicateLoaded = false;  // data loaded FLAG
    /**
     * Counter for default group names; repReset does not set it back, so after a reset the default
     * names keep counting from the last value.
     */
    private int groupNum = 0;  // group number of replicate
    public Connection con;
    private JButton jButton_normalization = new JButton();
    private DataPlot dataPlot;
    private SVNDatasets nmgDataSets;
    /**
     * Stays null until every experiment has been grouped, and repReset sets it back to null; merge
     * and Display do nothing while it is null.
     */
    private SVNDatasets merged_nmgDataSets;  // merged

    public ReplicateMergeFrame(SVNDatasets _nmgDataSets, MessageBoard _msg,
            DataPlot _dataPlot) throws HeadlessException {
        this.nmgDataSets = _nmgDataSets;
        this.msg = _msg;
        this.dataPlot = _dataPlot;

        // Layout errors are only printed, so the frame is still built and shown with whatever
        // jbInit managed to set up.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (FileIO.imageIcon != null) {
            this.setIconImage(FileIO.imageIcon.getImage());
        }
        exitConfirm();

        // Names are added in dataset index order, which is also the order repReset restores.
        v_expName = new Vector();  // all experiments
        for (int i = 0; i < nmgDataSets.getSVNDatasets().length; i++) {
            v_expName.addElement(nmgDataSets.getNMGDataSet(i).getFileName());
        }

        jListRepAll.setListData(v_expName);
        this.setVisible(true);
        // The flag is set after the frame is shown, so a combo event fired while it is shown does
        // not read v_RepGroup.
        replicateLoaded = true;
        this.setVisible(true);
    }

    /**
     * The window's close button disposes the frame without asking; DO_NOTHING_ON_CLOSE hands the
     * close over to this listener.
     */
    private void exitConfirm() {
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        WindowListener l = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        };
        this.addWindowListener(l);
    }

    /**
     * The main panel is laid out in four grid rows: 0 holds the two lists, 1 the group name field
     * and list buttons, 2 the group combo box and 3 the merge panel; anchor 10 is
     * GridBagConstraints.CENTER, fill 1 is BOTH and fill 0 is NONE.
     */
    private void jbInit() {
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
        titledBorder1 = new TitledBorder(border1, "Replicate Merge");
        jMenu_file.setText("File");
        jMenuItem_close.setText("Close");
        jMenuItem_close.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jMenuItemCloseActionPerformed(evt);
            }
        });
        jButton_normalization.setText("Display");
        jButton_normalization.addActionListener(new java.awt.event.
                ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton_normalization_actionPerformed(e);
            }
        });
        jComboBoxRepGroup.setPreferredSize(new Dimension(150, 50));
        jComboBoxRepGroup.setBorder(new TitledBorder(new EtchedBorder(),
                "Bio Replicate List:", TitledBorder.LEADING,
                TitledBorder.TOP,
                new Font("Dialog", 0, 11), new Color(0, 0,
                204)));
        jComboBoxRepGroup.setFont(new Font("Dialog", 1, 11));
        // JComboBox also fires this action when addItem puts the first item into an empty box and
        // when removeAllItems clears a selection, so the handler runs during grouping and reset,
        // not only on user choice.
        jComboBoxRepGroup.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jComboBoxRepGroupActionPerformed(evt);
            }
        });

        addReplicate.setPreferredSize(new Dimension(70, 25));
        addReplicate.setText("add >>");
        addReplicate.setMinimumSize(new Dimension(70, 25));
        addReplicate.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addReplicate(evt);
            }
        });
        backReplicate.setPreferredSize(new Dimension(70, 25));
        backReplicate.setText("back <<");
        backReplicate.setMinimumSize(new Dimension(70, 25));
        backReplicate.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                backReplicate(evt);
            }
        });
        nextBioRepGroup.setPreferredSize(new Dimension(70, 25));
        nextBioRepGroup.setText("next group");
        nextBioRepGroup.setMargin(new Insets(0, 0, 0, 0));
        nextBioRepGroup.setMinimumSize(new Dimension(70, 25));
        nextBioRepGroup.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                nextRepGroup(evt);
            }
        });
        jLabel9.setPreferredSize(new Dimension(110, 25));
        jLabel9.setText("Group Name:  ");
        jLabel9.setForeground(Color.black);
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextFieldGroupName.setPreferredSize(new Dimension(30, 20));
        jPanel1.setLayout(gridBagLayout2);
        repReset.setPreferredSize(new Dimension(70, 25));
        repReset.setText("Reset");
        repReset.setMargin(new Insets(0, 0, 0, 0));
        repReset.setMinimumSize(new Dimension(70, 25));
        repReset.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                repReset(evt);
            }
        });
        jButton_mergeAll.setText("Merge all");
        jButton_mergeAll.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton_mergeAll_actionPerformed(e);
            }
        });
        jMenu_file.add(jMenuItem_close);
        jMenu_file.add(jSeparator1);
        jMenuBar1.add(jMenu_file);
        this.setTitle("Data Merge");
        jPanel_bioGroupReplicate.setLayout(gridBagLayout1);
        jPanel_bioGroupReplicate.setPreferredSize(new Dimension(650, 500));
        jPanel13.setLayout(new GridBagLayout());
        jPanel13.setPreferredSize(new Dimension(600, 300));
        jScrollPane1.setPreferredSize(new Dimension(220, 120));
        jScrollPane1.setBorder(new TitledBorder(new EtchedBorder(),
                "Experement List:", TitledBorder.LEADING, TitledBorder.TOP,
                new Font("Dialog", 0, 11), new Color(0, 0,
                204)));
        jScrollPane1.setFont(new Font("Dialog", 0, 10));
        jPanel13.add(jScrollPane1,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10, 1,
                new Insets(3, 3, 3, 3), 0, 0));
        jPanel13.add(jScrollPane2,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, 10, 1,
                new Insets(3, 3, 3, 3), 0, 0));
        jScrollPane2.setViewportView(jListRepSelected);
        jScrollPane1.setViewportView(jListRepAll);

        jPanel_bioGroupReplicate.add(jPanel13,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, 10, 1,
                new Insets(0, 3, 3, 3), 0, 0));
        jScrollPane2.setPreferredSize(new Dimension(220, 120));
        jScrollPane2.setBorder(new TitledBorder(new EtchedBorder(), "bio Group",
                TitledBorder.LEADING, TitledBorder.TOP,
                new Font("Dialog", 0, 11), new Color(0, 0,
                204)));
        jScrollPane2.setFont(new Font("Dialog", 0, 10));
        jPanel_bioGroupReplicate.add(jPanel11,
                new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, 10, 1,
                new Insets(3, 3, 3, 3), 0, 0));
        jPanel11.setLayout(new GridBagLayout());
        jPanel11.setPreferredSize(new Dimension(600, 100));
        jPanel11.setBorder(titledBorder1);
        bioRepMerge.setText("Merge selected replicate");
        bioRepMerge.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                bioRepMerge(evt);
            }
        });
        jPanel11.add(bioRepMerge,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 10, 1,
                new Insets(3, 3, 3, 3), 0, 0));
        jPanel11.add(jButton_normalization,
                new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, 10, 1,
                new Insets(3, 3, 3, 3), 0, 0));
        jPanel11.add(jButton_mergeAll,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 10, 0,
                new Insets(0, 0, 0, 0), 0, 0));
        jPanel_bioGroupReplicate.add(jComboBoxRepGroup,
                new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, 10, 1,
                new Insets(3, 3, 3, 3), 0, 0));
        jPanel_bioGroupReplicate.add(jPanel1,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 10, 1,
                new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jTextFieldGroupName,
                new GridBagConstraints(2, 0, 2, 1, 1.0, 0.0, 10, 1,
                new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jLabel9,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, 10, 1,
                new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(addReplicate,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 10, 1,
                new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(nextBioRepGroup,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 10, 1,
                new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(backReplicate,
                new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, 10, 1,
                new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(repReset,
                new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, 10, 1,
                new Insets(3, 3, 3, 3), 0, 0));
        this.getContentPane().add(jPanel_bioGroupReplicate, java.awt.BorderLayout.CENTER);
        this.setJMenuBar(jMenuBar1);
        this.setBounds(0, 0, 650, 400);
    }

    /**
     * Shows the names of the chosen group in the right list, but only once the left list is empty;
     * while names remain ungrouped it posts a message instead, which also happens when the first
     * group is added to the combo.
     */
    final void jComboBoxRepGroupActionPerformed(ActionEvent evt) {
        ListModel lm = jListRepAll.getModel();
        if (lm.getSize() != 0) {
            msg.messageDisplay("\nExperiment List is not all grouped yet.\n");
            return;
        }
        if (replicateLoaded) {
            int index = jComboBoxRepGroup.getSelectedIndex();
            Vector my_v = (Vector) v_RepGroup.elementAt(index);
            jListRepSelected.setListData(my_v);
        }
    }

// MACRO FUCTION
    private void macroBioReplicateMerge() {
        ListModel lm = jListRepAll.getModel();
        if (lm.getSize() != 0 || merged_nmgDataSets == null) {
            msg.messageDisplay("\nExperiment List is not all grouped yet.\n");
            return;
        }
        msg.messageDisplay("\nBio group merging now....\n");
        int num = merged_nmgDataSets.getSVNDatasets().length;
        for (int i = 0; i < num; i++) {
            merged_nmgDataSets.mergeNMGDataSets(i);
            System.out.println("\nBioGroup " +
                               merged_nmgDataSets.getSVNDatasets(i).getFileName() +
                               " was merged.\n");
        }
    }

    /**
     * Rebuilds the ungrouped list from the source collection in its original order, empties the
     * group being built, and drops all stored groups and the merged collection, so grouping must
     * start over before any merge.
     */
    final void repReset(ActionEvent evt) {

        v_expName = new Vector();
        for (int i = 0; i < nmgDataSets.getSVNDatasets().length; i++) {
            v_expName.addElement(nmgDataSets.getSVNDatasets(i).
                                 getFileName());
        }
        jListRepAll.setListData(v_expName);
        v_expNameSelectedRep = new Vector();
        jListRepSelected.setListData(v_expNameSelectedRep);
        jComboBoxRepGroup.removeAllItems();

        merged_nmgDataSets = null;
        v_RepGroup = null;
    }

    /**
     * Merges only the group chosen in the combo box; because groups and datasets were built in the
     * same order, the combo index is the dataset index. It returns silently if nothing has been
     * built or nothing is selected.
     */
    final void bioRepMerge(ActionEvent evt) {
        int numRA = jComboBoxRepGroup.getSelectedIndex();
        if (merged_nmgDataSets == null || numRA < 0) {
            return;
        }
        merged_nmgDataSets.mergeNMGDataSets(numRA);
    }

    /**
     * Resolves group names to source datasets by a linear search on file name.
     */
    private SVNDataset[] getQRH_replicate(Vector v) {
        SVNDataset[] q = new SVNDataset[v.size()];
        String str = "";
        // k moves forward only when a name is found, so a name with no match leaves a null slot at
        // the end: names [a, x] with x unknown give [dataset a, null].
        for (int k, i = k = 0; i < v.size(); i++) {
            str = (String) v.get(i);
            for (int j = 0; j < nmgDataSets.getSVNDatasets().length;
                         j++) {
                if (str.equals(nmgDataSets.getSVNDatasets(j).
                               getFileName())) {
                    q[k++] = nmgDataSets.getSVNDatasets(j);
                    // Setting j to the array length ends the inner loop at the first match, so if
                    // two source datasets share a file name, the earlier one is always used.
                    j = nmgDataSets.getSVNDatasets().length;
                }
            }
        }

        return q;
    }

    /**
     * Moves the names selected in the right list back to the end of the left list, so the original
     * order is not restored: left [c] with b moved back becomes [c, b].
     */
    final void backReplicate(ActionEvent evt) {
        Object[] o = jListRepSelected.getSelectedValues();
        if (v_expNameSelectedRep == null) {
            v_expNameSelectedRep = new Vector();
        }
        for (int i = 0; i < o.length; i++) {
            v_expNameSelectedRep.removeElement(o[i]);
            v_expName.addElement(o[i]);
        }
        jListRepAll.setListData(v_expName);
        jListRepSelected.setListData(v_expNameSelectedRep);
    }

    /**
     * Closes the current selection as one group. Nothing happens when no experiment was added
     * since the last group (an empty list, or one showing a built group). Once the experiment list is empty, every group is turned into a dataset of
     * merged_nmgDataSets.
     */
    final void nextRepGroup(ActionEvent evt) {
        String str = jTextFieldGroupName.getText();
        // An empty name field gives a default such as "group 0", taken from groupNum before it is
        // incremented below.
        if (str.equals("")) {
            str = "group ".concat(String.valueOf(String.valueOf(groupNum)));
        }
        ListModel lm = jListRepSelected.getModel();
        int size = lm.getSize();
        // An empty selection ends the call before anything is stored, so groupNum does not advance
        // and no combo item is added.
        if (size == 0 || v_expNameSelectedRep == null || v_expNameSelectedRep.isEmpty()) {
            return;
        }

        // The names are copied into a new Vector because v_expNameSelectedRep is cleared below and
        // used again for the next group.
        Vector selectedRep = new Vector();
        for (int i = 0; i < size; i++) {
            selectedRep.addElement(lm.getElementAt(i));
        }

        if (v_RepGroup == null) {
            v_RepGroup = new Vector();
        }
        v_RepGroup.add(selectedRep);

        // Every group name is cut or padded to exactly 23 characters: "group 0" (7 characters)
        // gets 16 trailing spaces, and a 30-character name keeps its first 23. The padded text is
        // also the name passed to create_new_nmgDataSets.
        if (str.length() > 23) {
            str = str.substring(0, 23);
        } else {
            int len = str.length();
            for (int k = len; k < 23; k++) {
                str = String.valueOf(String.valueOf(str)).concat(" ");
            }
        }

        // The text field is not cleared, so a typed name is used again for the next group unless
        // the user changes it, and two combo items can have the same text.
        jComboBoxRepGroup.addItem(str);
        groupNum++;

        v_expNameSelectedRep.removeAllElements();
        jListRepSelected.setListData(v_expNameSelectedRep);
        ListModel lmAll = jListRepAll.getModel();
        // The merged collection is built only during the call that closes a group while the left
        // list is already empty; emptying the left list without pressing next group builds
        // nothing.
        if (lmAll.getSize() == 0) {
            int totalGroup = jComboBoxRepGroup.getItemCount();
            // A new collection replaces any earlier one, so merge state from before is lost
            // whenever groups are rebuilt.
            merged_nmgDataSets = new SVNDatasets(msg, dataPlot);
            merged_nmgDataSets.setNumberDataSets(totalGroup);
            String BRname;
            for (int i = 0; i < totalGroup; i++) {
                BRname = (String) jComboBoxRepGroup.getItemAt(i);
                msg.messageDisplay(String.valueOf(String.valueOf(new StringBuffer(
                        "group ").append(i).append(" ").append(BRname).
                        append("\n"))));
                // Group i, combo item i and dataset i are kept aligned here;
                // create_new_nmgDataSets receives the datasets that getQRH_replicate resolved from
                // the group's names.
                Vector my_v = (Vector) v_RepGroup.elementAt(i);
                qrh_replicates = getQRH_replicate(my_v);
                merged_nmgDataSets.create_new_nmgDataSets(i, BRname,
                        qrh_replicates);
            }
            msg.messageDisplay("Bio replicate groups were created.\n");
        }
    }

    /**
     * Moves the names selected in the left list to the end of the group being built; the same name
     * object is removed from one Vector and appended to the other.
     */
    final void addReplicate(ActionEvent evt) {
        Object[] o = jListRepAll.getSelectedValues();
        if (v_expNameSelectedRep == null) {
            v_expNameSelectedRep = new Vector();
        }
        for (int i = 0; i < o.length; i++) {
            v_expName.removeElement(o[i]);
            v_expNameSelectedRep.addElement(o[i]);
        }
        jListRepAll.setListData(v_expName);
        jListRepSelected.setListData(v_expNameSelectedRep);
    }

    /**
     * Closes this window only; the datasets passed in are left as they are.
     */
    final void jMenuItemCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Opens the result window only if the merged collection exists, is not empty, and every entry
     * is non-null and reports getMerged true; any failed check returns without a message.
     */
    void jButton_normalization_actionPerformed(ActionEvent e) {
        if (merged_nmgDataSets != null && merged_nmgDataSets.getSVNDatasets() != null) {
            int num = merged_nmgDataSets.getSVNDatasets().length;
            if (num == 0) {
                return;
            }
            for (int i = 0; i < num; i++) {
                if (merged_nmgDataSets.getSVNDatasets(i) == null) {
                    return;
                }
                if (merged_nmgDataSets.getMerged(i) == false) {
                    return;
                }
            }
            new SVNFrame(merged_nmgDataSets, msg,
                        dataPlot, false).setVisible(true);
        }
    }

    void jComboBoxRepGroup_actionPerformed(ActionEvent e) {

    }

    /**
     * Shares macroBioReplicateMerge, so the same grouping checks and messages apply to the Merge
     * all button.
     */
    void jButton_mergeAll_actionPerformed(ActionEvent e) {
        macroBioReplicateMerge();
    }

}
