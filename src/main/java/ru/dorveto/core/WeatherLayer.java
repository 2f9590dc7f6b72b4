/*
 * Converts between scene and screen coordinates for one layer, using GameConfig sizes with the
 * offset, parallax and scale set by configure, and keeps the other configured settings for its
 * getters. It also counts active touch pointers and records whether exactly three are down.
 */
package ru.dorveto.core;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.HostGdx;

import ru.dorveto.config.GameConfig;

public final class WeatherLayer
{
  private SceneLoader loader;
  private boolean complete;
  private float offset;
  private float parallax;
  private float scale;
  private boolean visible;
  private boolean reversed;
  private Vector3 region;
  private boolean dynamic;
  private float frameMillis;
  private float opacity;

  public WeatherLayer(SceneLoader loader)
  {
    super();
    this.loader = loader;
  }

  public final float getX(float x, float depth)
  {
    // The parallax term applies only when depth is below nearDepthLimit. For example, with nearParallaxShift 10,
    // nearDepthLimit 1 and depth 0.5 the term is -5, so 5 * parallax is added.
    return (GameConfig.screenWidth / 2 + x - GameConfig.maxX / 2 + offset * (depth - MathUtils.lerp(GameConfig.jitterAmount, 0.0F, depth))) - parallax * (depth < GameConfig.nearDepthLimit ? 
        -GameConfig.nearParallaxShift * (GameConfig.nearDepthLimit - depth) / GameConfig.nearDepthLimit : 0.0F);
  }

  public final float getY(float y, float depth, float height)
  {
    // Both branches of the depth term multiply by zero, so for finite inputs the result is maxY -
    // height - y, with y counted down from maxY.
    return GameConfig.maxY - height - y - (depth < 0.0F ? (0.0F - depth) * 0.0F : 0.0F * depth) * scale;
  }

  public final void configure(float offset, float parallax, float scale, boolean visible, boolean reversed, Vector3 region, boolean dynamic, float frameMillis, float opacity)
  {
    this.offset = offset;
    this.parallax = parallax;
    this.scale = scale;
    this.visible = visible;
    this.reversed = reversed;
    // region is kept as the given object, not a copy.
    this.region = region;
    this.dynamic = dynamic;
    this.frameMillis = frameMillis;
    this.opacity = opacity;
  }

  public final boolean isVisible()
  {
    return visible;
  }

  public final float toSceneX(float x, float depth)
  {
    // Uses the same shift as getX, so toSceneX(getX(x, d), d) returns x.
    return x - (GameConfig.screenWidth / 2 - GameConfig.maxX / 2 + offset * (depth - MathUtils.lerp(GameConfig.jitterAmount, 0.0F, depth)) - parallax * (depth < GameConfig.nearDepthLimit ? 
        -GameConfig.nearParallaxShift * (GameConfig.nearDepthLimit - depth) / GameConfig.nearDepthLimit : 0.0F));
  }

  public final boolean isReversed()
  {
    return reversed;
  }

  public final float toSceneY(float y, float depth)
  {
    // As in getY the depth term is zero, giving maxY - y, so toSceneY(getY(y, d, 0), d) returns y.
    return GameConfig.maxY - y - (depth < 0.0F ? (0.0F - depth) * 0.0f : 0.0f * depth) * scale;
  }

  public final boolean isDynamic()
  {
    return dynamic;
  }

  public final Vector3 getRegion()
  {
    // Returns null while the layer is not visible.
    return visible ? region : null;
  }

  public final float getFrameMillis()
  {
    return frameMillis;
  }

  public final float getOpacity()
  {
    return opacity;
  }

  public final int countSetFlags()
  {
    int cnt = 0;
    // Counts the pointer indices 0 to 19 that report a touch. complete is true only when exactly
    // three do, and isComplete returns the last result, false before any call.
    for (int t = 0; t < 20; t++)
      cnt += (HostGdx.input.isTouched(t) ? 1 : 0);
    complete = (cnt == 3);
    return cnt;
  }

  public final SceneLoader getLoader()
  {
    return loader;
  }

  public final boolean isComplete()
  {
    return complete;
  }
}
