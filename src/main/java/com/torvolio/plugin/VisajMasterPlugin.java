package com.torvolio.plugin;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.FileSystemError;
import com.torvolio.app.VisajEvent;
import com.torvolio.util.VisajProperties;

import java.awt.Menu;

/**
 * The plug-in that controls a session (named by vj.masterPlugin, or the JWS plug-in with vj.JWS).
 * It is told of every VisajEvent, decides which File commands the windows offer and may take over
 * file errors. The methods here are the defaults: a master that overrides nothing changes nothing.
 */
public abstract class VisajMasterPlugin implements VisajPlugIn {

    public void init(VisajProperties properties, String[] args) throws AbortInitialisationException {
    }

    public String getName() {
        return getClass().getName();
    }

    public Menu getMenu(DocumentContext context) {
        return null;
    }

    public final boolean isMaster() {
        return true;
    }

    /** Whether the windows offer the New Project command. */
    public boolean getAllowProjects() {
        return true;
    }

    /** Whether the windows offer the New commands. */
    public boolean getAllowFileNew() {
        return true;
    }

    /** Whether the windows offer the Open command. */
    public boolean getAllowFileOpen() {
        return true;
    }

    /** Whether the designer may end the program (File > Exit, closing the last window). */
    public boolean getAllowExit() {
        return false;
    }

    /** Whether the plug-in is still running its session. */
    public boolean isAlive() {
        return true;
    }

    /** The design files to open when the start names none, or null. */
    public String[] getStartupFiles() {
        return null;
    }

    /** 0 when the plug-in is unaware of certificates, 1 when it is aware of them. */
    public int getCertificateLevel() {
        return 0;
    }

    public boolean handlesAuthentication() {
        return false;
    }

    public long getChallengeResponse(long challenge) {
        return 0;
    }

    /**
     * Offered a file error before the designer reports it.
     * @return true when the plug-in dealt with it
     */
    public boolean handleFileSystemError(FileSystemError fse, DocumentContext context, String message) {
        return false;
    }

    /**
     * Offered a file error caused by an exception before the designer reports it.
     * @return true when the plug-in dealt with it
     */
    public boolean handleFileSystemException(FileSystemError fse, DocumentContext context) {
        return false;
    }

    /** Told of each event the designer posts. */
    public void eventDispatched(VisajEvent event) {
    }
}
