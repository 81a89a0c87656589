package com.lorleza.findme;

import b.i.c.b_2;

/**
 * Declares no members of its own; all behavior comes from the superclass.
 */
public class genericFileProvider extends b_2 {
}
