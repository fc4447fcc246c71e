package de.lanteto.android;

/**
 * The corners of a decoded code, as the decoder reports them; CommonResult only carries it.
 */
public class QuadCorners {
}
