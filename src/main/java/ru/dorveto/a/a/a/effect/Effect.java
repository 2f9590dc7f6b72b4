package ru.dorveto.a.a.a.effect;

import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.SimpleModifier;
import ru.dorveto.a.a.a.animation.BaseAnimation;
import ru.dorveto.a.a.a.animation.SpriteAnimation;
import ru.dorveto.a.a.a.animation.StaticAnimation;

public abstract class Effect extends SimpleModifier
{
	// sprite and animation are both the StaticAnimation handed to SimpleModifier; duration is the depth.
	protected BaseAnimation sprite, animation;
	protected float x, y, screenX, screenY, posX, posY, parallax, size, duration;

	public Effect(String[] effectData, int startIndex, int endIndex, float sunDir)
	{
		// effectData needs at least two entries, since [0] and [1] build the StaticAnimation.
		// sunDir is passed for both of the last two super arguments.
		super(new StaticAnimation(effectData[0], effectData[1]), startIndex, endIndex, sunDir, sunDir);
		sprite = animation = target;
		duration = sunDir;
	}

	@Override
	public void update(final WeatherLayer layer, final SunState sunState)
	{
		screenX = layer.getX(x, duration);
		screenY = layer.getY(y, duration, sprite.getHeight());
		sprite.resizeSprites(screenX, screenY);
	}

	public abstract void applyTo(final WeatherLayer layer, final SunState sunState, final SpriteAnimation source);

	public abstract void applyAt(final WeatherLayer layer, final SunState sunState, float x, float y);

	public abstract void tick(final WeatherLayer layer, final SunState sunState);

	public abstract boolean isActive();
}
