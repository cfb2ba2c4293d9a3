package com.torvolio.visaj;

/**
 * One running session of the designer, as a plug-in may hold it. The session's services are
 * reached through VisajRepository; this class carries nothing further.
 * @see VisajRepository#getVisajRepository
 */
public class VisajIncarnation {
}
