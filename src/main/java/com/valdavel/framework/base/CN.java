package com.valdavel.framework.base;

import java.io.Serializable;

/**
 * Serializable, so implementations can go into an Intent or Bundle as extras.
 */
public interface CN extends Serializable {
    /**
     * Chinese explanation of the value
     */
    public String chinese();
}
