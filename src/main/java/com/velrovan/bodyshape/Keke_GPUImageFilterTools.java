package com.velrovan.bodyshape;

import com.gpuimage.GPUImageFilter;

public class Keke_GPUImageFilterTools {

    /**
     * Holds the filter whose values the screen's sliders adjust.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }
    }
}
