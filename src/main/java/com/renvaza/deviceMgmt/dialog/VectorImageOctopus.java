/*
 * Draws a scaled front-panel picture of one of several device layouts inside a Swing panel,
 * choosing the layout from the product code. The constructor runs a chain of product checks to
 * pick a base size and build the system LED block (and, for the plain 8-port layout, a port LED
 * block). paint runs the same chain in the same order to reach the matching painter. Each painter
 * fills the body, draws separator, frame, LEDs, logo, numbered port circles and connector symbols.
 * All positions are unscaled constants multiplied by scaleFactor and truncated to int when
 * painted. The LED setters recolor systemLED and ask the parent container to repaint.
 */
package com.renvaza.deviceMgmt.dialog;

import com.renvaza.deviceMgmt.HmProduct;
import com.renvaza.deviceMgmt.HmProductConstants;
import com.renvaza.deviceMgmt.utils.LEDColorMapping;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JPanel;

/**
 * Serves as its own DeviceImage component, so getComponent hands back this panel for the caller to
 * place.
 */
public class VectorImageOctopus extends JPanel implements DeviceImage, HmProductConstants
{
  //***************************************************************************
  // general screw size  
  //***************************************************************************
  public static final int SCREW_DIAMETER = 5;
  

  //***************************************************************************
  // general sizes
  //***************************************************************************
  private static final Dimension SIZE_8     = new Dimension(140,140);
  /**
   * Unscaled body sizes as width by height; setBoundsAndPrefSize pads each by 5 before scaling,
   * while the painters fill and frame the unpadded size.
   */
  private static final Dimension SIZE_8N    = new Dimension(140,165);
  private static final Dimension SIZE_10    = new Dimension(200,165);
  private static final Dimension SIZE_16    = new Dimension(215,165);
  private static final Dimension SIZE_18    = new Dimension(230,165);
  private static final Dimension SIZE_24    = new Dimension(240,165);
  
  // separator position
  private static final int Y_POS_SEPARATOR = 60;
  /**
   * Y_POS_SEPARATOR and X_POS_SEPARATOR are both 60, so painters that use either one for a
   * vertical line put it at the same x.
   */
  private static final int X_POS_SEPARATOR = 60;
  
  
  //***************************************************************************
  // module position and size  
  //***************************************************************************
  // x and y of left upper corner of module
  public static final int X1 = 40;
  /**
   * Module grid for the 8-port layout: columns 25 units apart starting at 40, two rows at y 85 and
   * 120.
   */
  public static final int X2 = 65;
  public static final int X3 = 90;
  public static final int X4 = 115;
  public static final int Y1 = 85;
  public static final int Y2 = 120;
  
  public static final int X1_24 =  80;
  public static final int X2_24 = 105;
  public static final int X3_24 = 130;
  public static final int X4_24 = 155;
  public static final int X5_24 = 180;
  public static final int X6_24 = 205;

  public static final int Y0_24 =  0;
  public static final int Y1_24 = 35;
  public static final int Y2_24 = 70;
  public static final int Y3_24 = 105;
  public static final int Y4_24 = 140;
  public static final int Y5_24 = 140;
  public static final int Y6_24 = 140;
  
  /**
   * Anchor of the 4-by-2 port LED block built in init8Port; "LS/DA" is written at
   * PORTLED_DESCRIPTION_POSITION next to it.
   */
  public static final  Point PORTLED_POSITION = new Point(80,75);
  public static final Point PORTLED_DESCRIPTION_POSITION = new Point(105,80);
  
  public static final Point SYSTEMLED_POSITION = new Point(35,70);
  public static final Point SYSTEMLED_POSITION_OS  = new Point(90,30);
  public static final  Point SYSTEMLED_DESCRIPTION_POSITION = new Point(33,67);
  public static final  Point SYSTEMLED_DESCRIPTION_POSITION_OS = new Point(90,27);
  public static final Point SYSTEMLED_POSITION_16 = new Point(25,30);
  public static final Point SYSTEMLED_DESCRIPTION_POSITION_16 = new Point(23,27);
  /**
   * These two constants refer to the same Point objects as the _16 ones, so changing the x or y of
   * one would move both.
   */
  public static final Point SYSTEMLED_POSITION_24 = SYSTEMLED_POSITION_16;
  public static final Point SYSTEMLED_DESCRIPTION_POSITION_24 = SYSTEMLED_DESCRIPTION_POSITION_16;
  
  /**
   * Logo geometry: a circle of diameter 4 at (5,5), the letter at (6,8), the name at (10,8); all
   * are scaled in paintLogo.
   */
  public static final int X_LOGO = 5;
  public static final int Y_LOGO = 5;
  public static final int LOGO_DIAMETER = 4;
  
  public static final int X_LOGO_H_STRING = 6;
  public static final int Y_LOGO_H_STRING = 8;
  
  public static final int X_LOGO_RENVAZA_STRING = 10;
  public static final int Y_LOGO_RENVAZA_STRING = 8;

  public static final int PRODUCT_X_LABEL = 5;
  public static final int PRODUCT_Y_LABEL = 15;
  
  /**
   * Offset from a module's corner to its port circle; with SCREW_DIAMETER it gives the 87 and 112
   * columns used by several layouts.
   */
  private static final int PO = 7; // Position offset
  /**
   * Base y for the row layouts; rows at P1-18, P1+17, P1+52 and P1+87 give y 42, 77, 112 and 147,
   * 35 units apart.
   */
  public static final int P1 = 60; // Position separator
  
