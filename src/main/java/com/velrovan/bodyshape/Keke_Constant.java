/*
 * Static values shared across screens: optional x/y strings, rounded screen size.
 */
package com.velrovan.bodyshape;

public class Keke_Constant {


    public static String x = null, y = null;
    public static double SCREEN_SIZE;

}
