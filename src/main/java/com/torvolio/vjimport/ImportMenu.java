package com.torvolio.vjimport;

import com.torvolio.app.DocumentWindow;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.util.Repository;

import java.awt.Menu;

/**
  A menu onto which Import commands have been placed
 */
 public class ImportMenu extends Menu implements CommandComponent {
     
    static final long serialVersionUID = -4909740807200984264L;   
     /** Which object provides the Import commands*/
     private ImporterHandler importerHandler;
     /** Whether we have Import commands*/
     private boolean haveCommands;
     
    /**
     * Constructs the menu,
     * @param doc the document window
     * @param handler which importer supplies the commands
     */
    public ImportMenu(DocumentWindow doc, ImporterHandler handler) {
        // The menu title is looked up under the "import" key.
        super(localise("import"));
        importerHandler = handler;
        // importerHandler must be assigned before this call. A subclass override of buildMenuItems
        // runs before that subclass's own fields are initialised.
        buildMenuItems(doc); 
    }
    

    /**
     * Builds the menu items
     */
    protected void buildMenuItems(DocumentWindow doc) {
        ImportCommand[] commands = getImportCommands(doc);
        for (int i=0; i<commands.length; i++) {
            this.add(new CommandMenuItem(commands[i], commands[i].getMenuName()));
        }
        // Recorded so that setSensitivity disables the menu when the handler supplies no commands.
        haveCommands = commands.length > 0;
    }

    /** 
     * Gets the import commands from the import handler
     * @param doc the document window
     * @return the import commands
     */
    protected ImportCommand[] getImportCommands(DocumentWindow doc) {
        return importerHandler.getImportCommands(doc);
    }

   /** To implement CommandComponent*/
   public void setSensitivity() {
       setEnabled(haveCommands);
    }

   /** To implement CommandComponent*/
   public void doCommand() {
    }
    
    /** for log messages */
    public String getDescription() {
        return "ImportMenu";
    }
    
    /** get localised string */
    public static String localise(String key) {
        return Repository.getLocalBundle().getString(key);
    }   
 
} // ImportMenu