  /**
   * Top-left corners of the eight port circles, four per row; index 0 is (47,92) and index 7 is
   * (122,127).
   */
  private static final Point[] PORT_POSITIONS_8 =
  {
    new Point(X1 + PO,Y1 + PO), new Point(X2 + PO,Y1 + PO),
    new Point(X3 + PO,Y1 + PO), new Point(X4 + PO,Y1 + PO),

    new Point(X1 + PO,Y2 + PO), new Point(X2 + PO,Y2 + PO),
    new Point(X3 + PO,Y2 + PO), new Point(X4 + PO,Y2 + PO)
  };
  
  /**
   * LOX shifts a label right of its module corner; LOY1 and LOY2 move labels down for the top and
   * bottom row, e.g. label 0 at (50,105) and label 4 at (50,125).
   */
  private static final int LOX  = 10;
  private static final int LOX_OS  = 63;
  private static final int LOX2 =  9;
  private static final int LOX2_OS = 62;
  private static final int LOY1 = 20;
  private static final int LOY2 =  5;
  
  private static final Point[] PORT_LABEL_POSITIONS_8 =
  {
    new Point(X1 + LOX, Y1+LOY1), new Point(X2 + LOX, Y1+LOY1),
    new Point(X3 + LOX,Y1+LOY1), new Point(X4 + LOX, Y1+LOY1),
    new Point(X1 + LOX,Y2+LOY2), new Point(X2 + LOX, Y2+LOY2),
    new Point(X3 + LOX,Y2+LOY2), new Point(X4 + LOX, Y2+LOY2)
};

  /**
   * Two columns at x 87 and 112 over four rows, listed row by row, so port numbers alternate
   * between the columns.
   */
  private static final Point[] PORT_POSITIONS_8N =
  {
    new Point(X3 + PO-2*SCREW_DIAMETER, P1-18),new Point(X4 + PO-2*SCREW_DIAMETER, P1-18), 
    new Point(X3 + PO-2*SCREW_DIAMETER, P1+17),new Point(X4 + PO-2*SCREW_DIAMETER, P1+17), 
    new Point(X3 + PO-2*SCREW_DIAMETER, P1+52),new Point(X4 + PO-2*SCREW_DIAMETER, P1+52), 
    new Point(X3 + PO-2*SCREW_DIAMETER, P1+87),new Point(X4 + PO-2*SCREW_DIAMETER, P1+87)
  };

  /**
   * Same grid as the 8N layout with one extra port at (87,7) placed first, so it becomes port 1
   * and the rest shift up by one.
   */
  private static final Point[] PORT_POSITIONS_9M =
  {
	new Point(X3 + PO-2*SCREW_DIAMETER, P1-53),
    new Point(X3 + PO-2*SCREW_DIAMETER, P1-18),new Point(X4 + PO-2*SCREW_DIAMETER, P1-18), 
    new Point(X3 + PO-2*SCREW_DIAMETER, P1+17),new Point(X4 + PO-2*SCREW_DIAMETER, P1+17), 
    new Point(X3 + PO-2*SCREW_DIAMETER, P1+52),new Point(X4 + PO-2*SCREW_DIAMETER, P1+52), 
    new Point(X3 + PO-2*SCREW_DIAMETER, P1+87),new Point(X4 + PO-2*SCREW_DIAMETER, P1+87)
  };

  /**
   * Read in parallel with PORT_POSITIONS_9M by index in paint9M, so both arrays must keep the same
   * length and order.
   */
  private static final Point[] PORT_LABEL_POSITIONS_9M =
  {
	new Point(X3,P1-40),
    new Point(X3,P1-5), new Point(X3,P1+15),
    new Point(X3,P1+65), new Point(X3,P1+85),
    new Point(X4,P1-5), new Point(X4,P1+15),
    new Point(X4,P1+65), new Point(X4,P1+85)
  };
  
  /**
   * Read by index beside PORT_POSITIONS_8N; paint8MN loops over this array's length, so the
   * position array must be at least as long.
   */
  private static final Point[] PORT_LABEL_POSITIONS_8N =
  {
	new Point(X3,P1-5), new Point(X3,P1+15),
    new Point(X3,P1+65), new Point(X3,P1+85),
    new Point(X4,P1-5), new Point(X4,P1+15),
    new Point(X4,P1+65), new Point(X4,P1+85)
  };
  
  
  /**
   * Four columns at x 87, 112, 137 and 162 (the second pair shifted 50) over the same four rows,
   * listed row by row.
   */
  private static final Point[] PORT_POSITIONS_16 = 
  {
	  new Point(X3 + PO-2*SCREW_DIAMETER, P1-18), 
	  new Point(X4 + PO-2*SCREW_DIAMETER, P1-18), 
	  new Point(X3 + PO-2*SCREW_DIAMETER+50, P1-18), 
	  new Point(X4 + PO-2*SCREW_DIAMETER+50, P1-18), 
	  new Point(X3 + PO-2*SCREW_DIAMETER, P1+17), 
	  new Point(X4 + PO-2*SCREW_DIAMETER, P1+17), 
	  new Point(X3 + PO-2*SCREW_DIAMETER+50, P1+17), 
	  new Point(X4 + PO-2*SCREW_DIAMETER+50, P1+17), 
	  new Point(X3 + PO-2*SCREW_DIAMETER, P1+52), 
	  new Point(X4 + PO-2*SCREW_DIAMETER, P1+52), 
	  new Point(X3 + PO-2*SCREW_DIAMETER+50, P1+52), 
	  new Point(X4 + PO-2*SCREW_DIAMETER+50, P1+52), 
	  new Point(X3 + PO-2*SCREW_DIAMETER, P1+87), 
	  new Point(X4 + PO-2*SCREW_DIAMETER, P1+87), 
	  new Point(X3 + PO-2*SCREW_DIAMETER+50, P1+87), 
	  new Point(X4 + PO-2*SCREW_DIAMETER+50, P1+87), 
  };
  
  
  
