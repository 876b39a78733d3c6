/*
 * Plain stand-in for GPUImage's weak-pixel-inclusion filter: the app only constructs it and never
 * draws it.
 */
package com.gpuimage;

public class GPUImageWeakPixelInclusionFilter extends GPUImageFilter {
}
