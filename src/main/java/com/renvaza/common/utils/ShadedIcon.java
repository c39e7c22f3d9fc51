/*
 * Paints a 12-pixel gray square with a one-pixel border and diagonal hatching, drawing through a
 * graphics copy clipped to the square and disposed afterwards.
 */
package com.renvaza.common.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A square hatched with diagonal lines: marks a cell whose value does not apply.
 */
public class ShadedIcon implements Icon {

    private static final int SIZE = 12;
    private static final int STEP = 3;

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics g2 = g.create(x, y, SIZE, SIZE);
        g2.setColor(Color.GRAY);
        // Starting at -SIZE lets lines begin left of the square so the lower-left corner is
        // hatched too; SIZE 12 and STEP 3 give eight lines, i = -12, -9, ..., 9.
        for (int i = -SIZE; i < SIZE; i += STEP) {
            g2.drawLine(i, SIZE, i + SIZE, 0);
        }
        g2.drawRect(0, 0, SIZE - 1, SIZE - 1);
        g2.dispose();
    }

    @Override
    public int getIconWidth() {
        return SIZE;
    }

    @Override
    public int getIconHeight() {
        return SIZE;
    }
}
