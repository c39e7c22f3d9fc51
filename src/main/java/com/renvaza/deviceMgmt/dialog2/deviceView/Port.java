/*
 * Abstract Swing component that draws one device port with status icons, an optional text label
 * and a multi-line tooltip, all taken from a PortModel. Subclasses supply the port body through
 * paintPort, getPortSize and getIconLocation. update() reads the model, picks which overlay icons
 * apply, then repaints. paint() renders the body and icons into an offscreen image of the port
 * size, draws the label beside it and places the image so the two do not overlap. Icon images live
 * in static fields that all instances share, filled once by loadIcons from every constructor.
 */
package com.renvaza.deviceMgmt.dialog2.deviceView;

import com.renvaza.common.components.MultiLineToolTip;
import com.renvaza.common.utils.DataLoader;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.deviceMgmt.utils.Utilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

/**
 * The base class representing the device views for all ports.
 *
 */
public abstract class Port extends JComponent implements UpdateInterface {

    /**
     * In milliseconds, as ToolTipManager expects, so a tooltip stays up for 30 seconds.
     */
    private static final int TOOLTIP_DISMISS_DELAY = 30000;
    /**
     * Link speeds are compared with portModel.getSpeed(); the tooltip text shows they are in
     * Mbit/s.
     */
    public static final int S10M = 10;
    public static final int S100M = 100;
    public static final int S1G = 1000;
    public static final int S10G = 10000;
    public static final Dimension ICONSIZE = new Dimension( 16 , 16 );
    private static final Font PORTLABELFONT = new Font( "Dialog" , Font.PLAIN , 10 );
    private static final Color PORTLABELCOLOR = Color.BLACK;
    /**
     * Fixed label space that getMinimumSize reserves: the height is added for NORTH or SOUTH, and
     * the width is the least extra width for EAST or WEST.
     */
    private static final Dimension MAXLABELDIMENSION = new Dimension( 32 , 16 );
    /**
     * Gap in pixels between a side label and the port image.
     */
    private static final int PORTLABEL_OFFSET = 3;
    /**
     * Indexed 0 to 3 for 10M, 100M, 1G and 10G, matching the speed switch in
     * setAdminLinkSpeedStateIcon.
     */
    private static Icon[] speedIconResource;
    private static Icon autoNegIconResource;
    private static Icon duplexIconResource;
    /**
     * Index 0 is used when the port is administratively off with link up, and index 1 when it is
     * off with link down.
     */
    private static Icon[] adminLinkIconResource;
    private static Icon blockingIconResource;
    private static Icon routerIconResource;
    /**
     * Icons chosen for this port by update(); a null field is simply not painted.
     */
    private Icon speedIcon;
    private Icon autoNegIcon;
    private Icon duplexIcon;
    private Icon adminLinkIcon;
    private Icon blockingIcon;
    private Icon routerIcon;
    private PortModel portModel;

    public enum LabelAppearance {
        HIDDEN,
        NORTH,
        EAST,
        SOUTH,
        WEST
    } ;

    /**
     * HIDDEN means no label is drawn and getMinimumSize adds no label space.
     */
    private LabelAppearance labelAppearance = LabelAppearance.HIDDEN;

    /**
     * ToolTipManager.sharedInstance() is global, so the dismiss and zero initial delay settings
     * apply to every tooltip in the application. The placeholder text registers the component for
     * tooltips; the real text replaces it in createToolTip.
     */
    public Port() {
        ToolTipManager ttm = ToolTipManager.sharedInstance();
        ttm.setDismissDelay( TOOLTIP_DISMISS_DELAY );
        ttm.setInitialDelay( 0 );
        loadIcons();
        this.setToolTipText( "please wait, while collecting data..." );
    }

    /**
     * Chains to the no-argument constructor so the tooltip settings and icon loading still happen.
     */
    public Port( PortModel portModel ) {
        this();
        this.portModel = portModel;
    }

    public Port( LabelAppearance labelAppearance, PortModel portModel ) {
        this( portModel );
        this.labelAppearance = labelAppearance;
    }

    /**
     * Top-left point inside the port image where every status icon is painted.
     */
    abstract protected Point getIconLocation();