  /**
   * Two ports left of the separator at x 47 (y 112 and 147), then four columns at x 140, 165, 190
   * and 215 over the four rows.
   */
  private static final Point[] PORT_POSITIONS_18 =
   {
     new Point(X1 + PO, P1+52), new Point(X1 + PO,P1+87),
     new Point(X3 +50, P1-18), new Point(X4 +50, P1-18),  
     new Point(X3 +100, P1-18), new Point(X4 +100, P1-18),  
     new Point(X3 +50, P1+17), new Point(X4 +50, P1+17), 
     new Point(X3 +100, P1+17), new Point(X4 +100, P1+17),
     new Point(X3 +50, P1+52), new Point(X4 +50, P1+52),   
     new Point(X3 +100, P1+52), new Point(X4 +100, P1+52), 
     new Point(X3 +50, P1+87), new Point(X4 +50, P1+87), 
     new Point(X3 +100, P1+87), new Point(X4 +100, P1+87)
   };

   /**
    * Same two left ports, then only the x 140 and 165 columns, listed column by column instead of
    * row by row.
    */
   private static final Point[] PORT_POSITIONS_10 =
   {
     new Point(X1 + PO, P1+52), new Point(X1 + PO,P1+87),
     new Point(X3 +50, P1-18),
     new Point(X3 +50, P1+17),
     new Point(X3 +50, P1+52),
     new Point(X3 +50, P1+87),
     new Point(X4 +50, P1-18),
     new Point(X4 +50, P1+17),
     new Point(X4 +50, P1+52),
     new Point(X4 +50, P1+87)
   };

   /**
    * Labels for the 16-port layout in the same index order read by paint16M; sixteen entries, one
    * per port position.
    */
   private static final Point[] PORT_LABEL_POSITIONS_16 =
   {
	   new Point(X3 ,P1-5), new Point(X3,P1+15),
	   new Point(X3,P1+65), new Point(X3,P1+85),
	   new Point(X4,P1-5), new Point(X4,P1+15),
	   new Point(X4,P1+65), new Point(X4,P1+85),
	   new Point(X3+50 ,P1-5), new Point(X3+49,P1+15),
	   new Point(X3+49,P1+65), new Point(X3+49,P1+85),
	   new Point(X4+49,P1-5), new Point(X4+49,P1+15),
	   new Point(X4+49,P1+65), new Point(X4+49,P1+85),
   };
   
   /**
    * Labels for the 18-port layout: the two left ports first, then the four right columns;
    * eighteen entries matching PORT_POSITIONS_18.
    */
   private static final Point[] PORT_LABEL_POSITIONS_18 =
   {
     new Point(X1 + LOX, P1+65), new Point(X1 + LOX,P1+100),
     new Point(X3 +53,P1-5), new Point(X3 +53,P1+15),   
     new Point(X3 +53,P1+65), new Point(X3 +53,P1+85),
     new Point(X4 +53,P1-5), new Point(X4 +53,P1+15),
     new Point(X4 +53,P1+65), new Point(X4 +53,P1+85),
     new Point(X3 +103,P1-5), new Point(X3 +102,P1+15),
     new Point(X3 +102,P1+65), new Point(X3 +102,P1+85),
     new Point(X4 +102,P1-5), new Point(X4 +102,P1+15),
     new Point(X4 +102,P1+65), new Point(X4 +102,P1+85)
   };

   /**
    * Labels for the 10-port layout; ten entries, index matched to PORT_POSITIONS_10.
    */
   private static final Point[] PORT_LABEL_POSITIONS_10 =
   {
     new Point(X1 + LOX, P1+65), new Point(X1 + LOX,P1+100),
     new Point(X3 +53,P1-5),
     new Point(X3 +53,P1+15),
     new Point(X3 +53,P1+65),
     new Point(X3 +53,P1+85),
     new Point(X4 +53,P1-5),
     new Point(X4 +53,P1+15),
     new Point(X4 +53,P1+65),
     new Point(X4 +53,P1+85)
   };
   
