/*
 * Extends AWT's GridBagConstraints with typed shorthands: the Fill and Anchor enums wrap the
 * library's int constants, Weight bundles weightx and weighty, and many constructors take a grid
 * Point plus some mix of span Dimension, Insets, Weight, Anchor and Fill. Each constructor starts
 * from the library defaults via super() and then sets only the fields its arguments cover, so
 * anything omitted keeps its default, such as fill NONE or anchor CENTER. The two static create
 * methods build through a constructor and then attach the shared STANDARD_INSETS.
 */
package com.renvaza.deviceMgmt.basedialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;

public class GridBagConstraintsExt extends GridBagConstraints {

    /**
     * Enum for Fill.
     */
    public static enum Fill {
        /**
         * Each constant stores the matching GridBagConstraints fill value, which the constructors
         * read through getConstant, so every lower-case enum name must stay paired with the right
         * library constant.
         */
        none(GridBagConstraints.NONE), both(GridBagConstraints.BOTH), horizontal(GridBagConstraints.HORIZONTAL), vertical(
                GridBagConstraints.VERTICAL);
        private int v;

        private Fill(int v) {
            this.v = v;
        }

        /**
         * Package-private, so only code in this package, here the constructors, turns the enum
         * back into the int the layout expects.
         */
        int getConstant() {
            return v;
        }
    }

    /**
     * Enum for Ancor.
     */
    public static enum Anchor {
        /**
         * Covers absolute, orientation-relative and baseline-relative anchors. GridBagLayout
         * resolves the relative ones, such as line_start, against the container's component
         * orientation, and aligns the baseline ones by text baseline.
         */
        center(GridBagConstraints.CENTER), north(GridBagConstraints.NORTH), northeast(GridBagConstraints.NORTHEAST), east(
                GridBagConstraints.EAST), southeast(GridBagConstraints.SOUTHEAST), south(GridBagConstraints.SOUTH), southwest(
                GridBagConstraints.SOUTHWEST), west(GridBagConstraints.WEST), northwest(GridBagConstraints.NORTHWEST), page_start(
                GridBagConstraints.PAGE_START), page_end(GridBagConstraints.PAGE_END), line_start(
                GridBagConstraints.LINE_START), line_end(GridBagConstraints.LINE_END), first_line_start(
                GridBagConstraints.FIRST_LINE_START), first_line_end(GridBagConstraints.FIRST_LINE_END), last_line_start(
                GridBagConstraints.LAST_LINE_START), last_line_end(GridBagConstraints.LAST_LINE_END), baseline(
                GridBagConstraints.BASELINE), baseline_leading(GridBagConstraints.BASELINE_LEADING), baseline_trailing(
                GridBagConstraints.BASELINE_TRAILING), above_baseline(GridBagConstraints.ABOVE_BASELINE), above_baseline_leading(

                GridBagConstraints.ABOVE_BASELINE_LEADING), above_baseline_trailing(
                GridBagConstraints.ABOVE_BASELINE_TRAILING), below_baseline(GridBagConstraints.BELOW_BASELINE), below_baseline_leading(
                GridBagConstraints.BELOW_BASELINE_LEADING), below_baseline_trailing(
                GridBagConstraints.BELOW_BASELINE_TRAILING);
        private int v;

        private Anchor(int v) {
            this.v = v;
        }

        int getConstant() {
            return v;
        }
    }

    /**
     * Shared presets for the Weight constructors. WEIGHTX_ALL lets a cell take extra horizontal
     * space only, WEIGHTY_ALL vertical only, WEIGHT_ALL both, and WEIGHT_NONE neither, which
     * matches the library default.
     */
    public static final Weight WEIGHTX_ALL = new Weight(1.0, 0);
    public static final Weight WEIGHTY_ALL = new Weight(0.0, 1.0);
    public static final Weight WEIGHT_ALL = new Weight(1.0, 1.0);
    public static final Weight WEIGHT_NONE = new Weight(0.0, 0.0);

    /**
     * Plain holder for the two weights. Its fields are public and mutable, but the constructors
     * copy the doubles when they run, so changing a Weight later affects only constraints built
     * after the change.
     */
    public static class Weight {

        public double weightx;
        public double weighty;

        public Weight(double weightx, double weighty) {
            this.weightx = weightx;
            this.weighty = weighty;
        }
    }

    /**
     * One shared Insets object with three pixels on every side. Both create methods assign this
     * same reference, not a copy, so a change to it reaches every constraints object made by
     * create.
     */
    public static final Insets STANDARD_INSETS = new Insets(3, 3, 3, 3);

