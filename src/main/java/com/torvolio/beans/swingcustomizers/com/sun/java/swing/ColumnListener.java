package com.torvolio.beans.swingcustomizers.com.sun.java.swing;

import java.awt.event.ActionListener;

/**
 * Listens for changes of the column a ColumnDataComponent edits; it is told through
 * actionPerformed, with the ColumnData as the event's source.
 */
public interface ColumnListener extends ActionListener
{
}