    /**
     * Used both as the offscreen image size in paint and as the base for getMinimumSize.
     */
    abstract protected Dimension getPortSize(); // size of port without labels

    /**
     * Draws the port body on the offscreen canvas; paint calls it before the icons so icons appear
     * on top.
     */
    abstract protected void paintPort( Graphics g );

    public void setPortModel( PortModel portModel ) {
        this.portModel = portModel;
    }

    public PortModel getPortModel() {
        return portModel;
    }

    /**
     * Resizing right away adds or removes the label space that getMinimumSize reserves for the new
     * position.
     */
    public void setLabelPosition( LabelAppearance labeled ) {
        this.labelAppearance = labeled;
        this.setSize( getMinimumSize() );
    }

    public LabelAppearance getLabelPosition() {
        return labelAppearance;
    }

    /**
     * Only router mode value 1 shows the router icon.
     */
    private void setRouterIcon() {
        this.routerIcon = portModel.getRouterMode() == 1 ? routerIconResource : null;
    }

    private void setBlockingIcon() {
        int forwardingState = portModel.getForwardingState();
        // Shown only with link up (1) and a forwarding state the tooltip calls disabled (0),
        // discarding (1), learning (2) or not participating (5); forwarding (3), manual forwarding
        // (4) and other values clear it.
        if ( portModel.getLinkState() == 1 && ( forwardingState == 0 || forwardingState == 1 || forwardingState == 2 || forwardingState == 5 ) ) {
            this.blockingIcon = blockingIconResource;
        } else {
            this.blockingIcon = null;
        }
    }

    /**
     * The text is rebuilt each time a tooltip is created, so it reflects the model at hover time.
     * MultiLineToolTip is used because buildToolTipText separates its lines with "\n".
     */
    @Override
    public JToolTip createToolTip() {
        JToolTip toolTip = new MultiLineToolTip();
        toolTip.setComponent( this );
        setToolTipText();
        return toolTip;
    }

    /**
     * Static lazy loading: each resource is fetched only while its field is still null, so later
     * Port instances reuse the images loaded first.
     */
    private static void loadIcons() {
        if ( speedIconResource == null ) {
            speedIconResource = new Icon[] {
                    DataLoader.getImage( "/data/image/10M.png" ) ,
                    DataLoader.getImage( "/data/image/100M.png" ) ,
                    DataLoader.getImage( "/data/image/1000M.png" ),
                    DataLoader.getImage( "/data/image/10G.png" )} ;
        }
        if ( autoNegIconResource == null ) {
            autoNegIconResource = DataLoader.getImage( "/data/image/autoneg3_heller_SL.png" );
        }
        if ( duplexIconResource == null ) {
            duplexIconResource = DataLoader.getImage( "/data/image/halbduplex.png" );
        }
        if ( blockingIconResource == null ) {
            blockingIconResource = DataLoader.getImage( "/data/image/blocking_mode2.png" );
        }
        if ( routerIconResource == null ) {
            routerIconResource = DataLoader.getImage( "/data/image/16_Router_transparent.png" );
        }
        if ( adminLinkIconResource == null ) {
            adminLinkIconResource = new Icon[] {
                    DataLoader.getImage( "/data/image/Link_abgeschaltet.png" ),
                    DataLoader.getImage( "/data/image/kein_Link_abgeschaltet.png" )};
        }
    }

    /**
     * speedIcon is cleared first so a stale speed never survives. Admin state 0 picks an admin
     * icon from the link state, with none for link values other than 0 or 1. Otherwise the admin
     * icon is cleared and a speed icon is chosen only with link up and a known speed. For example
     * admin 1, link 1 and speed 1000 give speedIconResource[2].
     */
    private void setAdminLinkSpeedStateIcon() {
        speedIcon = null;
        int linkState = portModel.getLinkState();
        if ( portModel.getAdminState() == 0 ) {
            if ( linkState == 1 ) {
                adminLinkIcon = adminLinkIconResource[ 0 ];
            } else if ( linkState == 0 ) {
                adminLinkIcon = adminLinkIconResource[ 1 ];
            } else {// link not present
                adminLinkIcon = null;
            }
        } else {
            adminLinkIcon = null; // link must be enabled
            if ( linkState == 1 ) {
                switch ( portModel.getSpeed() ) {
                case S10G:
                    speedIcon = speedIconResource[ 3 ];
                    break;
                case S1G:
                    speedIcon = speedIconResource[ 2 ];
                    break;
                case S100M:
                    speedIcon = speedIconResource[ 1 ];
                    break;
                case S10M:
                    speedIcon = speedIconResource[ 0 ];
                    break;
                default:
                    speedIcon = null;
                    break;
                }
            }
        }
    }

