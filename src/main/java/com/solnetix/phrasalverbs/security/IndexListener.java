/*
 * Declares a callback that hands one integer index to its listener.
 */
package com.solnetix.phrasalverbs.security;

public interface IndexListener {
    void onIndex(int index);
}
