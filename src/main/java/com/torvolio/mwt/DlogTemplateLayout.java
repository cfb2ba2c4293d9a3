package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * The layout of a dialog: the first component is the body and takes all the room above a
 * centred row of the other components (the buttons), which all get the size of the largest one.
 */
public class DlogTemplateLayout extends MarginLayoutManager
{
	/** Space between the body and the buttons, and between two buttons. */
	protected int gap = 5;

	/** The size of the largest button. */
	Dimension buttonSize(Container parent) {
		Dimension d = new Dimension(0, 0);
		for (int i = 1; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (c.isVisible()) {
				Dimension p = c.getPreferredSize();
				d.width = Math.max(d.width, p.width);
				d.height = Math.max(d.height, p.height);
			}
		}
		return d;
	}

	int visibleButtons(Container parent) {
		int n = 0;
		for (int i = 1; i < parent.getComponentCount(); i++) {
			if (parent.getComponent(i).isVisible())
				n++;
		}
		return n;
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		Dimension body = new Dimension(0, 0);
		if (parent.getComponentCount() > 0)
			body = parent.getComponent(0).getPreferredSize();
		int n = visibleButtons(parent);
		Dimension b = buttonSize(parent);
		int w = Math.max(body.width, n * b.width + (n - 1) * gap);
		int h = body.height + (n > 0 ? gap + b.height : 0);
		return new Dimension(w + 2 * marginWidth + in.left + in.right,
			h + 2 * marginHeight + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		Dimension size = parent.getSize();
		int left = in.left + marginWidth;
		int top = in.top + marginHeight;
		int width = size.width - left - in.right - marginWidth;
		int bottom = size.height - in.bottom - marginHeight;
		int n = visibleButtons(parent);
		Dimension b = buttonSize(parent);
		int rowTop = bottom;
		if (n > 0) {
			rowTop = bottom - b.height;
			int x = left + (width - (n * b.width + (n - 1) * gap)) / 2;
			for (int i = 1; i < parent.getComponentCount(); i++) {
				Component c = parent.getComponent(i);
				if (c.isVisible()) {
					c.setBounds(x, rowTop, b.width, b.height);
					x += b.width + gap;
				}
			}
			rowTop -= gap;
		}
		if (parent.getComponentCount() > 0)
			parent.getComponent(0).setBounds(left, top, width, rowTop - top);
	}
}