    /**
     * Value 1 shows the auto-negotiation icon; any other value clears it.
     */
    public void setAutoNegIcon() {
        autoNegIcon = portModel.getAutoNegEnabled() == 1 ? autoNegIconResource : null;
    }

    protected void setToolTipText() {
        setToolTipText( buildToolTipText() );
    }

    /**
     * With no model, nothing is recomputed or repainted. The five icon setters must run before
     * repaint(), because paintIcons reads the fields they set.
     */
    @Override
    public void update() {
        if ( portModel == null ) {
            return;
        }
        setAdminLinkSpeedStateIcon();
        setDuplexIcon();
        setRouterIcon();
        setAutoNegIcon();
        setBlockingIcon();
        repaint();
    }

    /**
     * Returns null when there is no model. Otherwise it builds lines joined by "\n": port, admin
     * status, current settings, auto-negotiation, an optional LAG line, and then either router
     * address or forwarding state. For example admin 1, link 1, speed 100 and duplex 1 give a
     * settings line ending "100 Mbit/s FDX".
     */
    protected String buildToolTipText() {
        if ( portModel == null ) {
            return null;
        }

        StringBuilder text = new StringBuilder();

        int port = portModel.getPort();
        // A port number of -1 means none, and the port line is left out.
        if ( port != -1 ) {
            text.append( this.getString( "dialog.systemPanel.deviceView.port.text" ) ).append( getPortLabel( port ) );
            text.append( "\n" );    // NOI18N
        }
        text.append( this.getString( "dialog.systemPanel.deviceView.portStatus.text" ) );
        switch ( portModel.getAdminState() ) {
        case 0:
            text.append( this.getString( "dialog.systemPanel.deviceView.no.text" ) );
            break;
        case 1:
            text.append( this.getString( "dialog.systemPanel.deviceView.yes.text" ) );
            break;
        default:
            text.append( this.getString( "dialog.systemPanel.deviceView.unknown.text" ) );
        }

        text.append( "\n" ).append(
                this.getString( "dialog.systemPanel.deviceView.currentSettings.text" ) );
        // Link 0 shows "-", link 1 shows speed and duplex, and any other value shows the unknown
        // text.
        switch ( portModel.getLinkState() ) {
        case 0:
            text.append( "-" );
            break;
        case 1:
            switch ( portModel.getSpeed() ) {
            case S10M:
                text.append( "10 Mbit/s" );
                break;
            case S100M:
                text.append( "100 Mbit/s" );
                break;
            case S1G:
                text.append( "1 Gbit/s" );
                break;
            case S10G:
                text.append( "10 Gbit/s" );
                break;
            default:
                text.append( "?" );
            }
            text.append( " " );
            switch ( portModel.getDuplexMode() ) {
            case 0: // HDX
                text.append( "HDX" );
                break;
            case 1: // FDX
                text.append( "FDX" );
                break;
            default:
                text.append( "?" );
            }
            break;
        default:
            text.append( this.getString( "dialog.systemPanel.deviceView.unknown.text" ) );

        }

        text.append( "\n" ).append(
                this.getString( "dialog.systemPanel.deviceView.autoNegText.text" ) );
        switch ( portModel.getAutoNegEnabled() ) {
        case 0:
            text.append( this.getString( "dialog.systemPanel.deviceView.no.text" ) );
            break;
        case 1:
            text.append( this.getString( "dialog.systemPanel.deviceView.yes.text" ) );
            break;
        default:
            text.append( this.getString( "dialog.systemPanel.deviceView.unknown.text" ) );
        }

        int lagInterface = portModel.getLAGInterface();
        // Both -1 and -2 mean the port is not in a link aggregation; any other value is shown
        // through getLagLabel.
        if ( ( lagInterface != -1 ) && ( lagInterface != -2 ) ) {
            text.append( "\n" ).append(
                    this.getString( "dialog.systemPanel.deviceView.linkAggregationMember.text" ) ).append( getLagLabel( lagInterface ) );
        }

        // Router mode replaces the forwarding state line with the router IP; a null address prints
        // as an empty string.
        if ( portModel.getRouterMode() == 1 ) {
            String routerAddress =
                    portModel.getRouterIPAddress() == null ? "" : portModel.getRouterIPAddress().getHostAddress();// NOI18N
            text.append( "\n" ).append(
                    this.getString( "dialog.systemPanel.deviceView.router.text" ) ).append( " " ).append(
                            this.getString( "dialog.systemPanel.deviceView.ipAddress.text" ) ).append( routerAddress );
        } else {
            text.append( "\n" ).append(
                    this.getString( "dialog.systemPanel.deviceView.forwardingState.text" ) );

            switch ( portModel.getForwardingState() ) {
            case 0:
                text.append( this.getString( "dialog.systemPanel.deviceView.forwardingState.disabled.text" ) );
                break;
            case 1:
                text.append( this.getString( "dialog.systemPanel.deviceView.forwardingState.discarding.text" ) );
                break;
            case 2:
                text.append( this.getString( "dialog.systemPanel.deviceView.forwardingState.learning.text" ) );
                break;
            case 3:
                text.append( this.getString( "dialog.systemPanel.deviceView.forwardingState.forwarding.text" ) );
                break;
            case 4:
                text.append( this.getString( "dialog.systemPanel.deviceView.forwardingState.manual_fwd.text" ) );
                break;
            case 5:
                text.append( this.getString( "dialog.systemPanel.deviceView.forwardingState.not_participate.text" ) );
                break;
            default:
                text.append( this.getString( "dialog.systemPanel.deviceView.unknown.text" ) );
            }
        }
        return text.toString();
    }