   /**
    * Six columns at x 87, 112, 137, 162, 187 and 212 over four rows, listed row by row for 24
    * ports.
    */
   private static final Point[] PORT_POSITIONS_24 =
   {
	  new Point(X3 + PO-2*SCREW_DIAMETER, P1-18), 
	  new Point(X4 + PO-2*SCREW_DIAMETER, P1-18), 
	  new Point(X3 + PO-2*SCREW_DIAMETER+50, P1-18), 
	  new Point(X4 + PO-2*SCREW_DIAMETER+50, P1-18), 
	  new Point(X3 + PO-2*SCREW_DIAMETER +100, P1-18), 
	  new Point(X4 + PO-2*SCREW_DIAMETER +100, P1-18), 

	  new Point(X3 + PO-2*SCREW_DIAMETER, P1+17), 
	  new Point(X4 + PO-2*SCREW_DIAMETER, P1+17), 
	  new Point(X3 + PO-2*SCREW_DIAMETER+50, P1+17), 
	  new Point(X4 + PO-2*SCREW_DIAMETER+50, P1+17), 
	  new Point(X3 + PO-2*SCREW_DIAMETER +100, P1+17), 
	  new Point(X4 + PO-2*SCREW_DIAMETER +100, P1+17), 

	  new Point(X3 + PO-2*SCREW_DIAMETER, P1+52), 
	  new Point(X4 + PO-2*SCREW_DIAMETER, P1+52), 
	  new Point(X3 + PO-2*SCREW_DIAMETER+50, P1+52), 
	  new Point(X4 + PO-2*SCREW_DIAMETER+50, P1+52), 
	  new Point(X3 + PO-2*SCREW_DIAMETER +100, P1+52), 
	  new Point(X4 + PO-2*SCREW_DIAMETER +100, P1+52), 

	  new Point(X3 + PO-2*SCREW_DIAMETER, P1+87), 
	  new Point(X4 + PO-2*SCREW_DIAMETER, P1+87), 
	  new Point(X3 + PO-2*SCREW_DIAMETER+50, P1+87), 
	  new Point(X4 + PO-2*SCREW_DIAMETER+50, P1+87), 
	  new Point(X3 + PO-2*SCREW_DIAMETER +100, P1+87), 
	  new Point(X4 + PO-2*SCREW_DIAMETER +100, P1+87), 
   };

	/**
	 * Twenty-four labels read by index in paint24M; its loop uses this array's length, so both
	 * arrays must stay equal in size.
	 */
	private static final Point[] PORT_LABEL_POSITIONS_24 = {
			new Point(X3, P1 - 5),
			new Point(X3, P1 + 15),
			new Point(X3, P1 + 65),
			new Point(X3, P1 + 85),
			new Point(X4, P1 - 5),
			new Point(X4, P1 + 15),
			new Point(X4, P1 + 65),
			new Point(X4, P1 + 85),

			new Point(X3 + 50, P1 - 5),
			new Point(X3 + 49, P1 + 15),
			new Point(X3 + 49, P1 + 65),
			new Point(X3 + 49, P1 + 85),
			new Point(X4 + 49, P1 - 5),
			new Point(X4 + 49, P1 + 15),
			new Point(X4 + 49, P1 + 65),
			new Point(X4 + 49, P1 + 85),

			new Point(X3 + 100, P1 - 5),
			new Point(X3 + 99, P1 + 15),
			new Point(X3 + 99, P1 + 65),
			new Point(X3 + 99, P1 + 85),
			new Point(X4 + 99, P1 - 5),
			new Point(X4 + 99, P1 + 15),
			new Point(X4 + 99, P1 + 65),
			new Point(X4 + 99, P1 + 85) };

   /**
    * Built only in init8Port; paint9M overwrites it on each paint with temporary blocks, so it
    * then holds whichever block was drawn last.
    */
   private LEDBlock portLED;
   /**
    * Four-LED block whose indexes 0 to 3 are set by the power supply, redundancy manager and fault
    * setters; it stays null if the constructor matched no product.
    */
   private LEDBlock systemLED;
   
   private boolean hasUSB;
   /**
    * Multiplier for every coordinate and size; circle and dot diameters in the painters are not
    * scaled.
    */
   private double scaleFactor;
   private int product;
   
  
  /**
   * Stores the arguments before the init calls, because setBoundsAndPrefSize reads scaleFactor.
   */
  public VectorImageOctopus(int product, double scalefactor, boolean hasUSB)
  {
    scaleFactor = scalefactor;
    this.product = product;
    this.hasUSB = hasUSB;
    // The order of these checks must match paint; a code accepted by an earlier check never
    // reaches a later one, and an unmatched code leaves the panel unsized with no LEDs.
    if(HmProduct.isOctopus8M(product))
    {
      // With USB the 8M product uses the 8N size and no port LED block, matching paint8MN, which
      // never reads portLED.
      if(hasUSB)
      {
        init8NPort(product);
      }
      else
      {
        init8Port(product);
      }
    }
    else if(HmProduct.isOctopus16M(product))
    {
      init16Port(product);
    }
    else if(HmProduct.isOctopus24M(product))
    {
      init24Port(product);
    }
    else if(HmProduct.isOSB(product))
    {
      // Shares the 8N size but is painted by paint9M, which builds its own LED blocks while
      // painting.
      init8NPort(product);
    }
    else if(HmProduct.isOS32_18(product))
    {
      initOS32_18(product);
    }
    else if(HmProduct.isOS32_10(product))
    {
      initOS32_10(product);
    }
  }

  /**
   * Both OS32 inits size the panel and create only the system LED block; no port LED block is
   * needed by their painters.
   */
  private void initOS32_18(int product)
  {
    setBoundsAndPrefSize(SIZE_18);
    systemLED = new LEDBlock(SYSTEMLED_POSITION_OS,4,1);
    
  }
  private void initOS32_10(int product)
  {
    setBoundsAndPrefSize(SIZE_10);
    systemLED = new LEDBlock(SYSTEMLED_POSITION_OS,4,1);
  }
  
  /**
   * The only init that creates portLED, which paint8M draws without a null check.
   */
  private void init8Port(int product)
  {
    setBoundsAndPrefSize(SIZE_8);
    portLED = new LEDBlock(PORTLED_POSITION,4,2);
    systemLED = new LEDBlock(SYSTEMLED_POSITION,4,1);
  }
  
