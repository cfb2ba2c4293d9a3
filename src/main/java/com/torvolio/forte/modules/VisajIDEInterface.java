package com.torvolio.forte.modules;

/** Hooks for the IDE to call the JVisaj engine 
 */
public interface VisajIDEInterface
{
    /** Bring up Visaj with the given file. */
    boolean raiseVisaj(String fqFile); //full path to vcl file

    void generateCode(String classPath); // the classpath etc

    void renameClass(String newName);//rename class in VJ

    void renameSaveFile(String filePath);

    void loadVCL(String vclFile);

    void newVCL(String localPath);

    void setCWD(String cwdPath);

    void exitVJ();

}