    /**
     * Duplex mode 0, shown as HDX in the tooltip, sets the half-duplex icon.
     */
    public void setDuplexIcon() {
        this.duplexIcon = portModel.getDuplexMode() == 0 ? duplexIconResource : null;
    }

    /**
     * NORTH and WEST move the image right or down by the label size, while EAST and SOUTH draw the
     * label past the image's right or bottom edge and leave the image at 0,0. For example, with
     * image width 20 and label width 10, NORTH centres the label at x = (20 - 10) / 2 = 5,
     * baseline at the ascent, and draws the image one label height lower.
     */
    @Override
    public void paint( Graphics g ) {
        BufferedImage bImage = (BufferedImage) this.createImage( getPortSize().width, getPortSize().height );
        Graphics2D canvas = bImage.createGraphics();
        paintPort( canvas );
        paintIcons( canvas );

        int xOffset = 0;
        int yOffset = 0;

        // A label is drawn only when the model has a port number and the position is not HIDDEN.
        int port = portModel == null ? -1 : portModel.getPort();
        if ( ( port != -1 ) && ( this.labelAppearance != LabelAppearance.HIDDEN ) ) {
            String portLabel = getPortLabel( port );
            // The metrics come from PORTLABELFONT, the same font set before drawString, so the
            // measured width matches the drawn text.
            FontMetrics fm = getLabelFontMetrics( g );
            int labelWidth = fm.stringWidth( portLabel );
            int labelHeight = fm.getHeight();
            int x = 0, y = 0;
            switch ( this.labelAppearance ) {
            case NORTH:
                x = ( bImage.getWidth() - labelWidth ) / 2;
                y = fm.getAscent();
                xOffset = 0;
                yOffset = labelHeight;
                break;
            case WEST:
                x = 0;
                // Puts the baseline so the text sits about mid-height; with image height 16 and
                // ascent 8, y = (16 + 8) / 2 = 12.
                y = ( bImage.getHeight() + fm.getAscent() ) / 2;
                xOffset = labelWidth + PORTLABEL_OFFSET;
                yOffset = 0;
                break;
            case EAST:
                // Starts the label PORTLABEL_OFFSET pixels past the image's right edge.
                x = bImage.getWidth() + PORTLABEL_OFFSET;
                y = ( bImage.getHeight() + fm.getAscent() ) / 2;
                xOffset = 0;
                yOffset = 0;
                break;
            case SOUTH:
                x = ( bImage.getWidth() - labelWidth ) / 2;
                y = bImage.getHeight() + fm.getAscent();
                xOffset = 0;
                yOffset = 0;
                break;
            }
            g.setColor( PORTLABELCOLOR );
            g.setFont( PORTLABELFONT );
            g.drawString( portLabel, x, y );
        }
        g.drawImage( bImage, xOffset, yOffset, this );
    }

