package com.cymelia.jxds.frontends.swingui;

/**
 * This class is a "struct" (record) class containing x and y coordinate data.
 * 
 * 
 */

class Location {

    /**
     * LEFT, RIGHT, CENTER, TOP and BOTTOM share one numbering, and CENTER serves both axes.
     * Alignment values are stored without checking.
     */
    public static final int LEFT = 0;

    public static final int RIGHT = 1;

    public static final int CENTER = 2;

    public static final int TOP = 3;

    public static final int BOTTOM = 4;

    private double x; // x coordinate

    private double y; // y coordinate

    private int alignX; // x alignment selector

    private int alignY; // y alignment selector

    /**
     * Constructor: create a location from the x,y doubles locations specified.
     * 
     * @param iX
     *            x coord (left) to start with
     * @param iY
     *            y coord (top) to start with
     */
    Location(double iX, double iY) {
        // Defaults to LEFT, TOP alignment.
        this(iX, iY, LEFT, TOP);
    }

    /**
     * Constructor: create a location from the x,y doubles locations specified.
     * 
     * @param iX
     *            x coord (left) to start with
     * @param iY
     *            y coord (top) to start with
     * @param iAlignX
     *            value in LEFT, CENTER, RIGHT
     */
    Location(double iX, double iY, int iAlignX) {
        // The y alignment defaults to TOP.
        this(iX, iY, iAlignX, TOP); // default to top
    }

    /**
     * Constructor: create a location from the x,y doubles locations specified,
     * and alignment values.
     * 
     * @param iX
     *            x coord (left) to start with
     * @param iY
     *            y coord (top) to start with
     * @param iAlignX
     *            value in LEFT, CENTER, RIGHT
     * @param iAlignY
     *            value in TOP, CENTER, BOTTOM
     */
    Location(double iX, double iY, int iAlignX, int iAlignY) {
        x = iX;
        y = iY;
        alignX = iAlignX;
        alignY = iAlignY;
    }

    /**
     * Constructor: create a location using another location as a model.
     * 
     * @param model
     *            the Location object to model after
     */
    Location(Location model) {
        // Copies all four fields; a null model throws NullPointerException.
        x = model.getX();
        y = model.getY();
        alignX = model.getAlignX();
        alignY = model.getAlignY();
    }

    /*
     * Accessor methods for x, y, and alignment values.
     */

    double getX() {
        return x;
    }

    double getY() {
        return y;
    }

    int getAlignX() {
        return alignX;
    }

    int getAlignY() {
        return alignY;
    }

} // end of Location
