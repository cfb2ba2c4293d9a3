package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
	A version of <code>Table</code> that uses a <code>TreeModel</code>.
*/
public class Tree extends Table {
	
	static final long serialVersionUID = 2078106782477019844L;
	
	public static final int NO_BUTTON = 0;
	public static final int SQUARE_BUTTON = 1;
	public static final int TRIANGLE_BUTTON = 2;

	protected int indent = 16;					// indent per level
	protected int foldSize = 8;					// height and width of the little boxes to fold and unfold items
	protected int leftTreeMargin = 8;			// left margin where fold buttons are drawn 
	protected int buttonStyle = SQUARE_BUTTON;	// style of folding cell
	protected Color lineColor = Color.black;	// color of tree lines
	
	public Tree() {
		selectionPolicy = SELECT_ROW;
		setCellBorderPainter(TableCellBorderPainter.TREE);
	}
 
	protected void createTableContext() {
		tableContext = new TableContext();
		tableContext.background = getBackground();
		tableContext.foreground = getForeground();
		// Selection colors swap foreground and background, so a selected row is drawn inverted.
		tableContext.selectBackground = getForeground();
		tableContext.selectForeground = getBackground();
		tableContext.focusColor = Color.gray;
		tableContext.font = getFont();
		tableContext.borders = 0;
	}

	/**
		Specifies the color to use when drawing tree lines or
		<code>null</code> to not draw tree lines.
	*/				
	public void setLineColor(Color c) {
		lineColor = c;
		repaint();
	}
	/**
		Returns the color in which tree lines are drawn, or <code>null</code>
		if tree lines are not drawn.
	*/				
	public Color getLineColor() { return lineColor; }

	public void setButtonStyle(int style) {
		buttonStyle = style;
		repaint();
	}
	public int getButtonStyle() { return buttonStyle; }

	public boolean hitCell(int row, int col, int x, int y) {
		if (col == 0 && row >= 0 && row < getRows()) {
			TreeModel model = (TreeModel)super.model;
			TreeRowInfo info = model.getRowInfo(row);
			// A children value of -1 means the row has no children and so no fold button.
			if (info.children != -1) {
				// Same position paintCell uses for the button: indent * level + 16 gives the
				// content start and leftTreeMargin the line's x. With indent 16, level 2, margin 8
				// and fold 8, bx = 32 + 16 - 8 - 4 = 36, so the box spans x 36..44.
				int bx = indent * info.level + 16  - leftTreeMargin - foldSize / 2;
				int by = (super.model.getRowHeight(row) - foldSize) / 2;
				// Bounds are inclusive on both sides, matching the extra pixel drawRect covers.
				if (by <= y && y <= by+foldSize && bx <= x && x <= bx+foldSize) {
					// Returns true only when the click landed inside the button and the toggle was
					// requested.
					model.handleExpansionToggle(row);
					return true;
				}
			}
		}
		return false;
	}

	public boolean cellStartsWith(String s, int row, int col) {
		// Always compares column 0's data, whatever col is given.
		Object data = super.model.getCellData(row, 0);
		if (data == null) return false;
		String cellString = data.toString();
		int slen = s.length();
		// Case-insensitive prefix match; an empty s matches any cell with non-null data.
		if (cellString.length() < slen) return false;
		cellString = cellString.substring(0,slen);
		return cellString.equalsIgnoreCase(s);
	}

	/**
		Returns the width of any decorations (e.g. icons and fold buttons)
		associated with the specified row.
	*/
	protected int getDecorationWidth(int row) {
		TreeModel model = (TreeModel)super.model;
		TreeRowInfo info = model.getRowInfo(row);
		// A fixed 16 pixels for the tree-line area plus indent per level: level 2 with indent 16
		// gives 48.
		int cw = indent * info.level + 16;

		Image icon = info.expanded? info.expandedIcon : info.collapsedIcon;
		if (icon != null) {
			int width = icon.getWidth(this);
			// getWidth returns -1 while the image is not yet loaded; its width is then left out
			// until a later call.
			if (width != -1) {
				cw += width;
			}
		}
		return cw;
	}

	public Dimension getCellDefaultSize(int row, int col) {
		Dimension dim = super.getCellDefaultSize(row, col);
		dim.width += getDecorationWidth(row);
		return dim;
	}

