package com.dorsatra.ypplayer.helper;

import androidx.core.content.FileProvider;

/**
 * Adds no behaviour of its own; everything comes from FileProvider.
 */
public class GenericFileProvider extends FileProvider {
}
