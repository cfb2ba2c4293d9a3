package com.torvolio.njo.zone;

import java.security.PublicKey;

/**
 * Holder of the public key that signed archives of the licence zone are checked with.
 */
public abstract class ZoneKeyData {

    public abstract PublicKey getPublic();
}
