package com.torvolio.vjimport;

/**
 * The state of one conversion of an imported tree, made fresh for each
 * conversion and handed from node to node. The nodes of a JWS GUI file
 * need no shared state, so it holds none.
 */
public class ConversionState {
}
