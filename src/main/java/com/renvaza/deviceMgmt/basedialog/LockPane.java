/*
 * Lets a panel be locked: locking records the enabled state of every descendant component,
 * disables them all and paints a hatched overlay with a boxed message, and unlocking restores the
 * recorded states.
 */
package com.renvaza.deviceMgmt.basedialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class LockPane extends JPanel {
   private boolean locked = false;

   private String lockedText;

   /**
    * Refilled on each lock and read on unlock; a component added while locked has no entry and
    * keeps its state on unlock.
    */
   private Map<Component, Boolean> enabledMap = new HashMap<Component, Boolean>();

   public LockPane() {
      super(new BorderLayout());
   }

   public boolean isLocked() {
      return locked;
   }

   public void setLocked(boolean locked, String lockedText) {
      this.lockedText = lockedText;
      // The text and the repaint are applied even when the state is unchanged. The states must be
      // saved before disabling, otherwise the map would record every component as disabled.
      if (this.locked != locked) {
         this.locked = locked;
         if (locked) {
            enabledMap.clear();
            saveComponentLockedState(this);
         }
         setComponentLockedState(this);
      }
      repaint();
   }

   @Override
   public void paint(Graphics g) {
      super.paint(g);

      if (locked) {
         Dimension size = getSize();
         int middleX = size.width / 2;
         int middleY = size.height / 2;

         g.setColor(getParent().getBackground().darker().darker());
         int max = Math.max(getWidth(), getHeight());
         // Lines every 3 pixels in two diagonal directions, each long enough to cross the whole
         // panel.
         for (int i = 0; i < max; i += 3) {
            g.drawLine(0, i, max, i + max);
            g.drawLine(i, 0, i + max, max);
         }

         FontMetrics fm = getFontMetrics(getFont());
         int w = fm.stringWidth(lockedText);
         int h = fm.getHeight();
         // The box is padded by 10 pixels in width and 5 in height around the text, with the
         // baseline drawn 17 pixels below its top.
         w += 10;
         h += 5;

         int leftX = middleX - w / 2;
         int topY = middleY - h / 2;

         g.setColor(Color.WHITE);
         g.fillRect(leftX, topY, w, h);
         g.setColor(Color.RED);
         g.drawRect(leftX, topY, w, h);

         g.drawString(lockedText, leftX + 5, topY + 17);
      }
   }

   private void setComponentLockedState(Container root) {
      for (Component c : root.getComponents()) {
         if (locked) {
            c.setEnabled(false);
         }
         else {
            Boolean savedEnabled = enabledMap.get(c);
            if (savedEnabled != null) {
               c.setEnabled(savedEnabled);
            }
         }

         if (c instanceof Container) {
            setComponentLockedState((Container) c);
         }
      }
   }

   private void saveComponentLockedState(Container root) {
      // Only called right after locking, while the states are still the ones the user set.
      assert locked;
      for (Component c : root.getComponents()) {
         enabledMap.put(c, c.isEnabled());
         if (c instanceof Container) {
            saveComponentLockedState((Container) c);
         }
      }
   }
}
