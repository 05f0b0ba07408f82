package fr.fentefen.lefigarov3.data.model;

/**
 * Point of an image, as fractions of its width and height (0 to 1), that cropping keeps in view.
 */
public class FocusPoint {

    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
