package com.torvolio.visaj;

import com.torvolio.util.VisajProperties;

/**
 * The start of the designer:
 * <pre>
 *   java com.torvolio.visaj.ClassAppLoader [Design.vcl ...]
 *   java com.torvolio.visaj.ClassAppLoader -cmd [-p] [-u] [-d dir] Design.vcl|dir ...
 * </pre>
 * It makes the repository, starts the master plug-in (vj.masterPlugin, or the JWS plug-in with
 * vj.JWS) with the arguments, then opens a class window on each .vcl file named, or on a new
 * empty class. With <code>-cmd</code> first, the command-line generator (codegen.CmdLineGen) is
 * the master plug-in: it is given the arguments after the program's name "visaj", as its usage
 * "visaj -cmd Design.vcl" shows them, generates the files and ends the program.
 */
public class ClassAppLoader {
    static final String CMDLINE_PLUGIN = "com.torvolio.codegen.CmdLineGen";
    static final String CMDLINE_FLAG = "-cmd";
    static final String PROGRAM_NAME = "visaj";

    public static void main(String[] args) {
        String plugin = VisajProperties.getControllingPluginName();
        String[] pluginArgs = args;
        if (args.length > 0 && CMDLINE_FLAG.equals(args[0])) {
            plugin = CMDLINE_PLUGIN;
            pluginArgs = new String[args.length + 1];
            pluginArgs[0] = PROGRAM_NAME;
            System.arraycopy(args, 0, pluginArgs, 1, args.length);
        }
        VisajRepository r = VisajRepository.getVisajRepository(CMDLINE_PLUGIN.equals(plugin), null);
        VisajRepository.initializeMasterPlugin(plugin, pluginArgs);
        r.getAWTClassApp().main(args);
    }
}
