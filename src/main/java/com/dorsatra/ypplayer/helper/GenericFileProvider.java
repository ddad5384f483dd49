package com.dorsatra.ypplayer.helper;

import c.h.f.b_2;

/**
 * Adds no behaviour of its own; everything comes from b_2.
 */
public class GenericFileProvider extends b_2 {
}
