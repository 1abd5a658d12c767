/*
 * Renders a matrix of float values as a grid of coloured cells in an off-screen image. Each row
 * can carry a text label, and column headers are rotated above the grid. setValues stores the data
 * and raises the changed flag. The next paintComponent prepares the buffer through
 * createGraphics2D, then drawShapes calls drawImage to render into it and copies the buffer to the
 * screen. The cell and label objects built on that first draw are kept and only recoloured or
 * moved later. Left clicks hit-test the cells' data points to show a value, and right clicks
 * hit-test row labels to offer a UniGene lookup in a browser.
 */
package analysis.heatMap;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import myutility.arrayObject.InvalidArraySizeException;
import myutility.arrayObject.MyColor;
import myutility.io.FileIO;
import myutility.misc.Display;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPoint;
import myutility.plot2D.DrawObject2D;
import myutility.plot2D.ProfilePlotJPanel;

public class HeatMapPanel extends ProfilePlotJPanel {
    /**
     * Popup shown on a left click over a cell; its single item's text is rewritten with that
     * cell's value on each hit.
     */
    private JPopupMenu jPopupMenu_logRatio = new JPopupMenu();
    private JMenuItem jMenuItem_logRatio = new JMenuItem();
    /**
     * Popup shown on a right click over a row label; its item runs
     * jMenuItemInternetActionPerformed on the labels saved in thisLableArray.
     */
    private JPopupMenu jPopupMenu1 = new JPopupMenu();
    private JMenuItem jMenuItemInternet = new JMenuItem();
    /**
     * Dirty flag. While true, the next paint clears and fully re-renders offImg; drawShapes resets
     * it after drawing, and the setters raise it again without repainting themselves.
     */
    private boolean changed = true;
    private BasicStroke bm; //basic-stroke
    private BufferedImage offImg; //image in buffer memory
    private int minFontSize = 8;
    private int horizontalUnit = 10;
    private float verticalUnit = 10;
    /**
     * Second argument given to MyColor.getGeneColor for every non-blank cell; set only through
     * setImageLevel and resetImageLevel.
     */
    private float imageLevel = 0;
    /**
     * Scale for the cell height when rows are drawn without labels; a ratio of 0.5 gives cells 5
     * pixels tall.
     */
    private float imageHeightRatio = (float) 1.0;
    private MessageBoard msg;
    /**
     * Label array of the row last hit by a right click; it stays null until the first such hit,
     * which is also the only way the popup that reads it appears.
     */
    private String[] thisLableArray;
    private boolean withGeneLabel;
    /**
     * One object per cell, indexed [row][column]. It is nulled by setValues so that drawImage
     * rebuilds it, and it is the data the left-click hit test scans.
     */
    private DrawObject2D[][] drawRectangle;
    /**
     * drawRowString exists only when rows are labelled and has null entries for blank rows;
     * drawColString holds one rotated header per column.
     */
    private DrawObject2D[] drawRowString, drawColString;
    private float[][] imageVal;
    private String[][] imageRowInfo, imageColInfo;

