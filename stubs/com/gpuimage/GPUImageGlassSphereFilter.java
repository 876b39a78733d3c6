/*
 * Plain stand-in for GPUImage's glass-sphere filter: the app only constructs it and never draws it.
 */
package com.gpuimage;

public class GPUImageGlassSphereFilter extends GPUImageFilter {
}