    public int index;

    /**
     * Calls super() first, giving the library defaults: relative grid position, a 1x1 span, zero
     * weights, CENTER anchor, NONE fill and zero insets. It then overwrites only what its
     * parameters cover. A null Point throws NullPointerException at p.x.
     */
    public GridBagConstraintsExt(Point p, Anchor anchor) {
        super();
        gridx = p.x;
        gridy = p.y;
        this.anchor = anchor.getConstant();
    }

    public GridBagConstraintsExt(Point p, Weight weight) {
        super();
        gridx = p.x;
        gridy = p.y;
        weightx = weight.weightx;
        weighty = weight.weighty;
    }

    public GridBagConstraintsExt(Point p, Weight weight, Anchor anchor) {
        super();
        gridx = p.x;
        gridy = p.y;
        weightx = weight.weightx;
        weighty = weight.weighty;
        this.anchor = anchor.getConstant();
    }

    public GridBagConstraintsExt(Point p, Weight weight, Anchor anchor, Fill fill) {
        super();
        gridx = p.x;
        gridy = p.y;
        weightx = weight.weightx;
        weighty = weight.weighty;
        this.anchor = anchor.getConstant();
        this.fill = fill.getConstant();
    }

    /**
     * Dimension supplies the cell span. For example, Point(2, 1) with Dimension(3, 1) places the
     * component in row 1, spanning columns 2 through 4.
     */
    public GridBagConstraintsExt(Point p, Dimension d, Weight weight, Anchor anchor, Fill fill) {
        super();
        gridx = p.x;
        gridy = p.y;
        gridwidth = d.width;
        gridheight = d.height;
        weightx = weight.weightx;
        weighty = weight.weighty;
        this.anchor = anchor.getConstant();
        this.fill = fill.getConstant();
    }

    /**
     * Creates a grid bag constraints object with standard insets.
     * <p>
     * See constructor {@link #GridBagConstraintsExt(Point, Weight, Anchor, Fill)}
     * 
     */
    public static GridBagConstraintsExt create(Point p, Weight weight, Anchor anchor, Fill fill) {
        // Built through the four-argument constructor, so the assignment below replaces the
        // default zero insets after all other fields are set.
        GridBagConstraintsExt g = new GridBagConstraintsExt(p, weight, anchor, fill);
        g.insets = STANDARD_INSETS;
        return g;
    }

    /**
     * Stores the caller's Insets reference directly. If several constraints share one Insets, a
     * later change to it shows in all of them.
     */
    public GridBagConstraintsExt(Point p, Insets insets) {
        super();
        gridx = p.x;
        gridy = p.y;
        this.insets = insets;
    }

    public GridBagConstraintsExt(Point p, Insets insets, Anchor anchor) {
        super();
        gridx = p.x;
        gridy = p.y;
        this.insets = insets;
        this.anchor = anchor.getConstant();

    }

    public GridBagConstraintsExt(Point p, Insets insets, Anchor anchor, Fill fill) {
        super();
        gridx = p.x;
        gridy = p.y;
        this.insets = insets;
        this.anchor = anchor.getConstant();
        this.fill = fill.getConstant();

    }

    public GridBagConstraintsExt(Point p, Dimension d, Insets insets, Anchor anchor, Fill fill) {
        super();
        gridx = p.x;
        gridy = p.y;
        gridwidth = d.width;
        gridheight = d.height;
        this.insets = insets;
        this.anchor = anchor.getConstant();
        this.fill = fill.getConstant();
    }

    public GridBagConstraintsExt(Point p, Dimension d, Weight weight, Anchor anchor) {
        super();
        gridx = p.x;
        gridy = p.y;
        gridwidth = d.width;
        gridheight = d.height;
        this.anchor = anchor.getConstant();
        weightx = weight.weightx;
        weighty = weight.weighty;
    }

    public GridBagConstraintsExt(Point p, Dimension d, Insets insets) {
        super();
        gridx = p.x;
        gridy = p.y;
        gridwidth = d.width;
        gridheight = d.height;
        this.insets = insets;
    }

    public GridBagConstraintsExt(Point p, Dimension d, Insets insets, Anchor anchor) {
        super();
        gridx = p.x;
        gridy = p.y;
        gridwidth = d.width;
        gridheight = d.height;
        this.insets = insets;
        this.anchor = anchor.getConstant();

    }

