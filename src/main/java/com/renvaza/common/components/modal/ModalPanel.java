/*
 * Shows a content component over a covered area and keeps input from reaching what lies beneath;
 * GluedModalDialog installs it as the glass pane. The panel is non-opaque, swallows mouse and key
 * events, and pulls focus back while visible. The content sits in a black-bordered box, centred by
 * GridBagLayout, with an optional title. A hatched pattern in a darker shade of the content's
 * background is painted behind it.
 */
package com.renvaza.common.components.modal;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * The real ModalPanel used in the @see ModalDialog
 *
 */
class ModalPanel extends JPanel {

	/**
	 * blur factor by darkness
	 */
	private Color blurColor;

	/**
	 * create a simple modal panel
	 *
	 * @param c
	 *            the component inside
	 * @param title
	 *            the title
	 */
	public ModalPanel(Component c, String title) {
		super(new GridBagLayout());
		setOpaque(false);

		// Empty adapters still make the panel a mouse target, so clicks and drags over the covered
		// area stop here.
		addMouseListener(new MouseAdapter() {
		});

		addMouseMotionListener(new MouseMotionAdapter() {
		});

		addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
				e.consume();
			}

			@Override
			public void keyPressed(KeyEvent e) {
				e.consume();
			}

			@Override
			public void keyReleased(KeyEvent e) {
				e.consume();
			}
		});

		addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent fe) {
				// Focus is reclaimed only while visible, so hiding the panel lets focus move
				// elsewhere again.
				if (isVisible()) {
					requestFocus();
				}
			}

			@Override
			public void focusGained(FocusEvent fe) {
			}
		});

		setContent(c, title);
	}

	@Override
	public boolean isFocusCycleRoot() {
		return true;
	}

	/**
	 * set up the content
	 *
	 * @param c
	 *            the component
	 * @param title
	 *            the title
	 */
	private void setContent(Component c, String title) {
		final JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createLineBorder(Color.black));
		add(p);

		p.add(c, BorderLayout.CENTER);

		if (title != null && !title.isEmpty()) {
			final JPanel titleArea = new JPanel(new BorderLayout());
			p.add(titleArea, BorderLayout.NORTH);
			final JLabel titleLabel = new JLabel(title);
			titleLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			titleArea.add(titleLabel, BorderLayout.NORTH);
			titleArea.add(new JSeparator(SwingConstants.HORIZONTAL),
					BorderLayout.SOUTH);
		}

		// The colour is fixed here; later background changes on the content do not update the
		// hatching.
		blurColor = c.getBackground().darker();
	}

	@Override
	public void paint(Graphics g) {

		g.setColor(blurColor);

		// draw diagonal hatching lines over the covered area
		final int max = Math.max(getWidth(), getHeight());
		// Lines are 3 px apart at 45 degrees, from the left and top edges, and clipped to bounds.
		// Example: a 300x200 panel gives max 300 and i = 0, 3, ..., 297.
		for (int i = 0; i < max; i += 3) {
			g.drawLine(0, i, max, i + max);
			g.drawLine(i, 0, i + max, max);
		}

		// Painting children after the hatching draws the content on top of it.
		super.paint(g);
	}
}
