/*
 * Reuses the AndroidX FileProvider unchanged, inheriting its file sharing through content URIs.
 */
package com.lorleza.findme;

import androidx.core.content.FileProvider;

public class genericFileProvider extends FileProvider {
}