    /**
     * Sets the same fields as the Point, Weight, Anchor, Fill constructor, plus explicit insets.
     * The order of the assignments doesn't matter, because each one sets a different field.
     */
    public GridBagConstraintsExt(Point p, Insets insets, Weight weight, Anchor anchor, Fill fill) {
        super();
        gridx = p.x;
        gridy = p.y;
        this.insets = insets;
        this.anchor = anchor.getConstant();
        this.fill = fill.getConstant();
        weightx = weight.weightx;
        weighty = weight.weighty;
    }

    public GridBagConstraintsExt(Point p, Dimension d, Insets insets, Weight weight, Anchor anchor, Fill fill) {
        super();
        gridx = p.x;
        gridy = p.y;
        gridwidth = d.width;
        gridheight = d.height;
        this.insets = insets;
        this.anchor = anchor.getConstant();
        this.fill = fill.getConstant();
        weightx = weight.weightx;
        weighty = weight.weighty;
    }

    public GridBagConstraintsExt(Point p, Insets insets, Fill fill) {
        super();
        this.gridx = p.x;
        this.gridy = p.y;
        this.insets = insets;
        this.fill = fill.getConstant();
    }

    /**
     * The parameter order here is Insets before Dimension. No (Point, Dimension, Insets, Fill)
     * overload exists, so passing the Dimension first fails to compile.
     */
    public GridBagConstraintsExt(Point p, Insets insets, Dimension d, Fill fill) {
        super();
        this.gridx = p.x;
        this.gridy = p.y;
        this.gridwidth = d.width;
        this.gridheight = d.height;
        this.insets = insets;
        this.fill = fill.getConstant();
    }

    public GridBagConstraintsExt(Point p, Dimension d, Weight weight) {
        super();
        this.gridx = p.x;
        this.gridy = p.y;
        this.gridwidth = d.width;
        this.gridheight = d.height;
        this.weightx = weight.weightx;
        this.weighty = weight.weighty;
    }

    public GridBagConstraintsExt(Point p, Dimension d, Weight weight, Fill fill) {
        super();
        this.gridx = p.x;
        this.gridy = p.y;
        this.gridwidth = d.width;
        this.gridheight = d.height;
        this.weightx = weight.weightx;
        this.weighty = weight.weighty;
        this.fill = fill.getConstant();
    }

    public GridBagConstraintsExt(Point p, Weight weight, Fill fill) {
        super();
        this.gridx = p.x;
        this.gridy = p.y;
        this.weightx = weight.weightx;
        this.weighty = weight.weighty;
        this.fill = fill.getConstant();
    }

    /**
     * Sets the span only. Anchor, fill, weights and insets stay at library defaults, so the
     * component sits centered at its preferred size within the spanned area.
     */
    public GridBagConstraintsExt(Point pos, Dimension d) {
        super();
        this.gridx = pos.x;
        this.gridy = pos.y;
        this.gridwidth = d.width;
        this.gridheight = d.height;
    }

    public GridBagConstraintsExt(Point pos, Dimension d, Anchor anchor) {
        super();
        this.gridx = pos.x;
        this.gridy = pos.y;
        this.gridwidth = d.width;
        this.gridheight = d.height;
        this.anchor = anchor.getConstant();
    }

    public GridBagConstraintsExt(Point pos, Dimension d, Fill fill) {
        super();
        this.gridx = pos.x;
        this.gridy = pos.y;
        this.gridwidth = d.width;
        this.gridheight = d.height;
        this.fill = fill.getConstant();
    }

    /**
     * Sets the position only and leaves everything else at defaults. The result equals a plain
     * GridBagConstraints with just gridx and gridy set.
     */
    public GridBagConstraintsExt(Point pos) {
        super();
        this.gridx = pos.x;
        this.gridy = pos.y;
    }

    public GridBagConstraintsExt(Point pos, Fill fill) {
        super();
        this.gridx = pos.x;
        this.gridy = pos.y;
        this.fill = fill.getConstant();
    }

    /**
     * Creates a grid bag constraints object with standard insets.
     * <p>
     * See constructor {@link #GridBagConstraintsExt(Point, Anchor)}
     * 
     */
    public static GridBagConstraintsExt create(Point pos, Anchor anchor) {
        // Like the other create method, but sets no weight or fill. The cell gets standard insets
        // and the given anchor but takes no extra space.
        GridBagConstraintsExt g = new GridBagConstraintsExt(pos, anchor);
        g.insets = STANDARD_INSETS;
        return g;
    }

}