    /**
     * Any exception from building the menus is printed, and the panel is still created.
     */
    public HeatMapPanel(MessageBoard _msg) {
        msg = _msg;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Style 2 is Font.ITALIC, so the link item is shown in 10-point italic Dialog.
        jMenuItemInternet.setFont(new java.awt.Font("Dialog", 2, 10));
        jMenuItemInternet.setText("http://www.ncbi.nlm.nih.gov/cgi-bin/UniGene/");
        jMenuItemInternet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemInternetActionPerformed(evt);
            }
        });
        this.jPopupMenu1.add(jMenuItemInternet);
        this.jPopupMenu_logRatio.add(this.jMenuItem_logRatio);
        this.setLayout(new BorderLayout());
        this.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
    }

    /**
     * The loops keep going after a hit, so each cell whose 10-pixel hit square contains the point
     * re-shows the value popup; the last such cell wins.
     */
    final void formMouseClicked(MouseEvent evt) {
        if (SwingUtilities.isLeftMouseButton(evt)) {
            // The cell array is null between setValues and the first draw, so clicks made then are
            // ignored.
            if (drawRectangle != null) {
                for (int i = 0; i < drawRectangle.length; i++) {
                    if (drawRectangle[i] == null) {
                        break;
                    }
                    for (int j = 0; j < drawRectangle[i].length; j++) {
                        // The hit area is a 10 by 10 square around the cell centre, not the cell
                        // itself, so it is independent of verticalUnit.
                        Shape s = getControlPoint(drawRectangle[i][j].getDatapoint());
                        if (s.contains(evt.getPoint())) {
                            this.jMenuItem_logRatio.setText("Expression level: ".concat(String.valueOf(drawRectangle[i][j].getDatapoint().getLable())));
                            this.jPopupMenu_logRatio.show(this, evt.getX(), evt.getY());
                            break; //stop scanning the rest of this row
                        }
                    }
                }
            }
        } else if (SwingUtilities.isRightMouseButton(evt)) {
            if (drawRowString != null) {
                for (int i = 0; i < drawRowString.length; i++) {
                    if (drawRowString[i] == null) {
                        continue; // a white row between categories has no label
                    }
                    // A label's hit box grows with its text length, as computed in
                    // getControlPointLabel.
                    Shape s = getControlPointLabel(drawRowString[i].getDatapoint());
                    if (s.contains(evt.getPoint())) {
                        this.thisLableArray = drawRowString[i].getDatapoint().getLableArray();
                        this.jPopupMenu1.show(this, evt.getX(), evt.getY());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sets XOR mode on the off-screen graphics and then draws through drawString, offset 8 right
     * and 12 down from the given point. The XOR mode stays set on that context after this returns.
     */
    public void drawLable(int x, int y, String lable) {
        Graphics2D g = getDisplayedImageGC();
        g.setXORMode(Color.blue);
        drawString(lable, x + 8, y + 12);
    }

    private void formMouseDragged1(MouseEvent evt) {
    }

    public BufferedImage getDisplayedImage() {
        return offImg;
    }

    public Graphics2D getDisplayedImageGC() {
        return offScrGc;
    }

    /**
     * Replaces both the buffer and its graphics context. createGraphics2D reallocates them again
     * on the next paint if the size does not match the panel.
     */
    public void createOffScreenImage(int wid, int ht) {
        offImg = new BufferedImage(wid, ht, BufferedImage.TYPE_INT_RGB);
        offScrGc = offImg.createGraphics();
        offScrGc.setColor(drawingColor);
    }

    public BufferedImage getOffScreenImage() {
        return offImg;
    }

    /**
     * Splits a label on dots. For "Hs.123" the first token is a species prefix, and the result is
     * {"Hs", "123"}, which selects a cluster page. Otherwise it re-splits on underscores, and
     * "NM_0001" returns the whole string as one element, which selects a search. Anything else, or
     * a prefix with no second dot token, gives null. The string must contain at least one
     * character that is not a dot, because nextToken is called without checking.
     */
    private String[] getMyLable(String str) {
        String[] geneName;
        StringTokenizer parser = new StringTokenizer(str, ".");
        //determination of species
        String namePreface = parser.nextToken();
        if (namePreface.equals("Hs") || namePreface.equals("Rn") || namePreface.equals("Mm")) {
            geneName = new String[2];
        } else {
            // The tokenizer is reassigned here, so the dot-token branch below runs only for the
            // species prefixes matched above.
            parser = new StringTokenizer(str, "_");
            String namePreface2 = parser.nextToken();
            if (namePreface2.equals("Hs") || namePreface2.equals("Rn") || namePreface2.equals("Mm") || namePreface2.equals("NM")) {
                geneName = new String[1];
                geneName[0] = str;
                return geneName;
            }
            return null;
        }

        if (parser.hasMoreTokens()) {
            geneName[0] = namePreface;
            geneName[1] = parser.nextToken();
        } else {
            return null;
        }
        return geneName;
    }

    /**
     * Only the first label that getMyLable recognises opens a page: unrecognised labels are
     * skipped, and the loop stops after one browse. Two elements build a UniGene cluster address
     * from organism and cluster id, and one element builds a UniGene search on the whole label.
     */
    final void jMenuItemInternetActionPerformed(ActionEvent evt) {
        for (int i = 0; i < this.thisLableArray.length; i++) {
            String[] myLabel = getMyLable(thisLableArray[i]);
            if (myLabel == null) {
                continue;
            }
            String myURL = "";
            if (myLabel.length == 2) {
                String url = "http://www.ncbi.nlm.nih.gov/UniGene/clust.cgi?ORG=";
                myURL = String.valueOf(new StringBuffer(url).append(myLabel[0]).append("&CID=").append(myLabel[1]));
                Display.browse(myURL);
            } else if (myLabel.length == 1) {
                String url = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?db=unigene&cmd=search&term=";
                myURL = String.valueOf(new StringBuffer(url).append(myLabel[0]));
                Display.browse(myURL);
            }
            break;
        }
    }

    /**
     * Returns a fresh graphics context on offImg only when changed is set; otherwise it returns
     * null, which drawShapes never uses because it draws only when changed.
     */
    private Graphics2D createGraphics2D(Graphics g) {
        Graphics2D g2 = null;

        // A panel resize makes the old buffer the wrong size, so a new one is made and a full
        // redraw is forced.
        if (offImg == null || offImg.getWidth() != this.getSize().width
                || offImg.getHeight() != this.getSize().height) {

            offImg = new BufferedImage(this.getSize().width, this.getSize().height,
                    BufferedImage.TYPE_INT_RGB);
            offScrGc = offImg.createGraphics();
            offScrGc.setColor(this.drawingColor);
            changed = true;
        }
        if (changed == true) {
            if (offImg != null) {
                g2 = offImg.createGraphics();
                g2.setBackground(this.getBackground());
            }
            // Everything is cleared to the panel background before drawImage paints, so nothing
            // from an earlier render remains.
            g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                    RenderingHints.VALUE_COLOR_RENDER_QUALITY);//image quality for color
            g2.clearRect(0, 0, this.getSize().width, this.getSize().height);
        }
        return g2;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (imageVal != null) {
            Graphics2D g2 = createGraphics2D(g);
            drawShapes(g2, g);
            Rectangle bounds = getBounds();
            // Keeps the inherited width and height in step with the current bounds after each
            // paint.
            if (width <= 0 || height <= 0 || width != bounds.width || height != bounds.height) {
                width = bounds.width;
                height = bounds.height;
            }
        } else {
            g.setColor(getBackground());
            g.fillRect(0, 0, this.getSize().width, this.getSize().height);
        }
    }

    /**
     * g2 must be the context from createGraphics2D (or a printer context) when changed is true,
     * because it is disposed after drawing. The cached buffer is then copied to g only while the
     * panel is on screen.
     */
    public void drawShapes(Graphics2D g2, Graphics g) {
        if (changed == true) {
            drawImage(g2);
            changed = false;
            g2.dispose();
        }
        if (offImg != null && isShowing()) {
            g.drawImage(offImg, 0, 0, this);
        }
    }

    /**
     * Only page index 0 exists. The heat map goes onto that page through drawShapes, which renders
     * straight onto the printer graphics when changed is set and otherwise copies the cached
     * buffer.
     */
    public int print(Graphics g, PageFormat pf, int pi) {
        if (pi >= 1) {
            return Printable.NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        drawShapes(g2, g);
        return Printable.PAGE_EXISTS;
    }

    /**
     * info and y must have the same number of rows, and info[i][0] equal to "blank" marks a white
     * separator row. Every row of y is expected to be as long as y[0], because the cell array is
     * sized from y[0], and colInfo[0] supplies one header per column.
     */
    public void setValues(String[][] colInfo, String[][] info, float[][] y, boolean _genename) {
        if (info.length != y.length) {
            throw new InvalidArraySizeException("x and y must be equal in length!");
        }

        this.withGeneLabel = _genename;
        this.imageVal = y;
        this.imageRowInfo = info;
        this.imageColInfo = colInfo;
        // Nulling the cell array sends the next drawImage down its rebuild branch, which also
        // rebuilds the column headers.
        this.drawRectangle = null;
        this.drawRowString = null;
        changed = true;
    }

    /**
     * side / 2 is integer division, so the square starts 5 pixels left and up of the point.
     */
    protected Shape getControlPoint(DataPoint p) {
        int side = 10;	// control point rectangle side size
        return new Rectangle2D.Double(p.getX() - side / 2, p.getY() - side / 2, side, side);
    }

    /**
     * The width is 10 pixels per character across all label parts. For example, {"Hs.1", "ABC"}
     * has 7 characters and gives a box 70 pixels wide.
     */
    protected Shape getControlPointLabel(DataPoint p) {
        int side = 10;	// control point rectangle side size
        String[] str = p.getLableArray();
        int length = 0;
        for (int i = 0; i < str.length; i++) {
            length += str[i].length();
        }
        return new Rectangle2D.Double(p.getX() - side / 2, p.getY() - side / 2, side * length, side);
    }

    /**
     * Cells are 10 pixels wide. They are 10 pixels tall when rows are labelled, so labels stay
     * readable; otherwise their height is imageHeightRatio times 10.
     */
    private void drawImage(Graphics2D g2) {
        float x1 = 0, y1 = 0;
        int horizontalSize = imageVal[0].length * horizontalUnit;
        if (this.withGeneLabel) {
            verticalUnit = 10;
        } else {
            verticalUnit = this.imageHeightRatio * 10;
        }
        // setImageHeight(0) would give zero-height rows, so the height falls back to 0.1 pixel.
        if (verticalUnit == 0) {
            verticalUnit = (float) 0.1;
        }
        int verticalSize = (int) (imageVal.length * verticalUnit);
        int plotStartX = 50, plotStartY = 50;

        bm = new BasicStroke(2.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND,
                6f, ProfilePlotJPanel.LINESTYLE_SOLID, 0.0f);
        int horizontalMaxStringLength = 0, extraVerticalLength = 0;
        FontMetrics myFontMetrics = g2.getFontMetrics();
        for (int i = 0; i < imageColInfo[0].length; i++) {
            if (horizontalMaxStringLength < myFontMetrics.stringWidth(imageColInfo[0][i])) {
                horizontalMaxStringLength = myFontMetrics.stringWidth(imageColInfo[0][i]);
            }
        }
        // Headers are drawn rotated above the grid, so the grid is pushed down by the widest
        // header's pixel width.
        plotStartY += horizontalMaxStringLength;
        // Cell, label and header objects are built on the first draw after setValues; later draws only
        // recolour them and move them vertically.
        if (drawRectangle == null) {
            drawRectangle = new DrawObject2D[imageVal.length][imageVal[0].length];
            if (this.withGeneLabel) {
                drawRowString = new DrawObject2D[imageVal.length];
            }
            for (int i = 0; i < imageVal.length; i++) {
                // Blank rows get white cells and no label, which leaves a null in drawRowString
                // that the right-click loop skips.
                if (imageRowInfo[i][0].equals("blank")) {
                    for (int j = 0; j < imageVal[i].length; j++) {
                        x1 = plotStartX + j * horizontalUnit;
                        y1 = plotStartY + i * verticalUnit;
                        // Cell (i, j) has its top-left corner at (50 + 10j, plotStartY + i *
                        // verticalUnit). Its data point is the cell centre and is labelled with
                        // the value as text.
                        drawRectangle[i][j] = new DrawObject2D(g2, 1, true, x1, y1, horizontalUnit, verticalUnit, Color.white, new DataPoint(x1 + (horizontalUnit * 0.5f), y1 + (verticalUnit * 0.5f), imageVal[i][j] + ""));
                        drawRectangle[i][j].drawRectangle();
                    }
                } else {
                    for (int j = 0; j < imageVal[i].length; j++) {
                        x1 = plotStartX + j * horizontalUnit;
                        y1 = plotStartY + i * verticalUnit;
                        drawRectangle[i][j] = new DrawObject2D(g2, 1, true, x1, y1, horizontalUnit, verticalUnit, MyColor.getGeneColor(imageVal[i][j], imageLevel), new DataPoint(x1 + (horizontalUnit * 0.5f), y1 + (verticalUnit * 0.5f), imageVal[i][j] + ""));
                        drawRectangle[i][j].drawRectangle();
                    }
                    if (this.withGeneLabel) {
                        // After the loop x1 is the left edge of the last column, so adding 20
                        // places the label 10 pixels past the grid's right edge.
                        x1 += 20.0f;
                        String str = "";
                        for (int k = 0; k < imageRowInfo[i].length; k++) {
                            str = String.valueOf(str).concat(String.valueOf(String.valueOf(imageRowInfo[i][k]).concat(" ")));
                        }
                        drawRowString[i] = new DrawObject2D(g2, str, (int) x1, (int) y1, Color.black, verticalUnit, new DataPoint(imageRowInfo[i], x1 + horizontalUnit *
                                0.5f, y1 + (verticalUnit * 0.5f)));
                        drawRowString[i].drawString();
                    }
                }
            }
            drawColString = new DrawObject2D[imageColInfo[0].length];
            for (int i = 0; i < imageColInfo[0].length; i++) {
                // Header i is anchored 0.7 of a column width into column i, on the grid's top
                // edge.
                drawColString[i] = new DrawObject2D(g2, imageColInfo[0][i], (int) (plotStartX + (i + 0.7f) * horizontalUnit), plotStartY, Color.black, horizontalUnit, new DataPoint(x1 + (horizontalUnit * 0.5f), y1 + (verticalUnit * 0.5f), imageColInfo[0][i]));
                drawColString[i].rotateNintyDegree(true); //rotate the string 90 degrees
                drawColString[i].drawString();
            }
        } else {
            // With labels the row height is always 10, so the positions stay put and only the
            // colours and labels are redrawn. Without labels, both loops below also move each
            // cell's data point to the new centre so that click hit-testing follows the resized
            // rows.
            if (this.withGeneLabel) {
                for (int i = 0; i < imageVal.length; i++) {
                    if (imageRowInfo[i][0].equals("blank")) {
                        for (int j = 0; j < imageVal[i].length; j++) {
                            drawRectangle[i][j].reDrawRectangle(g2, Color.white, plotStartY + (i * verticalUnit), verticalUnit);
                        }
                    } else {
                        for (int j = 0; j < imageVal[i].length; j++) {
                            drawRectangle[i][j].reDrawRectangle(g2, MyColor.getGeneColor(imageVal[i][j], imageLevel), plotStartY + (i * verticalUnit), verticalUnit);
                        }
                        drawRowString[i].reDrawString(g2);
                    }
                }
            } else {
                for (int i = 0; i < imageVal.length; i++) {
                    if (imageRowInfo[i][0].equals("blank")) {
                        for (int j = 0; j < imageVal[i].length; j++) {
                            drawRectangle[i][j].reDrawRectangle(g2, Color.white, plotStartY + (i * verticalUnit), verticalUnit);
                            DataPoint dp = drawRectangle[i][j].getDatapoint();
                            dp.updateLocation((float) dp.getX(), plotStartY + (i * verticalUnit) + (verticalUnit * 0.5f));
                        }
                    } else {
                        for (int j = 0; j < imageVal[i].length; j++) {
                            drawRectangle[i][j].reDrawRectangle(g2, MyColor.getGeneColor(imageVal[i][j], imageLevel), plotStartY + (i * verticalUnit), verticalUnit);
                            DataPoint dp = drawRectangle[i][j].getDatapoint();
                            dp.updateLocation((float) dp.getX(), plotStartY +
                                    (i * verticalUnit) + (verticalUnit * 0.5f));
                        }
                    }
                }
            }
            for (int i = 0; i < imageColInfo[0].length; i++) {
                drawColString[i].reDrawString(g2);
            }
        }
        // For 20 columns, 100 rows of height 10 and a 60-pixel widest header, the preferred size
        // is 360 by 1160. That includes a 100-pixel margin each way and the header width on both
        // axes.
        this.setPreferredSize(new Dimension(horizontalSize + 100 + horizontalMaxStringLength, horizontalMaxStringLength + verticalSize + 100));
    }

    /**
     * Writes the current buffer, not a fresh render, under the chosen folder.
     */
    public void saveGraph() {
        File f = FileIO.saveSingleFile();
        if (f == null) {
            return;
        }
        String filename = f.getName();
        StringTokenizer parser = new StringTokenizer(filename, ".");
        String name = filename;
        String suffix_name = "jpg";
        // A name made only of dots has no tokens, and nothing is saved.
        if (parser.countTokens() == 0) {
            return;
        }
        // Only the first two dot tokens are used. "map.v2.png" becomes name "map" with suffix
        // "v2", which then falls back to jpg, giving "map.jpg"; a name with no dot keeps its whole
        // name plus ".jpg".
        if (parser.countTokens() > 1) {
            name = parser.nextToken();
            suffix_name = parser.nextToken();
        }
        if (!suffix_name.equals("jpg") && !suffix_name.equals("png") && !suffix_name.equals("tiff")) {
            suffix_name = "jpg";
        }
        try {
            File file = new File(f.getParent(), String.valueOf(new StringBuffer(String.valueOf(name)).append(".").append(suffix_name)));
            // ImageIO.write returns false when no writer exists for the format name, and that is
            // reported as a dialog rather than an exception.
            if (!ImageIO.write(offImg, suffix_name, file)) {
                JOptionPane.showMessageDialog(this, "The image could not be saved in this format.", "Save graph", JOptionPane.ERROR_MESSAGE);
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, "The image could not be saved: " + e.getMessage(), "Save graph", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds an RGB image the size of the panel bounds and passes its graphics to the one-argument
     * drawShapes overload.
     */
    public BufferedImage myCreateImage() {
        Rectangle bounds = getBounds();
        int width = bounds.width;
        int height = bounds.height;
        BufferedImage bufferedImage = (BufferedImage) new BufferedImage(bounds.width,
                bounds.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = bufferedImage.createGraphics();
        drawShapes(g2);
        return bufferedImage;
    }

    /**
     * Each step adds 0.02, so i = 25 gives a level of 0.5; the new colours appear on the next
     * repaint.
     */
    public void setImageLevel(int i) {
        this.changed = true;
        this.imageLevel = i * 0.02f;
    }

    public void resetImageLevel() {
        this.changed = true;
        this.imageLevel = (float) 0.0;
    }

    /**
     * h is a percentage: 100 keeps 10-pixel rows. It takes effect only when rows are drawn without
     * labels.
     */
    public void setImageHeight(float h) {
        this.changed = true;
        this.imageHeightRatio = h * 0.01f;
    }
}
