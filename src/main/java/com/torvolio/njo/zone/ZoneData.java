package com.torvolio.njo.zone;

import java.io.InputStream;

/**
 * What SecureZone.enter needs to open the licence zone: the signed archive that holds the zone's
 * classes and the key it is signed with.
 */
public abstract class ZoneData {

    public abstract InputStream getArchive();

    public abstract ZoneKeyData getKey();
}
