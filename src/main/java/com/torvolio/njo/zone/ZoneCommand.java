package com.torvolio.njo.zone;

/**
 * A command that runs inside the licence zone: SecureZone.request hands it to the zone, which
 * runs doZoneCommand in the critical section the command names.
 */
public interface ZoneCommand {

    void doZoneCommand();

    /** The result of the command. */
    Object getData();

    /** The name of the critical section the command belongs to. */
    String getCritical();

    /** Whether the command's result is used as a handler. */
    boolean useAsHandler();
}