    /**
     * Uses the plain number when there is no converter or it reports one physical module, and
     * otherwise the converter's port ID. Combo ports get a "Combo " prefix, so port 5 on a
     * single-module device becomes "Combo 5".
     */
    protected String getPortLabel( int port ) {
        final IfIndexConverter ifIndexConverter = portModel.getIfIndexConverter();
        String label =
                ( ifIndexConverter == null || ifIndexConverter.getPhysicalModuleCount() == 1 ) ? Integer.toString( port ) : ifIndexConverter.getPortID( port );
        if ( portModel.isComboPort() ) {
            label = "Combo " + label;
        }
        return label;
    }

    /**
     * Unlike getPortLabel, the module count is not checked: any converter present supplies the ID.
     */
    protected String getLagLabel( int port ) {
        final IfIndexConverter ifIndexConverter = portModel.getIfIndexConverter();
        return ifIndexConverter == null ? Integer.toString( port ) : ifIndexConverter.getPortID( port );
    }

    private FontMetrics getLabelFontMetrics( Graphics g ) {
        return g.getFontMetrics( PORTLABELFONT );
    }

    /**
     * All icons are painted at the same location in this order, so a later one (router last)
     * paints over any earlier one that is also set.
     */
    private void paintIcons( Graphics g ) {
        if ( speedIcon != null ) {
            speedIcon.paintIcon( this, g, getIconLocation().x, getIconLocation().y );
        }
        if ( autoNegIcon != null ) {
            autoNegIcon.paintIcon( this, g, getIconLocation().x, getIconLocation().y );
        }
        if ( duplexIcon != null ) {
            duplexIcon.paintIcon( this, g, getIconLocation().x, getIconLocation().y );
        }
        if ( adminLinkIcon != null ) {
            adminLinkIcon.paintIcon( this, g, getIconLocation().x, getIconLocation().y );
        }
        if ( blockingIcon != null ) {
            blockingIcon.paintIcon( this, g, getIconLocation().x, getIconLocation().y );
        }
        if ( routerIcon != null ) {
            routerIcon.paintIcon( this, g, getIconLocation().x, getIconLocation().y );
        }
    }

    /**
     * NORTH and SOUTH add 16 px of height. EAST and WEST add the larger of 32 and the measured
     * label width plus the 3 px gap. For example, a 20 px wide port whose label measures 40 px
     * gets 20 + 43 = 63.
     */
    @Override
    public Dimension getMinimumSize() {
        Dimension portDim = getPortSize();
        switch ( labelAppearance ) {
        case HIDDEN:
            break;
        case NORTH:
        case SOUTH:
            portDim = new Dimension( portDim.width, portDim.height + MAXLABELDIMENSION.height );
            break;
        case EAST:
        case WEST:
            int labelWidth = MAXLABELDIMENSION.width;
            if ( portModel != null && portModel.getPort() != -1 ) {
                labelWidth = Math.max( labelWidth,
                        getFontMetrics( PORTLABELFONT ).stringWidth( getPortLabel( portModel.getPort() ) ) + PORTLABEL_OFFSET );
            }
            portDim = new Dimension( portDim.width + labelWidth, portDim.height );
            break;
        }
        return portDim;
    }

    /**
     * Preferred equals minimum, so layouts give the port exactly its body plus label space.
     */
    @Override
    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    /**
     * Looks up localized text by passing the key and this package's Resources bundle name to
     * Utilities.getString.
     */
    private String getString( String key ) {
        return Utilities.getString( key ,
                "com.renvaza.deviceMgmt.dialog2.deviceView.Resources" );

    }
}
