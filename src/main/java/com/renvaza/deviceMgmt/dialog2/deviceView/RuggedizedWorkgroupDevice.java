/*
 * Builds the front and optional back view of a device whose port layout is chosen from its numeric
 * sysProduct value. addPorts clears both panels and hands off to buildRuggedizedPanel for values
 * 900–915 or buildWorkgroupPanel for 1100–1109. Each builder walks interface indexes upward from
 * 1, wraps consecutive runs from buildPortModel in block components and advances startIfIndex by
 * each block's width, with the has_ predicates choosing which blocks appear. Each builder ends by
 * comparing the index reached with the last entry of getIfIndexList and logging a warning on a
 * mismatch. The inner panels paint the device body with paintDevice beneath their children.
 */
package com.renvaza.deviceMgmt.dialog2.deviceView;

import com.renvaza.common.utils.DataLoader;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class RuggedizedWorkgroupDevice extends RackDevice {

    /**
     * Preferred size of the front panel and the size paintDevice renders the cached front image
     * at; the back panel uses one seventh of the width (675 / 7 = 96 by integer division) at the
     * same height.
     */
    private static final Dimension DEVICESIZE = new Dimension(675, 96);

    /**
     * Vertical FlowLayout gap for both panels, applied above the first row of blocks and between
     * rows.
     */
    private static final int VERTICAL_DEVICE_FRAME_GAP = 8;

    /**
     * Horizontal FlowLayout gap for both panels, applied at the left edge and between neighbouring
     * blocks.
     */
    private static final int MODULE_GAP = 15;

    /**
     * Front body rendered on the first paint and reused afterwards; it is never cleared, so later
     * paints scale this first image to the current panel size.
     */
    private BufferedImage actImage;

    private JPanel frontPanel;

    private JPanel backPanel;

    /**
     * Front and back panels sit side by side in a centred, gapless FlowLayout inside devicePanel;
     * the back panel stays hidden until a back service port is placed on it.
     */
    public RuggedizedWorkgroupDevice() {
        JPanel imagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        this.frontPanel = new RuggedizedWorkgroupFrontPanel();
        this.backPanel = new RuggedizedWorkgroupBackPanel();
        this.backPanel.setVisible(false);
        imagePanel.add(frontPanel);
        imagePanel.add(backPanel);
        this.devicePanel.add(imagePanel);
    }

    @Override
    protected void addPorts() {
        Integer sysProduct = getSysProduct();
        // A missing sysProduct becomes -1, which matches none of the product cases and so ends in
        // the warning label.
        int sysProductValue = sysProduct == null ? -1 : sysProduct.intValue();

        // Removing all children first keeps a repeated call from appending a second set of blocks;
        // the back panel is hidden again until buildRuggedizedPanel shows it.
        frontPanel.removeAll();
        backPanel.removeAll();
        backPanel.setVisible(false);

        // The ruggedized (900–915) and workgroup (1100–1109) ranges do not overlap, so the order
        // of these checks does not change the outcome.
        if (isRuggedized(sysProductValue)) {
            buildRuggedizedPanel(sysProductValue);
        } else if (isWorkgroup(sysProductValue)) {
            buildWorkgroupPanel(sysProductValue);
        } else {
            this.frontPanel.add(new JLabel("No image available!",
                    DataLoader.getImage("/data/image/warning.png"), //$NON-NLS-1$
                    SwingConstants.TRAILING));
        }
    }

    /**
     * Creates size DefaultPortModel entries over tableMap with consecutive indexes and the given
     * combo flag, e.g. startIndex 5 and size 4 give 5, 6, 7, 8; size 0 yields an empty array.
     */
    protected PortModel[] buildPortModel(int startIndex, int size, boolean isComboPort) {
        List<PortModel> list = new ArrayList<PortModel>();
        for (int i = 0; i < size; i++) {
            DefaultPortModel model = new DefaultPortModel(tableMap, startIndex + i, 1);
            model.setComboPort(isComboPort);
            list.add(model);
        }
        return list.toArray(new PortModel[size]);
    }

    protected PortModel[] buildPortModel(int startIndex, int size) {
        return buildPortModel(startIndex, size, false);
    }

    /**
     * Expects a non-empty getIfIndexList, since its last element is read with get(size - 1).
     * Example for 1107 with last index 28: 27–28 are reserved for 2X, ports 1–4 form the combo
     * block, 5–26 become GE pairs, the 2X block takes 27–28 and startIfIndex ends at 29, which
     * matches 28, so no warning.
     */
    private void buildWorkgroupPanel(int sysProductValue) {
        List<Integer> ifIndexList = getIfIndexList();
        int startIfIndex = 1;
        int lastAvailableIfIndex = ifIndexList.get(ifIndexList.size() - 1).intValue();
        // Holds back the last two indexes for the trailing 2X block so the GE loop below stops
        // before them.
        int lastPortsGEIfIndex = has_2X(sysProductValue) ? lastAvailableIfIndex - 2
                : lastAvailableIfIndex;
        // 1101–1103 begin with two plain two-port GE blocks on indexes 1–4, which pushes the combo
        // block to 5–8.
        if (has_leadingNonComboPortGE4Block(sysProductValue)) {
            frontPanel.add(new PortGEBlock(buildPortModel(startIfIndex, 2)));
            startIfIndex += 2;
            frontPanel.add(new PortGEBlock(buildPortModel(startIfIndex, 2)));
            startIfIndex += 2;
        }
        if (has_FullGE(sysProductValue)) {
            this.frontPanel.add(new Port4ComboBlock(buildPortModel(startIfIndex, 4, true)));
            startIfIndex += 4;
            // A pair is added only while its second index, startIfIndex + 1, still lies within
            // lastPortsGEIfIndex; a single leftover index stays unplaced and is reported by the
            // final check.
            while (startIfIndex + 2 - 1 <= lastPortsGEIfIndex) {
                frontPanel.add(new PortGEBlock(buildPortModel(startIfIndex, 2)));
                startIfIndex += 2;
            }
        } else if (has_Modules(sysProductValue)) {
            frontPanel.add(new PortGEComboBlock(buildPortModel(startIfIndex, 2, true),
                    PortGEComboBlock.Type.STANDARD));
            startIfIndex += WorkgroupModuleBlock.PORTS;
            frontPanel.add(new WorkgroupModuleBlock(buildPortModel(startIfIndex,
                    WorkgroupModuleBlock.PORTS)));
            startIfIndex += WorkgroupModuleBlock.PORTS;
            // Unlike the module block before it, the next two blocks override update to follow
            // module 3 and module 4: isModuleAvailable drives port visibility and isModuleEnabled
            // toggles the red disabled overlay.
            WorkgroupModuleBlock module = new WorkgroupModuleBlock(buildPortModel(startIfIndex,
                    WorkgroupModuleBlock.PORTS)) {
                @Override
                public void update() {
                    super.update();
                    setPortsVisible(RuggedizedWorkgroupDevice.this.isModuleAvailable(3));
                    setModuleEnabled(RuggedizedWorkgroupDevice.this.isModuleEnabled(3));

                }
            };
            frontPanel.add(module);
            startIfIndex += WorkgroupModuleBlock.PORTS;
            module = new WorkgroupModuleBlock(buildPortModel(startIfIndex,
                    WorkgroupModuleBlock.PORTS)) {
                @Override
                public void update() {
                    super.update();
                    setPortsVisible(RuggedizedWorkgroupDevice.this.isModuleAvailable(4));
                    setModuleEnabled(RuggedizedWorkgroupDevice.this.isModuleEnabled(4));

                }
            };
            frontPanel.add(module);
            startIfIndex += WorkgroupModuleBlock.PORTS;
        }
        // The 2X ports are taken from just after lastPortsGEIfIndex rather than from startIfIndex,
        // so they stay at the top of the range even if the GE loop stopped early.
        if (has_2X(sysProductValue)) {
            frontPanel.add(new Port2Block(3, buildPortModel(lastPortsGEIfIndex + 1, 2)));
            startIfIndex += 2;
        }
        // Logs but keeps the layout when the count of indexes consumed (startIfIndex - 1) differs
        // from the last index the device reports.
        if (lastAvailableIfIndex != startIfIndex - 1) {
            Logger.getLogger(getClass().getName()).log(Level.WARNING,
                    "Ambiguous number of ports! sysProduct: {0}", sysProductValue); //$NON-NLS-1$
        }
    }

    /**
     * Example for 901 with last index 8: a crossed combo pair takes 1–2, one four-port block takes
     * 3–6, and the two left over (8 - 7 + 1 = 2) form a two-port block 7–8, ending at 9 with no
     * warning.
     */
    private void buildRuggedizedPanel(int sysProductValue) {
        List<Integer> ifIndexList = getIfIndexList();
        int startIfIndex = 1;
        // 901, 904, 907 and 910 lead with a crossed two-port combo block; 902, 905, 908 and 911
        // lead with four plain GE ports as two pairs; other values go straight to the loops below.
        if (has_2GECombo(sysProductValue)) {
            frontPanel.add(new PortGEComboBlock(buildPortModel(startIfIndex, 2, true),
                    PortGEComboBlock.Type.CROSSED));
            startIfIndex += 2;
        } else if (has_4G(sysProductValue)) {
            frontPanel.add(new PortGEBlock(buildPortModel(startIfIndex, 2)));
            startIfIndex += 2;
            frontPanel.add(new PortGEBlock(buildPortModel(startIfIndex, 2)));
            startIfIndex += 2;
        }
        // With a back service port the last index is held back from the front loops; the list must
        // be non-empty here as well.
        int lastAvailableIfIndex = ifIndexList.get(ifIndexList.size() - 1).intValue();
        int lastPortsGEIfIndex = has_BackpanelServicePort(sysProductValue) ? lastAvailableIfIndex - 1
                : lastAvailableIfIndex;
        if (has_FullGECombo(sysProductValue)) {
            while (startIfIndex + 4 - 1 <= lastPortsGEIfIndex) {
                this.frontPanel.add(new Port4ComboBlock(buildPortModel(startIfIndex, 4, true)));
                startIfIndex += 4;
            }
        } else if (has_FullGE(sysProductValue)) {
            while (startIfIndex + 2 - 1 <= lastPortsGEIfIndex) {
                this.frontPanel.add(new PortGEBlock(buildPortModel(startIfIndex, 2)));
                startIfIndex += 2;
            }
        } else {
            // Plain blocks of four; a remainder of exactly two becomes a two-port block, while a
            // remainder of one or three is left unplaced and triggers the warning.
            while (startIfIndex + 4 - 1 <= lastPortsGEIfIndex) {
                this.frontPanel.add(new Port4Block(buildPortModel(startIfIndex, 4)));
                startIfIndex += 4;
            }
            if (lastPortsGEIfIndex - startIfIndex + 1 == 2) {
                this.frontPanel.add(new Port2Block(1,
                        buildPortModel(startIfIndex, 2)));
                startIfIndex += 2;
            }
        }
        // Example for 906 with last index 9: front blocks take 1–4 and 5–8, the service port takes
        // 9 on the back panel, and startIfIndex ends at 10 with no warning.
        if (has_BackpanelServicePort(sysProductValue)) {
            backPanel.add(new Port1Block(6, buildPortModel(lastPortsGEIfIndex + 1, 1)));
            backPanel.setVisible(true);
            startIfIndex += 1;
        }
        if (lastAvailableIfIndex != startIfIndex - 1) {
            Logger.getLogger(getClass().getName()).log(Level.WARNING,
                    "Ambiguous number of ports! sysProduct: {0}", sysProductValue); //$NON-NLS-1$
        }
    }

    private boolean isWorkgroup(int sysProductValue) {
        switch (sysProductValue) {
        case 1100:
        case 1101:
        case 1102:
        case 1103:
        case 1104:
        case 1105:
        case 1106:
        case 1107:
        case 1108:
        case 1109:
            return true;
        default:
            return false;
        }
    }

    private boolean isRuggedized(int sysProductValue) {
        switch (sysProductValue) {
        case 900:
        case 901:
        case 902:
        case 903:
        case 904:
        case 905:
        case 906:
        case 907:
        case 908:
        case 909:
        case 910:
        case 911:
        case 912:
        case 913:
        case 914:
        case 915:
            return true;
        default:
            return false;
        }
    }

    /**
     * A product value can satisfy several of these predicates; the builders resolve overlaps
     * through the order of their if/else checks.
     */
    private boolean has_2GECombo(int sysProductValue) {
        switch (sysProductValue) {
        case 901:
        case 904:
        case 907:
        case 910:
        case 1100:
            return true;
        default:
            return false;
        }
    }

    private boolean has_4G(int sysProductValue) {
        switch (sysProductValue) {
        case 902:
        case 905:
        case 908:
        case 911:
            return true;
        default:
            return false;
        }
    }

    private boolean has_FullGECombo(int sysProductValue) {
        switch (sysProductValue) {
        case 912:
        case 913:
        case 914:
        case 915:
            return true;
        default:
            return false;
        }
    }

    /**
     * For workgroup values 1101–1109 this selects a four-port combo block followed by GE pairs.
     */
    private boolean has_FullGE(int sysProductValue) {
        switch (sysProductValue) {
        case 912:
        case 913:
        case 914:
        case 915:
        case 1101:
        case 1102:
        case 1103:
        case 1104:
        case 1105:
        case 1106:
        case 1107:
        case 1108:
        case 1109:
            return true;
        default:
            return false;
        }

    }

    private boolean has_leadingNonComboPortGE4Block(int sysProductValue) {
        switch (sysProductValue) {
        case 1101:
        case 1102:
        case 1103:
            return true;
        default:
            return false;
        }
    }

    private boolean has_Modules(int sysProductValue) {
        switch (sysProductValue) {
        case 1100:
            return true;
        default:
            return false;
        }
    }

    private boolean has_2X(int sysProductValue) {
        switch (sysProductValue) {
        case 1107:
        case 1108:
        case 1109:
            return true;
        default:
            return false;

        }
    }

    /**
     * These products get one service port on the back panel, using the last interface index.
     */
    private boolean has_BackpanelServicePort(int sysProductValue) {
        switch (sysProductValue) {
        case 906:
        case 907:
        case 908:
        case 909:
        case 910:
        case 911:
        case 914:
        case 915:
            return true;
        default:
            return false;
        }
    }

    /**
     * Fills the area with the device colour, then draws four one-pixel rectangles, each inset one
     * pixel further, to give a 4-pixel frame in the frame colour from CompanyDefaults.
     */
    private static void paintDevice(Graphics g, Dimension size) {
        g.setColor(CompanyDefaults.getColor("DEVICE_COLOR"));
        g.fillRect(0, 0, size.width, size.height);
        g.setColor(CompanyDefaults.getColor("FRAME_DEVICE_COLOR"));
        int frameWidth = 4;
        for (int i = 0; i < frameWidth; i++) {
            g.drawRect(i, i, size.width - (i * 2), size.height - (i * 2));
        }
    }

    class RuggedizedWorkgroupBackPanel extends JPanel {

        private Dimension size = new Dimension(DEVICESIZE.width / 7, DEVICESIZE.height);

        public RuggedizedWorkgroupBackPanel() {
            super();
            setLayout(new FlowLayout(FlowLayout.LEFT, MODULE_GAP, VERTICAL_DEVICE_FRAME_GAP));
            setPreferredSize(size);
        }

        /**
         * Repaints the body at the fixed size on every call with no cache, then draws the children
         * on top.
         */
        @Override
        public void paint(Graphics g) {
            paintDevice(g, size);
            paintChildren(g);
        }

    }

    class RuggedizedWorkgroupFrontPanel extends JPanel {

        public RuggedizedWorkgroupFrontPanel() {
            super();
            setLayout(new FlowLayout(FlowLayout.LEFT, MODULE_GAP, VERTICAL_DEVICE_FRAME_GAP));
            setPreferredSize(DEVICESIZE);
        }

        @Override
        public void paint(Graphics g) {
            // The body is rendered once at DEVICESIZE into an image sized to the panel at that
            // moment, then drawn scaled to the current size before the port blocks are painted
            // over it.
            if (actImage == null) {
                actImage = (BufferedImage) createImage(getWidth(), getHeight());
                paintDevice(actImage.createGraphics(), DEVICESIZE);
            }

            g.drawImage(actImage, 0, 0, getWidth(), getHeight(), this);
            paintChildren(g);
        }
    }

    static class WorkgroupModuleBlock extends PortBlock {

        static final int PORTS = 8;

        private static final int HORIZONTAL_GAP = 10;

        private static final int VERTICAL_GAP = 5;

        /**
         * Starts true, so a block shows no overlay until setModuleEnabled(false) is called.
         */
        private boolean enabled;

        public WorkgroupModuleBlock(PortModel[] model) {
            super(model);
            enabled = true;
            setLayout(new GridLayout(2, 4, HORIZONTAL_GAP, VERTICAL_GAP));
            // GridLayout fills row by row, so the entries added first (0, 2, 4, 6, labelled NORTH)
            // fill the top row and 1, 3, 5, 7 (SOUTH) the bottom row.
            for (int i = 0; i < PORTS / 2; i++) {
                addPort(i * 2, Port.LabelAppearance.NORTH);
            }
            for (int i = 0; i < PORTS / 2; i++) {
                addPort(i * 2 + 1, Port.LabelAppearance.SOUTH);
            }
        }

        /**
         * Repaints so the overlay appears or disappears immediately.
         */
        public void setModuleEnabled(boolean enabled) {
            this.enabled = enabled;
            repaint();
        }

        @Override
        public void paint(Graphics g) {
            // The ports are painted first so the overlay lands on top of them.
            super.paint(g);
            if (!enabled) {
                paintDisabledModuleLayer(g);
            }
        }

        /**
         * Draws a 2-pixel red border inset by one pixel and two corner-to-corner diagonals;
         * antialiasing is on only for the diagonals and is switched off again on the passed
         * Graphics.
         */
        private void paintDisabledModuleLayer(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            final Dimension SIZE = new Dimension(this.getWidth(), this.getHeight());
            g2.setColor(Color.red);
            g2.setStroke(new BasicStroke(2));
            g2.drawRect(1, 1, SIZE.width - 2, SIZE.height - 2);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g2.drawLine(0, 0, SIZE.width, SIZE.height);
            g2.drawLine(0, SIZE.height, SIZE.width, 0);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

        }

    }

}
