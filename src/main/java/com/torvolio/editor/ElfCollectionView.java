/*
 * Tree view of object elves that turns mouse gestures into listener events. A Control or Alt press
 * on an elf starts a drag line from that elf's icon, and dragging moves the line's end. Releasing
 * over a different elf fires an event-binding gesture carrying both elves. A popup trigger fires a
 * popup gesture, and a double click fires an open gesture. mousePressed records the modifier state
 * and the pressed elf, which mouseDragged and mouseReleased then decide from. Plain gestures go on
 * to the ForestView handlers.
 */
package com.torvolio.editor;

import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.ewt.Command;
import com.torvolio.tree.ForestView;
import com.torvolio.tree.Icon;
import com.torvolio.tree.Node;
import com.torvolio.tree.TreeInfo;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  ElfCollectionView is a ForestView
 */

public class ElfCollectionView extends ForestView {
	static final long serialVersionUID = 8441784065427709149L;
	/* used to save Control and Alt key state during mouse press */
	private boolean controlOnMouseDown = false;
	private boolean altOnMouseDown = false;

	/* double-click command supplied on construction */
	private Command doubleClickCmd;
	/**
	 * Elf under the pointer at the last press, or null over empty space. It is cleared on each
	 * non-popup release, so a later release without a binding press fires nothing.
	 */
	private ObjectElf mouseDownOnElf;
	/**
	 * Exists only while a Control or Alt press on an elf is held. It is created in mousePressed
	 * and is erased and disposed in mouseReleased.
	 */
	private EventBindingDragLine eventBindingDragLine;

	/**
	 * These lists are transient and created lazily by their getters, so after deserialization they
	 * start null and come back empty on first use.
	 */
	private transient Vector eventBindingGestureListeners;
	private transient Vector openGestureListeners;
	private transient Vector popupGestureListeners;

	//---------------------------------------------------------------------------------------------

	public ElfCollectionView(TreeInfo treeInfo) {
		super(treeInfo);
	}

	public ElfCollectionView(TreeInfo treeInfo, Command doubleClickCmd) {
		super(treeInfo);
		this.doubleClickCmd = doubleClickCmd;
	}

	//---------------------------------------------------------------------------------------------

	public void mouseClicked(MouseEvent e) {
		// Any double click fires an open gesture with a null elf, whatever lies under the pointer.
		if ( e.getClickCount() == 2 ) {
			fireOpenGestureEvent( new OpenGestureEvent( this, null ) );
		}
	}

	/**
	 * When an icon lies under the point, the popup is anchored at that icon's top-right corner: an
	 * icon at (40, 10) of width 32 gives (72, 10). Otherwise the mouse point is used, and the elf
	 * may be null.
	 */
	private void showPopupMenu( int x, int y ) {
		ObjectElf elfUnderMouse = getElfAt( x, y );
		int mx, my;
		mx = x;
		my = y;

		Icon icon;
		if ( elfUnderMouse != null ) {
			icon = findIcon( elfUnderMouse );
			if ( icon != null ) {
				Dimension dim = icon.getSize();
				mx = getIconX( icon ) + dim.width;
				my = getIconY( icon );
			}
		}
		firePopupGestureEvent( new PopupGestureEvent( this, elfUnderMouse, mx, my ) );
	}

	/**
	 * A binding gesture fires only if the press had Control or Alt over an elf and the release
	 * lands on a different elf. Releasing on the same elf or on empty space fires nothing, and
	 * ForestView never sees such a release.
	 */
	public void mouseReleased( MouseEvent e ) {
		if ( e.isPopupTrigger() ) {
			showPopupMenu( e.getX(), e.getY() );
			return;
		}
		if ( eventBindingDragLine != null ) {
			eventBindingDragLine.erase();
			eventBindingDragLine.dispose();
			eventBindingDragLine = null;
		}
		if ( (controlOnMouseDown || altOnMouseDown) && (mouseDownOnElf != null) ) {
			ObjectElf elfUnderMouse = getElfAt( e.getX(), e.getY() );
			if ( elfUnderMouse != null ) {
				if ( elfUnderMouse != mouseDownOnElf ) {
					fireEventBindingGestureEvent( mouseDownOnElf, elfUnderMouse );
				}
			}
		} else {
			super.mouseReleased( e );
		}
		mouseDownOnElf = null;
	}

	public void mousePressed( MouseEvent e ) {
		if ( e.isPopupTrigger() ) {
			showPopupMenu( e.getX(), e.getY() );
			return;
		}
		controlOnMouseDown = e.isControlDown();
		altOnMouseDown = e.isAltDown();
		mouseDownOnElf = getElfAt( e.getX(), e.getY() );
		if ( (controlOnMouseDown || altOnMouseDown) && (mouseDownOnElf != null) ) {
			// The line starts at the icon's centre: an icon at (40, 10) sized 32x24 gives (56,
			// 22).
			Icon icon = findIcon( mouseDownOnElf );
			Dimension dim = icon.getSize();
			int x = getIconX( icon ) + dim.width / 2;
			int y = getIconY( icon ) + dim.height / 2;
			eventBindingDragLine = new EventBindingDragLine( getGraphics(), x, y );
		}
		super.mousePressed( e );
	}

