package com.rallavel.sdk.rn;

/**
 * Placeholder for the R class.
 */
public final class R {
    private R() { }
}