  private void init8NPort(int product)
  {
    setBoundsAndPrefSize(SIZE_8N);
    systemLED = new LEDBlock(SYSTEMLED_POSITION_16,4,1);
  }
  
  private void init16Port(int product)
  {
    setBoundsAndPrefSize(SIZE_16);
    systemLED = new LEDBlock(SYSTEMLED_POSITION_16,4,1);
  }

  private void init24Port(int product)
  {
    setBoundsAndPrefSize(SIZE_24);
    systemLED = new LEDBlock(SYSTEMLED_POSITION_24,4,1);
  }
  
  /**
   * Pads the base size by 5 in each direction, then scales and truncates; SIZE_24 at 0.8 gives 245
   * by 170, then 196 by 136, placed at (1,1).
   */
  private void setBoundsAndPrefSize(Dimension size)
  {
    Dimension deviceSize = new Dimension(size.width+5,size.height+5);
    Dimension scaledDeviceSize = new Dimension((int)(deviceSize.width*scaleFactor),(int)(deviceSize.height*scaleFactor));
    setPreferredSize(scaledDeviceSize);
    setBounds(1,1,scaledDeviceSize.width,scaledDeviceSize.height);
  }

  /**
   * Returns the panel itself, so callers add this object directly to their container.
   */
  @Override
  public Component getComponent()
  {
    return this;
  }
  
  /**
   * super.paint runs first so Swing paints the panel and its children, then the device picture is
   * drawn on top; with an unmatched product only super.paint runs.
   */
  @Override
  public void paint(Graphics g)
  {
    super.paint(g);
    if(HmProduct.isOctopus8M(product))
    {
      if(hasUSB)
      {
        paint8MN(g);
      }
      else
      {
        paint8M(g);
      }
    }
    else if(HmProduct.isOctopus16M(product))
    {
      paint16M(g);
    }
    else if(HmProduct.isOctopus24M(product))
    {
      paint24M(g);
    }
    else if(HmProduct.isOSB(product))
    {
      paint9M(g);
    }
    else if(HmProduct.isOS32_18(product))
    {
      paintOS32_18(g);
    }
    else if(HmProduct.isOS32_10(product))
    {
      paintOS32_10(g);
    }
  }
  
  /**
   * Fills and frames the SIZE_18 body and draws a separator at x 125 scaled, between the two left
   * ports at x 47 and the right block starting at 140.
   */
  private void paintOS32_18(Graphics g)
  {
    Dimension scaledSize = new Dimension((int)(SIZE_18.width*scaleFactor),(int)(SIZE_18.height*scaleFactor));
    int xposScaledSeparatorPos =(int)(125*scaleFactor);
    g.setColor(new Color(70,70,255));
    g.fillRect(0,0,scaledSize.width,scaledSize.height);
    g.setColor(Color.gray);
    g.drawLine(xposScaledSeparatorPos,0,xposScaledSeparatorPos,scaledSize.height);
    paintDeviceFrame(g,scaledSize);
    paintSystemLED(g,SYSTEMLED_DESCRIPTION_POSITION_OS);
    paintLogo(g, "");
    g.setColor(Color.black);
    // The loop runs over the label array's length and reads the position array at the same index;
    // the drawn number is the index plus one.
    for (int i=0;i < PORT_LABEL_POSITIONS_18.length; ++i)
    {
      g.fillOval((int)(PORT_POSITIONS_18[i].x * scaleFactor), (int)(PORT_POSITIONS_18[i].y * scaleFactor), 20, 20);
      g.drawString(""+(i+1),(int)(PORT_LABEL_POSITIONS_18[i].x*scaleFactor),(int)(PORT_LABEL_POSITIONS_18[i].y*scaleFactor));
    }
    // The connector painters subtract 25 from x and add the offset to y, so these land at x 95 and
    // y 75, 110 and 145 before scaling.
    paintM12ACoding5PinConnector(g,new Point(120,70),5);
    paintM12ACoding4PinSocket(g,new Point(120,105),5);
    paintM12ACoding4PinSocket(g,new Point(120,140),5);
  }

