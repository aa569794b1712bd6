package net.valvinex.support.ui;

/**
 * How the splash screens draw one kind of text: a colour resource, a dimension resource for the
 * size, and whether the text takes the app's font (ObSplashActivity hands it to applyFont).
 * A zero resource id leaves that part to the next config in line.
 */
public class TextConfig {

    int color;
    int size;
    boolean font;

    public void setColor(int color) {
        this.color = color;
    }

    public void setSize(int dimen) {
        this.size = dimen;
    }

    public void setFont(boolean font) {
        this.font = font;
    }
}
