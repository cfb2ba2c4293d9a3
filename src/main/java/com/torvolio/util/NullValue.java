package com.torvolio.util;

/**
 * Marks a null value where a table cannot hold null.
 */
public class NullValue {
}
