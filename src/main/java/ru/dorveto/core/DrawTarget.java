package ru.dorveto.core;

import com.badlogic.gdx.graphics.g2d.HostBatch;

/**
 * The scene's sprite batch. Draws use the hue and saturation last set.
 */
public final class DrawTarget extends HostBatch
{
  public DrawTarget(int size)
  {
    super(size);
  }

  /**
   * What was drawn with the previous pair is flushed before the pair changes.
   */
  public final void setHueSaturation(float hue, float saturation)
  {
    if (hue != this.hue || saturation != this.saturation)
    {
      flush();
      this.hue = hue;
      this.saturation = saturation;
    }
  }
}
