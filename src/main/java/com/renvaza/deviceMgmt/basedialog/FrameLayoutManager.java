package com.renvaza.deviceMgmt.basedialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Lays out the fields of a {@link RecordContainer} in titled groups, the {@link Frame}s.
 * <p>
 * Each frame names the fields it holds by their index (the position of the attribute in the record)
 * and is placed in the panel of the record by its own constraints. A component added with
 * {@link #add(Component, GridBagConstraintsExt)} goes into the frame that holds the
 * {@link GridBagConstraintsExt#index index} of its constraints and is placed there by them; a
 * component of no frame is placed in the panel itself. Without frames all fields are placed in the
 * panel. The frames are kept together in the upper left corner of the panel.
 */
public class FrameLayoutManager {

    /** the insets used when the constraints give none */
    private static final Insets NO_INSETS = new Insets(0, 0, 0, 0);

    /** position of the filler taking the free space of a panel */
    private static final int FILLER_POSITION = 1000;

    /**
     * A titled group of fields of a record.
     */
    public static class Frame {

        private final String title;

        private final String name;

        private final GridBagConstraintsExt constraints;

        private final int[] indices;

        private final JPanel panel = new JPanel(new GridBagLayout());

        /**
         * @param title the title of the frame, <code>null</code> for a frame without border
         * @param position the position of the frame in the panel of the record
         * @param indices the indices of the fields of the frame
         */
        public Frame(String title, Point position, int... indices) {
            this(title, null, new GridBagConstraintsExt(position), indices);
        }

        /**
         * @param title the title of the frame, <code>null</code> for a frame without border
         * @param constraints the placement of the frame in the panel of the record
         * @param indices the indices of the fields of the frame
         */
        public Frame(String title, GridBagConstraintsExt constraints, int... indices) {
            this(title, null, constraints, indices);
        }

        /**
         * @param title the title of the frame, <code>null</code> for a frame without border
         * @param name the name the frame is referred to by, e.g. in
         *            {@link FrameLayoutManager#addRemaingSouthPanel(String)}
         * @param constraints the placement of the frame in the panel of the record
         * @param indices the indices of the fields of the frame
         */
        public Frame(String title, String name, GridBagConstraintsExt constraints, int... indices) {
            // A null constraints object is rejected here. Indices given as varargs may be none,
            // which yields a frame that holds no field.
            if (constraints == null) {
                throw new IllegalArgumentException("constraints are null");
            }
            this.title = title;
            this.name = name;
            this.constraints = constraints;
            // The indices are cloned, so later changes to the caller's array do not move fields
            // between frames.
            this.indices = indices.clone();
            // A null title leaves the frame panel without a border.
            if (title != null) {
                panel.setBorder(BorderFactory.createTitledBorder(title));
            }
        }

        /**
         * @return the title of the frame
         */
        public String getTitle() {
            return title;
        }

        /**
         * @return the name of the frame, or <code>null</code>
         */
        public String getName() {
            return name;
        }

        /**
         * @param index the index of a field
         * @return true if the frame holds the field
         */
        public boolean contains(int index) {
            for (int i : indices) {
                if (i == index) {
                    return true;
                }
            }
            return false;
        }

        /**
         * @return the indices of the fields of the frame
         */
        public int[] getIndices() {
            // A copy is returned, so callers cannot change which fields the frame holds.
            return indices.clone();
        }

        /**
         * @return the panel of the frame
         */
        public JPanel getPanel() {
            return panel;
        }

        GridBagConstraintsExt getConstraints() {
            return constraints;
        }

        @Override
        public String toString() {
            // The name is used when set; otherwise the title is used, which may be null.
            return "Frame " + (name == null ? title : name) + " " + Arrays.toString(indices);
        }
    }

    /** the panel of the record */
    private final JPanel panel = new JPanel(new GridBagLayout());

    private final List<Frame> frames;

    /** where the components were placed */
    private final Map<Component, Container> parents = new HashMap<Component, Container>();

    /**
     * Creates the layout of a record with the given frames.
     *
     * @param frames the frames; none lays out all fields in the panel of the record
     */
    public FrameLayoutManager(Frame... frames) {
        // The array is copied into a list, so later changes to the caller's array do not alter the
        // frames. Frames are added to the panel in the order given.
        this.frames = new ArrayList<Frame>(Arrays.asList(frames));
        for (Frame frame : this.frames) {
            // The adjustments below are made on a clone, so the constraints kept by the frame stay
            // as given.
            GridBagConstraintsExt c = (GridBagConstraintsExt) frame.getConstraints().clone();
            // A frame left at CENTER would float in the middle of a cell larger than itself.
            // NORTHWEST pins it to the top left instead.
            if (c.anchor == GridBagConstraints.CENTER) {
                c.anchor = GridBagConstraints.NORTHWEST;
            }
            // All-zero insets count as "none given" and get the standard insets, so a frame cannot
            // be placed with zero insets this way.
            if (NO_INSETS.equals(c.insets)) {
                c.insets = GridBagConstraintsExt.STANDARD_INSETS;
            }
            panel.add(frame.getPanel(), c);
        }
        // takes the space not needed by the frames, which keeps them together in the upper left corner
        panel.add(createFiller(), new GridBagConstraintsExt(new Point(FILLER_POSITION, FILLER_POSITION),
                GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Fill.both));
    }

    /**
     * @return the panel of the record, holding the frames
     */
    public JPanel getPanel() {
        return panel;
    }

    /**
     * @return the frames
     */
    public List<Frame> getFrames() {
        // A copy is returned, so adding to or removing from the result does not change the layout.
        return new ArrayList<Frame>(frames);
    }

    /**
     * @param name the name of a frame
     * @return the frame of this name, or <code>null</code>
     */
    public Frame getFrame(String name) {
        for (Frame frame : frames) {
            // Frames without a name never match. A null name throws a NullPointerException.
            if (name.equals(frame.getName())) {
                return frame;
            }
        }
        return null;
    }

    /**
     * @param index the index of a field
     * @return the frame holding the field, or <code>null</code>
     */
    public Frame getFrameOf(int index) {
        // If several frames list the same index, the first frame in constructor order gets the
        // field.
        for (Frame frame : frames) {
            if (frame.contains(index)) {
                return frame;
            }
        }
        return null;
    }

    /**
     * Adds a component to the frame holding the index of the constraints (or to the panel of the
     * record, if no frame holds it), placed by the constraints.
     *
     * @param component the component, e.g. the label or the editor of a field
     * @param constraints the placement of the component; its index tells the field
     */
    public void add(Component component, GridBagConstraintsExt constraints) {
        Frame frame = getFrameOf(constraints.index);
        Container parent = frame == null ? panel : frame.getPanel();
        // The caller's constraints are cloned, so replacing the insets does not change them for
        // other uses.
        GridBagConstraintsExt c = (GridBagConstraintsExt) constraints.clone();
        if (NO_INSETS.equals(c.insets)) {
            c.insets = GridBagConstraintsExt.STANDARD_INSETS;
        }
        parent.add(component, c);
        // The container is remembered so that remove() knows which panel to take the component
        // from. Adding the same component again overwrites the entry.
        parents.put(component, parent);
        // The parent is revalidated so the new component is laid out without waiting for another
        // layout pass.
        parent.revalidate();
    }

    /**
     * Removes a component added before.
     *
     * @param component the component
     */
    public void remove(Component component) {
        // A component that was never added here, or was already removed, is ignored.
        Container parent = parents.remove(component);
        if (parent != null) {
            parent.remove(component);
            parent.revalidate();
            parent.repaint();
        }
    }

    /**
     * Adds an empty panel below the fields of the named frame that takes the space of the frame the
     * fields do not need, so that the fields stay at the top of a frame stretched higher than they are.
     *
     * @param frameName the name of the frame
     * @throws IllegalArgumentException if there is no frame of this name
     */
    public void addRemaingSouthPanel(String frameName) {
        Frame frame = getFrame(frameName);
        if (frame == null) {
            throw new IllegalArgumentException("No frame named " + frameName);
        }
        // The filler sits at row 1000 and spans the remaining columns with full weight. Fields of
        // the frame must use rows below 1000 to stay above it. The same holds for the frames
        // themselves against the panel filler at (1000, 1000).
        frame.getPanel().add(createFiller(), new GridBagConstraintsExt(new Point(0, FILLER_POSITION),
                new Dimension(GridBagConstraints.REMAINDER, 1), GridBagConstraintsExt.WEIGHT_ALL,
                GridBagConstraintsExt.Fill.both));
    }

    private static JPanel createFiller() {
        JPanel filler = new JPanel();
        // The filler is not opaque, so the background of the frame or panel shows through it.
        filler.setOpaque(false);
        return filler;
    }
}