  /**
   * Same steps as paintOS32_18 with the SIZE_10 body and the ten-port arrays.
   */
  private void paintOS32_10(Graphics g)
  {
    Dimension scaledSize = new Dimension((int)(SIZE_10.width*scaleFactor),(int)(SIZE_10.height*scaleFactor));
    int xposScaledSeparatorPos =(int)(125*scaleFactor);
    g.setColor(new Color(70,70,255));
    g.fillRect(0,0,scaledSize.width,scaledSize.height);
    g.setColor(Color.gray);
    g.drawLine(xposScaledSeparatorPos,0,xposScaledSeparatorPos,scaledSize.height);
    paintDeviceFrame(g,scaledSize);
    paintSystemLED(g,SYSTEMLED_DESCRIPTION_POSITION_OS);
    paintLogo(g, "");
    g.setColor(Color.black);
    for (int i=0;i < PORT_LABEL_POSITIONS_10.length; ++i)
    {
      g.fillOval((int)(PORT_POSITIONS_10[i].x * scaleFactor), (int)(PORT_POSITIONS_10[i].y * scaleFactor), 20, 20);
      g.drawString(""+(i+1),(int)(PORT_LABEL_POSITIONS_10[i].x*scaleFactor),(int)(PORT_LABEL_POSITIONS_10[i].y*scaleFactor));
    }
    paintM12ACoding5PinConnector(g,new Point(120,70),5);
    paintM12ACoding4PinSocket(g,new Point(120,105),5);
    paintM12ACoding4PinSocket(g,new Point(120,140),5);
  }
  
  
  /**
   * The separator is a vertical line at x 60 scaled, taken from Y_POS_SEPARATOR, which has the
   * same value as X_POS_SEPARATOR.
   */
  private void paint16M(Graphics g)
  {
    Dimension scaledSize = new Dimension((int)(SIZE_16.width*scaleFactor),(int)(SIZE_16.height*scaleFactor));
    int xposScaledSeparatorPos =(int)(Y_POS_SEPARATOR*scaleFactor);
    g.setColor(new Color(70,70,255));
    g.fillRect(0,0,scaledSize.width,scaledSize.height);
    g.setColor(Color.gray);
    g.drawLine(xposScaledSeparatorPos,0,xposScaledSeparatorPos,scaledSize.height);
    paintDeviceFrame(g,scaledSize);
    paintSystemLED(g,SYSTEMLED_DESCRIPTION_POSITION_24);
    paintLogo(g, "16M");
    g.setColor(Color.black);
    for (int i=0;i < PORT_LABEL_POSITIONS_16.length; ++i)
    {
      g.fillOval((int)(PORT_POSITIONS_16[i].x * scaleFactor), (int)(PORT_POSITIONS_16[i].y * scaleFactor), 20, 20);
      g.drawString(""+(i+1),(int)(PORT_LABEL_POSITIONS_16[i].x*scaleFactor),(int)(PORT_LABEL_POSITIONS_16[i].y*scaleFactor));
    }
    // At X_POS_SEPARATOR the connectors end up at x 35 and y 75, 110 and 145 before scaling, left
    // of the separator.
    paintM12ACoding5PinConnector(g,new Point(X_POS_SEPARATOR,70),5);
    paintM12ACoding4PinSocket(g,new Point(X_POS_SEPARATOR,105),5);
    paintM12ACoding4PinSocket(g,new Point(X_POS_SEPARATOR,140),5);
  }

  /**
   * Paints the 8M-with-USB layout on the SIZE_8N body, with the same step order as paint16M and
   * the 8N port arrays.
   */
  private void paint8MN(Graphics g)
  {
    Dimension scaledSize = new Dimension((int)(SIZE_8N.width*scaleFactor),(int)(SIZE_8N.height*scaleFactor));
    int xposScaledSeparatorPos =(int)(Y_POS_SEPARATOR*scaleFactor);
    g.setColor(new Color(70,70,255));
    g.fillRect(0,0,scaledSize.width,scaledSize.height);
    g.setColor(Color.gray);
    g.drawLine(xposScaledSeparatorPos,0,xposScaledSeparatorPos,scaledSize.height);
    paintDeviceFrame(g,scaledSize);                                                                    
    paintSystemLED(g,SYSTEMLED_DESCRIPTION_POSITION_24);
    paintLogo(g, "8M");
    g.setColor(Color.black);
    for (int i=0;i < PORT_LABEL_POSITIONS_8N.length; ++i)
    {
      g.fillOval((int)(PORT_POSITIONS_8N[i].x * scaleFactor), (int)(PORT_POSITIONS_8N[i].y * scaleFactor), 20, 20);
      g.drawString(""+(i+1),(int)(PORT_LABEL_POSITIONS_8N[i].x*scaleFactor),(int)(PORT_LABEL_POSITIONS_8N[i].y*scaleFactor));
    }
    paintM12ACoding5PinConnector(g,new Point(X_POS_SEPARATOR,70),5);
    paintM12ACoding4PinSocket(g,new Point(X_POS_SEPARATOR,105),5);
    paintM12ACoding4PinSocket(g,new Point(X_POS_SEPARATOR,140),5);
  }

  /**
   * Builds new LED blocks while painting, so LED colors are not kept between paints; each call
   * replaces portLED.
   */
  private void paint9M(Graphics g)
  {
    Dimension scaledSize = new Dimension((int)(SIZE_8N.width*scaleFactor),(int)(SIZE_8N.height*scaleFactor));
    int xposScaledSeparatorPos =(int)(Y_POS_SEPARATOR*scaleFactor);
    g.setColor(new Color(70,70,255));
    g.fillRect(0,0,scaledSize.width,scaledSize.height);
    g.setColor(Color.gray);
    g.drawLine(xposScaledSeparatorPos,0,xposScaledSeparatorPos,scaledSize.height);
    paintDeviceFrame(g,scaledSize);
    portLED =  new LEDBlock(new Point(25,38),1,5);
    portLED.paint(g,scaleFactor);
    portLED =  new LEDBlock(new Point(42,42),1,4);
    portLED.paint(g,scaleFactor);
    
    // additional LED columns for this product variant
    if(product == 821)
    {
      portLED =  new LEDBlock(new Point(28,42),1,4);
      portLED.paint(g,scaleFactor);
      portLED =  new LEDBlock(new Point(45,42),1,4);
      portLED.paint(g,scaleFactor);
    }
    
    paintSystemLED(g,SYSTEMLED_DESCRIPTION_POSITION_24);
    paintLogo(g, "9M");
    g.setColor(Color.black);
    // This loop runs over the position array's length, nine entries, and the nine-entry label
    // array is read by the same index.
    for (int i=0;i < PORT_POSITIONS_9M.length; ++i)
    {
      g.fillOval((int)(PORT_POSITIONS_9M[i].x * scaleFactor), (int)(PORT_POSITIONS_9M[i].y * scaleFactor), 20, 20);
      g.drawString(""+(i+1),(int)(PORT_LABEL_POSITIONS_9M[i].x*scaleFactor),(int)(PORT_LABEL_POSITIONS_9M[i].y*scaleFactor));
    }
    // Only two sockets are drawn here, at y 75 and 110 before scaling, and no five-pin connector.
    paintM12ACoding4PinSocket(g,new Point(X_POS_SEPARATOR,70),5);
    paintM12ACoding4PinSocket(g,new Point(X_POS_SEPARATOR,105),5);
  }
  
