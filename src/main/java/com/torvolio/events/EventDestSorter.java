package com.torvolio.events;

import java.util.Vector;

/**
 * Sorts event destinations by their list names, ignoring case, for display.
 */
public class EventDestSorter {

	private Vector sorted = new Vector();

	/**
	 * @param destinations a Vector of EventDestinations; it is not changed
	 */
	public EventDestSorter(Vector destinations) {
		for (int i = 0; i < destinations.size(); i++) {
			EventDestination d = (EventDestination) destinations.elementAt(i);
			String key = d.getListName().toLowerCase();
			// Insertion keeps equal names in their original order.
			int at = sorted.size();
			while (at > 0 && key.compareTo(((EventDestination) sorted.elementAt(at - 1)).getListName().toLowerCase()) < 0) {
				at--;
			}
			sorted.insertElementAt(d, at);
		}
	}

	public EventDestination[] getEventDestinationArray() {
		EventDestination[] a = new EventDestination[sorted.size()];
		sorted.copyInto(a);
		return a;
	}
}
