package ru.dorveto.a.a.a.effect;

import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.SimpleModifier;
import ru.dorveto.a.a.a.animation.BaseAnimation;
import ru.dorveto.a.a.a.animation.SpriteAnimation;
import ru.dorveto.a.a.a.animation.StaticAnimation;

public abstract class Effect extends SimpleModifier
{
	// sprite and animation are both the StaticAnimation handed to SimpleModifier.
	protected BaseAnimation sprite, animation;
	protected float x, y, screenX, screenY, posX, posY, parallax, size, depth;

	public Effect(String[] effectData, int sceneX, int sceneY, float depth)
	{
		// effectData needs at least two entries, since [0] and [1] build the StaticAnimation.
		// depth is passed for both of the last two super arguments.
		super(new StaticAnimation(effectData[0], effectData[1]), sceneX, sceneY, depth, depth);
		sprite = animation = target;
		this.depth = depth;
	}

	@Override
	public void update(final WeatherLayer layer, final SunState sunState)
	{
		screenX = layer.getX(x, depth);
		screenY = layer.getY(y, depth, sprite.getHeight());
		sprite.setPosition(screenX, screenY);
	}

	public abstract void applyTo(final WeatherLayer layer, final SunState sunState, final SpriteAnimation source);

	public abstract void spawnAt(final WeatherLayer layer, final SunState sunState, float x, float y);

	public abstract void spawn(final WeatherLayer layer, final SunState sunState);

	public abstract boolean isActive();
}