  /**
   * Draws the system LED block at its own stored position, then the legend at pos, which is
   * unscaled and multiplied here.
   */
  private void paintSystemLED(Graphics g, Point pos)
  {
    systemLED.paint(g,scaleFactor);
    g.setColor(Color.black);
    g.drawString("P1 P2 RM Fault",(int)(pos.x*scaleFactor),(int)(pos.y*scaleFactor));
  }
  
  /**
   * Two nested dark gray rectangles, one pixel apart; drawRect reaches x and y equal to the size
   * itself, and the panel size includes 5 extra units beyond it.
   */
  private void paintDeviceFrame(Graphics g, Dimension scaledSize)
  {
    g.setColor(Color.darkGray);
    g.drawRect(0,0,scaledSize.width,scaledSize.height);
    g.drawRect(1,1,scaledSize.width-2,scaledSize.height-2);
  }
  /**
   * Paints the 24-port layout on the SIZE_24 body, with the separator taken from X_POS_SEPARATOR.
   */
  private void paint24M(Graphics g)
  {
    Dimension scaledSize = new Dimension((int)(SIZE_24.width*scaleFactor),(int)(SIZE_24.height*scaleFactor));
    int xposScaledSeparatorPos =(int)(X_POS_SEPARATOR*scaleFactor);
    g.setColor(new Color(70,70,255));
    g.fillRect(0,0,scaledSize.width,scaledSize.height);
    g.setColor(Color.gray);
    g.drawLine(xposScaledSeparatorPos,0,xposScaledSeparatorPos,scaledSize.height);
    paintDeviceFrame(g,scaledSize);
    paintSystemLED(g,SYSTEMLED_DESCRIPTION_POSITION_24);
    paintLogo(g, "24M");
    g.setColor(Color.black);
    for (int i=0;i < PORT_LABEL_POSITIONS_24.length; ++i)
    {
      g.fillOval((int)(PORT_POSITIONS_24[i].x * scaleFactor), (int)(PORT_POSITIONS_24[i].y * scaleFactor), 20, 20);
      g.drawString(""+(i+1),(int)(PORT_LABEL_POSITIONS_24[i].x*scaleFactor),(int)(PORT_LABEL_POSITIONS_24[i].y*scaleFactor));
    }
    paintM12ACoding5PinConnector(g,new Point(X_POS_SEPARATOR,70),5);
    paintM12ACoding4PinSocket(g,new Point(X_POS_SEPARATOR,105),5);
    paintM12ACoding4PinSocket(g,new Point(X_POS_SEPARATOR,140),5);
  }

  /**
   * The only layout with a horizontal separator: the top 60 scaled units are filled in a lighter
   * blue before the gray line is drawn across.
   */
  private void paint8M(Graphics g)
  {
    Dimension scaledSize = new Dimension((int)(SIZE_8.width*scaleFactor),(int)(SIZE_8.height*scaleFactor));
    
    int yposScaledSeparatorPos =(int)(Y_POS_SEPARATOR*scaleFactor);
    g.setColor(new Color(70,70,255));
    g.fillRect(0,0,scaledSize.width,scaledSize.height);
    g.setColor(new Color(90,90,255));
    g.fillRect(0,0,scaledSize.width,yposScaledSeparatorPos);
    g.setColor(Color.gray);
    g.drawLine(0,yposScaledSeparatorPos,scaledSize.width,yposScaledSeparatorPos);
    
    paintDeviceFrame(g,scaledSize);

    // portLED is non-null here because init8Port runs for exactly the same product and hasUSB
    // conditions that lead to paint8M.
    portLED.paint(g,scaleFactor);
    g.setColor(Color.black);
    g.drawString("LS/DA",(int)(PORTLED_DESCRIPTION_POSITION.x*scaleFactor),(int)(PORTLED_DESCRIPTION_POSITION.y*scaleFactor));
    paintSystemLED(g,SYSTEMLED_DESCRIPTION_POSITION);
    paintLogo(g, "8M");
    // paintUSBPort draws only when hasUSB is true; its position is unscaled and shifted inside
    // that method.
    paintUSBPort(g,new Point(10,10));
    g.setColor(Color.black);
    for (int i=0;i < PORT_LABEL_POSITIONS_8.length; ++i)
    {
      g.fillOval((int)(PORT_POSITIONS_8[i].x * scaleFactor), (int)(PORT_POSITIONS_8[i].y * scaleFactor), 20, 20);
      g.drawString(""+(i+1),(int)(PORT_LABEL_POSITIONS_8[i].x*scaleFactor),(int)(PORT_LABEL_POSITIONS_8[i].y*scaleFactor));
    }
    // Anchored to port 0 at (47,92), so the connector sits at x 22 and y 102, and the socket at y
    // 122, before scaling.
    paintM12ACoding5PinConnector(g,PORT_POSITIONS_8[0],10);
    paintM12ACoding4PinSocket(g,PORT_POSITIONS_8[0],30);
  }
  
