package com.torvolio.visaj;

import com.torvolio.app.Document;
import com.torvolio.njo.zone.SecureZone;
import com.torvolio.njo.zone.ZoneCommand;

/** 
 * A class which coordinates
 * calls to AWTClassApp.washYourSocks. Instances
 * of this class will block all file writing requests
 * while any file writing is occuring. This is to
 * protect against background saves clashing with
 * saves in response to actions from the VisaJ GUI.
 * @see com.torvolio.njo.zone.SecureZone
 * @see com.torvolio.visaj.AWTClassApp#washYourSocks
 */
public class AutoFileGenerator implements ZoneCommand {

    Document document;
    String dir;
    AWTClassApp app;
    String[] files;

    /** Creates a new file generator */
    public AutoFileGenerator() {
        // Each instance registers itself with SecureZone before it can issue requests.
        SecureZone.register(this, this);
    }

    /** 
     * Writes the relevant files for this document.
     * Locks other generator instances out while
     * writing is taking place.
     * @param app the AWTClassApp performing the save
     * @param document the document being saved
     * @param dir the directory the files are going in
     * @return the names of the files saved.
     * @see #doZoneCommand
     */
    public synchronized String[] generate(AWTClassApp app, Document document, String dir) {
        // doZoneCommand reads these fields rather than arguments, so they must be set before the
        // request, and no other save may set them until its files are returned.
        this.app = app;
        this.dir = dir;
        this.document = document;
        // Cleared so that an earlier call's file list is never returned if doZoneCommand does not
        // run.
        files = null;
        SecureZone.request(this);
        return files;
    }

    /**
     * Performs the save.
     * @see #generate
     * @see #files
     */
    public void doZoneCommand() {
        files = app.washYourSocks(document, dir);
    }
    
    /** returns this*/
    public Object getData() {
        return this;
    }

    /** the document being saved **/
    public Document getDocument() {
        return document;
    }

    /** the critical section name for file generators */
    final String CRITICAL_SECTION = "com.torvolio.visaj.CriticalAutoFileGenerator";

    /** part of the ZoneCommand interface; identifies the critical section */
    public String getCritical() {
        return CRITICAL_SECTION;
    }

    /** we have no useful return value from doZoneCommand*/
    public boolean useAsHandler() {
        return false;
    }
    
    /** the singleton instance for the file generator*/
    static AutoFileGenerator afg = null;

    /**
     * One shared instance is created on first use and reused for every later save.
     */
    static public String[] generateFilesFor(AWTClassApp app, Document document, String dir) {
        if (afg == null) {
            afg = new AutoFileGenerator();
        }
        return afg.generate(app, document, dir);
        
    }

}
