/*
 * Holds the immutable fill settings of a shape: fill type, animated color and opacity, and enabled
 * and hidden flags. createCall turns them into drawable content by handing FillContent the
 * callbacks, the drawing layer and this object.
 */
package evdarix.milibrisreader;

import android.graphics.Path;

/** Fill settings of a shape. */
public final class ShapeFill implements CallFactory {
  public final String name;
  public final boolean fillEnabled;
  public final Path.FillType fillType;
  public final AnimatedProperty color;
  public final AnimatedProperty opacity;
  public final boolean hidden;

  public ShapeFill(
          String name,
          boolean fillEnabled,
          Path.FillType fillType,
          AnimatedProperty color,
          AnimatedProperty opacity,
          boolean hidden) {
    this.name = name;
    this.fillEnabled = fillEnabled;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
    this.hidden = hidden;
  }

  @Override
  public DrawContent createCall(Callbacks callbacks, DrawingLayer context) {
    return new FillContent(callbacks, context, this);
  }

  @Override
  public String toString() {
    // The text carries only fillEnabled; the color label is left empty.
    return StringHelper.appendWithChar(new StringBuilder("ShapeFill{color=, fillEnabled="), fillEnabled, '}');
  }
}
