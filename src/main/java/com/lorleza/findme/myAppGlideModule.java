package com.lorleza.findme;

import c.c.a.o.a_2;

/**
 * Declares no members of its own; all behavior comes from the superclass.
 */
public final class myAppGlideModule extends a_2 {
}
