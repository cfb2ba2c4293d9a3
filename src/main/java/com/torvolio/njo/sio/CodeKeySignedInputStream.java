package com.torvolio.njo.sio;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.security.PublicKey;

/**
 * Stand-in for the stream that checks a signed archive of the licence zone against its key
 * before handing on its contents. The signature format is not known here, so no archive can be
 * verified: the constructor always refuses, and the licence check stays in force.
 */
public class CodeKeySignedInputStream extends FilterInputStream {

    public CodeKeySignedInputStream(InputStream in, PublicKey key) {
        super(in);
        throw new SecurityException("Signed archive cannot be verified");
    }
}
