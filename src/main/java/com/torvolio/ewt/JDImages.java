package com.torvolio.ewt;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

/** Loads the designer's images (GIF files kept beside this class on the class path) and waits
 * until each is loaded, so that its size is known at once.
 */
public class JDImages
{
	/** The named image, or null if there is none. */
	public static Image getImage(String name, Component observer) {
		URL u = JDImages.class.getResource(name);
		if (u == null) {
			return null;
		}
		return getImageFromURL(u, observer);
	}

	/** The icon image of that name, or null when the designer has no such icon. */
	public static Image getIcon(String name, Component observer) {
		return getImage(name, observer);
	}

	/** The image at u, loaded; null if it cannot be read. */
	public static Image getImageFromURL(URL u, Component observer) {
		Image img = Toolkit.getDefaultToolkit().getImage(u);
		MediaTracker mt = new MediaTracker(observer);
		mt.addImage(img, 0);
		try {
			mt.waitForID(0);
		} catch (InterruptedException e) {
		}
		if (mt.isErrorID(0)) {
			return null;
		}
		return img;
	}
}
