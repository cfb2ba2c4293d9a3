/*
 * A menu item labelled with a frame's title at creation that brings that frame to the front when
 * chosen.
 */
package com.torvolio.app;

import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WindowMenuItem extends MenuItem implements ActionListener {
    
    static final long serialVersionUID = 615353249457683075L;
    private Frame frame;

    public WindowMenuItem(Frame frame) {
        this.frame = frame;
        setLabel(frame.getTitle());
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent event) {
        frame.toFront();
    }

    /**
     * Detaching first means no later action can reach the cleared frame.
     */
    public void onClose() {
        removeActionListener(this);
        frame = null;
    }

}
