package com.torvolio.elf.interfaces;

import java.io.Serializable;

/**
 * An elf whose component carries layout constraints for its parent's layout.
 */
public interface ComponentInterface
{
    public void setLayoutConstraints(Serializable constraints);

    /**
     * The constraints to use, which may be worked out when none were given.
     */
    public Serializable getLayoutConstraints();

    /**
     * The constraints as they were given, or null.
     */
    public Serializable getRawLayoutConstraints();
}