	protected void paintCell(int row, int col, TableContext context, Rectangle rect, Graphics g) {
		// Header cells (row -1) and every column but 0 are painted without tree decorations.
		if (row == -1 || col != 0) {
			super.paintCell(row, col, context, rect, g);
			return;
		}

		TreeModel model = (TreeModel)super.model;
		TreeRowInfo info = model.getRowInfo(row);
		
		int cy = rect.y + rect.height/2;					// middle of the cell
		int tw = indent * info.level + 16;					// width of indent + tree lines area

		// Content is shifted right past the indent and tree-line area.
		Rectangle newrect = new Rectangle(rect.x + tw, rect.y, rect.width - tw, rect.height);

		Image icon = info.expanded? info.expandedIcon : info.collapsedIcon;
		int iconWidth = icon != null? icon.getWidth(this) : 0;

		// Draw the tree cell
	
		if (icon == null || iconWidth == -1) {
			// An icon whose width is still unknown is treated as absent.
			super.paintCell(row, col, context, newrect, g);
		}
		else {
			// make room for the image
			newrect.x += iconWidth;
			newrect.width -= iconWidth;

			// draw the contents of the cell
			super.paintCell(row, col, context, newrect, g);

			// draw the image
			newrect.x -= iconWidth;
			// Restores newrect so its x is where the icon starts; left below is measured from it.
			newrect.width += iconWidth;
			// Centers the icon vertically within the cell.
			g.drawImage(icon, newrect.x, newrect.y + (newrect.height - icon.getHeight(this)) / 2, this);
		}

		// Draw the tree lines and fold button

		int left = newrect.x - leftTreeMargin;

		// A null lineColor skips all tree lines, but the fold button is still drawn.
		if (lineColor != null) {
			g.setColor(lineColor);

			if (info.parent != -1) {
				// draw horizontal tree line if this row is not a root
				drawTreeLine(g, left, cy, left+leftTreeMargin, cy);
				// draw vertical tree line up to the top of the cell
				drawTreeLine(g, left, cy, left, rect.y);
			}
			TreeRowInfo currinfo = info;
			int templeft = left;
			int level = currinfo.level;
			// Walks up through the ancestors, one indent further left at each level. Where the
			// current node has a later sibling (sibling > row), the vertical line runs the full
			// cell height so it reaches that sibling. The walk stops at a root.
			while (level > 0) {
				// draw vertical tree line if this row is not its parent's last child
				if (currinfo.sibling > row) {
					drawTreeLine(g, templeft, rect.y, templeft, rect.y+rect.height);
				}
				if (currinfo.parent == -1) break;
				currinfo = model.getRowInfo(currinfo.parent);
				templeft -= indent;
				level--;
			}
		}
		
		// draw the fold button if this row has any children
		if (info.children != -1) {
			// Drawn after the lines so the button covers them where they meet.
			paintFoldButton(
				new Rectangle(left - foldSize/2, cy - foldSize/2, foldSize, foldSize),
				!model.isExpanded(row), g);
		}
	}

	/**
	 * Shifts the caller's rect.x in place before drawing.
	 */
	protected void paintFoldButton(int row, int col, Rectangle rect, Graphics g) {
		if (row == -1 || col != 0) {
			return;
		}
		TreeModel model = (TreeModel)super.model;

		int cy = rect.y + rect.height/2;					// middle of the cell
		
		// this is only approximate because it doesn't take icons into account
		rect.x += indent * model.getRowLevel(row);
		rect.x += 16; 

		paintFoldButton(new Rectangle(rect.x - leftTreeMargin - foldSize/2, cy - foldSize/2, foldSize, foldSize), !model.isExpanded(row), g);
	}

	protected void paintFoldButton(Rectangle rect, boolean collapsed, Graphics g) {
		// NO_BUTTON and any other value fall through and draw nothing.
		switch(buttonStyle) {

		case SQUARE_BUTTON:
		{
			int cy = rect.y + rect.height/2;					// middle of the cell
			g.setColor(Color.white);
			g.fillRect(rect.x, rect.y, rect.width, rect.height);
			g.setColor(Color.black);
			g.drawRect(rect.x, rect.y, rect.width, rect.height);
			// The minus bar is always drawn; a vertical bar is added when collapsed, giving a
			// plus.
			g.drawLine(rect.x+2, cy, rect.x+rect.width-2, cy);
			if (collapsed) {
				int cx = rect.x + rect.width/2;
				g.drawLine(cx, rect.y+2, cx, rect.y+rect.height-2);
			}
			break;
		}
			
		case TRIANGLE_BUTTON:
		{
			int[] xPoints;
			int[] yPoints;
			// Collapsed points right and expanded points down; the tips extend one pixel past the
			// box.
			if (collapsed) {
				xPoints = new int[] { rect.x, rect.x+rect.width, rect.x };
				yPoints = new int[] { rect.y-1, rect.y+rect.height/2, rect.y+rect.height+1 };
			}
			else {
				xPoints = new int[] { rect.x-1, rect.x+rect.width/2, rect.x+rect.width+1 };
				yPoints = new int[] { rect.y, rect.y+rect.height, rect.y };
			}
			g.setColor(Color.white);
			g.fillPolygon(xPoints, yPoints, 3);
			g.setColor(Color.black);
			g.drawPolygon(xPoints, yPoints, 3);
			break;
		}
		
		}
	}

	/**
		Draws a tree line with the current color of the Graphics object.
		Subclasses can override this to draw patterned lines.
	*/
	public void drawTreeLine(Graphics g, int x1, int y1, int x2, int y2) {
		// Single drawing point for all tree lines, so an override changes every line.
		g.drawLine(x1,y1,x2,y2);
	}
}