  /**
   * Draws two red circles 20 scaled units apart vertically, each with a yellow 2-by-2 dot grid;
   * for pos (10,10) at scale 1 they start at y 20 and 40.
   */
  private void paintUSBPort(Graphics g, Point pos)
  {
    if(this.hasUSB)
    {
      g.setColor(Color.red);
      int x = (int)((pos.x-25)*scaleFactor);
      int y1 = (int)((pos.y+10)*scaleFactor);
      int y2 = (int)((pos.y+30)*scaleFactor);
      g.fillOval(x,y1,20,20);
      g.fillOval(x,y2,20,20);
      g.setColor(Color.yellow);
      int o = 7;
      int d = 5;
      g.fillOval(x+o,y1+o,2,2);
      g.fillOval(x+o+d,y1+o,2,2);
      g.fillOval(x+o,y1+o+d,2,2);
      g.fillOval(x+o+d,y1+o+d,2,2);
    
      g.fillOval(x+o,y2+o,2,2);
      g.fillOval(x+o+d,y2+o,2,2);
      g.fillOval(x+o,y2+o+d,2,2);
      g.fillOval(x+o+d,y2+o+d,2,2);
    }
  }

  /**
   * Delegates to the A-coded socket painter, so this shape looks the same as the others.
   */
  private void paintM12DCoding4PoleSocket(Graphics g, Point pos, int offset)
  {
    paintM12ACoding4PinSocket(g,pos,offset);
  }
  
  /**
   * Also delegates to the socket painter, so the five-pin connector and four-pin socket are drawn
   * identically.
   */
  private void paintM12ACoding5PinConnector(Graphics g, Point pos, int offset)
  {
    paintM12ACoding4PinSocket(g,pos,offset);
  }
  
  /**
   * Only the anchor is scaled; the 20-pixel circle and the dots 7 pixels in and 5 apart keep their
   * size at any scale.
   */
  private void paintM12ACoding4PinSocket(Graphics g, Point pos, int offset)
  {
    int x = (int)((pos.x-25)*scaleFactor);
    int y = (int)((pos.y+offset)*scaleFactor);
    g.setColor(Color.black);
    g.fillOval(x,y,20,20);
    int o = 7;
    int d = 5;
    g.setColor(Color.darkGray);
    g.fillOval(x+o,y+o,2,2);
    g.fillOval(x+o+d,y+o,2,2);
    g.fillOval(x+o,y+o+d,2,2);
    g.fillOval(x+o+d,y+o+d,2,2);
  }
  
  /**
   * Draws the logo circle, then switches to a 10-point copy of the current font for the two logo
   * strings and restores the old font before the "Octopus" product label.
   */
  private void paintLogo(Graphics g, String type)
   {
     g.setColor(Color.black);
     g.drawOval((int)(X_LOGO*scaleFactor),(int)(Y_LOGO*scaleFactor),(int)(LOGO_DIAMETER*scaleFactor),(int)(LOGO_DIAMETER*scaleFactor));

     Font oldFont = g.getFont();
     Font f = oldFont.deriveFont((float)10);
     g.setFont(f);
     g.drawString("h",(int)(X_LOGO_H_STRING*scaleFactor),(int)(Y_LOGO_H_STRING*scaleFactor));
     
     g.drawString("Renvaza",(int)(X_LOGO_RENVAZA_STRING*scaleFactor),(int)(Y_LOGO_RENVAZA_STRING*scaleFactor));
     if(oldFont != null)
     {
       g.setFont(oldFont);
     }
     g.drawString("Octopus " + type, (int)(PRODUCT_X_LABEL * scaleFactor),(int)(PRODUCT_Y_LABEL * scaleFactor));
   }

   /**
    * Does nothing, so module changes are not shown on this image.
    */
   @Override
   public void showModule(int type, int position, int moduleStatus, boolean moduleEnabled, int numOfPorts)
   {
   }

   @Override
   public void deleteModule(int i)
   {
   }
   
   /**
    * Sets LED index 0, which the legend labels P1, from the mapped color, then repaints; needs
    * systemLED to exist and the panel to have a parent.
    */
   public void setPowerSupply1LED(Object value)
   {
     systemLED.setLEDColor(0,LEDColorMapping.getColor(value));
     repaintParent();
   }
   
   /**
    * Same as the P1 setter but for LED index 1, labeled P2.
    */
   public void setPowerSupply2LED(Object value)
   {
     systemLED.setLEDColor(1,LEDColorMapping.getColor(value));
     repaintParent();
   }
   
   /**
    * Sets LED index 2, labeled RM in the legend.
    */
   public void setRedundancyManagerLED(Object value)
   {
     systemLED.setLEDColor(2,LEDColorMapping.getColor(value));
     repaintParent();
   }
   
   /**
    * Sets LED index 3, labeled Fault in the legend.
    */
   public void setFaultLED(Object value)
   {
     systemLED.setLEDColor(3,LEDColorMapping.getColor(value));
     repaintParent();
   }
   
   /**
    * Repaints the parent container, not just this panel, within 100 ms; getParent is null until
    * the panel has been added to a container.
    */
   public void repaintParent()
   {
     getParent().repaint(100);
   }
}
