/*
 * Declares a callback taking no arguments and returning nothing.
 */
package com.solnetix.phrasalverbs.security;

public interface VoidCallback {
    void invoke();
}