	public void mouseDragged( MouseEvent e ) {
		// && binds tighter than ||, so the line follows the pointer for a modifier drag from an
		// elf or for a popup-trigger drag. Every other drag goes to ForestView.
		if ( (controlOnMouseDown || altOnMouseDown) && (mouseDownOnElf != null) || e.isPopupTrigger() ) {
			if ( eventBindingDragLine != null ) {
				int x = e.getX();
				int y = e.getY();
				eventBindingDragLine.setEndPoint( x, y );
			}
		} else {
			super.mouseDragged( e );
		}
	}

	//---------------------------------------------------------------------------------------------

	protected ObjectElf getElfAt( int x, int y ) {
		// Returns the representee of the first node on the icon at the point. The result is null
		// when no icon is there or the icon has no nodes, and the cast throws ClassCastException
		// for a representee that is not an ObjectElf.
		ObjectElf result = null;
		Icon icon = locateIcon( x, y );
		// No icon (empty space) yields null.
		if ( icon == null ) return null;
		Vector vNodes = icon.getNodes();
		if ( (vNodes != null) && ( vNodes.size() != 0 ) ) {
			Node node = (Node) vNodes.elementAt( 0 );
			result = (ObjectElf) node.getRepresentee();
		}
		return result;
	}

	protected void positionNodes() {
		super.positionNodes();
	}

	/**
	 * arraycopy throws ArrayStoreException if any selected object is not an ObjectElf.
	 */
	ObjectElf[] getSelectedElves() {
		Object[] objs = getSelected();
		ObjectElf[] elves = new ObjectElf[objs.length];
		System.arraycopy( objs, 0, elves, 0, objs.length );
		return elves;
	}

	/**
	 * Listeners are called from a clone of the list, so one that adds or removes listeners during
	 * dispatch does not disturb the loop. The other fire methods do the same.
	 */
	protected void fireEventBindingGestureEvent( ObjectElf fromElf, ObjectElf toElf ) {
		EventBindingGestureEvent egEvent = new EventBindingGestureEvent( this, fromElf, toElf );
		Vector currentListeners = (Vector) getEventBindingGestureListeners().clone();
		Enumeration enumx = currentListeners.elements();
		while ( enumx.hasMoreElements() ) {
			EventBindingGestureListener gl = (EventBindingGestureListener) enumx.nextElement();
			gl.eventBindingGestureMade( egEvent );
		}
	}

	protected Vector getEventBindingGestureListeners() {
		if ( eventBindingGestureListeners == null ) {
			eventBindingGestureListeners = new Vector();
		}
		return eventBindingGestureListeners;
	}

	/**
	 * Null and duplicate listeners are ignored. The check and the add run under the list's lock,
	 * so two threads cannot add the same listener twice.
	 */
	public void addEventBindingGestureListener( EventBindingGestureListener gl ) {
		Vector listeners = getEventBindingGestureListeners();
		synchronized( listeners ) {
			if ( (gl != null) && !listeners.contains( gl ) ) {
				listeners.addElement( gl );
			}
		}
	}

	public void removeEventBindingGestureListener( EventBindingGestureListener gl ) {
		getEventBindingGestureListeners().removeElement( gl );
	}

	protected void firePopupGestureEvent( PopupGestureEvent egEvent ) {
		Vector currentListeners = (Vector) getPopupGestureListeners().clone();
		Enumeration enumx = currentListeners.elements();
		while ( enumx.hasMoreElements() ) {
			PopupGestureListener gl = (PopupGestureListener) enumx.nextElement();
			gl.popupGestureMade( egEvent );
		}
	}

	protected Vector getPopupGestureListeners() {
		if ( popupGestureListeners == null ) {
			popupGestureListeners = new Vector();
		}
		return popupGestureListeners;
	}

	public void addPopupGestureListener( PopupGestureListener gl ) {
		Vector listeners = getPopupGestureListeners();
		synchronized( listeners ) {
			if ( (gl != null) && !listeners.contains( gl ) ) {
				listeners.addElement( gl );
			}
		}
	}

	public void removePopupGestureListener( PopupGestureListener gl ) {
		getPopupGestureListeners().removeElement( gl );
	}

	protected void fireOpenGestureEvent( OpenGestureEvent ogEvent ) {
		Vector currentListeners = (Vector) getOpenGestureListeners().clone();
		Enumeration enumx = currentListeners.elements();
		while ( enumx.hasMoreElements() ) {
			OpenGestureListener gl = (OpenGestureListener) enumx.nextElement();
			gl.openGestureMade( ogEvent );
		}
	}

	protected Vector getOpenGestureListeners() {
		if ( openGestureListeners == null ) {
			openGestureListeners = new Vector();
		}
		return openGestureListeners;
	}

	public void addOpenGestureListener( OpenGestureListener gl ) {
		Vector listeners = getOpenGestureListeners();
		synchronized( listeners ) {
			if ( (gl != null) && !listeners.contains( gl ) ) {
				listeners.addElement( gl );
			}
		}
	}

	public void removeOpenGestureListener( OpenGestureListener gl ) {
		getOpenGestureListeners().removeElement( gl );
	}
}
