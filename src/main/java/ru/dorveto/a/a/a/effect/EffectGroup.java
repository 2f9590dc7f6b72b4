package ru.dorveto.a.a.a.effect;

import com.badlogic.gdx.assets.HostAssetManager;
import com.badlogic.gdx.graphics.g2d.HostTextureAtlas;
import com.badlogic.gdx.graphics.HostTexture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.Iterator;

import ru.dorveto.core.DrawTarget;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.Modifier;
import ru.dorveto.a.a.a.animation.SpriteAnimation;

/**
 * Группа однотипных эффектов: хранит активные эффекты и пул, из которого берутся новые.
 */
public abstract class EffectGroup implements Modifier
{
	protected SpriteAnimation source;
	protected Array<Effect> effects;
	protected Pool<Effect> pool;
	public float depth;
	public String[][] dataPaths;

	private boolean enabled = true;

	public EffectGroup(String[] effectGroupData, SpriteAnimation source)
	{
		this.source = source;
		// effectGroupData needs at least eight entries: [6] is parsed as the depth, [7] as the
		// number of resource paths.
		depth = Float.parseFloat(effectGroupData[6]);
		dataPaths = new String[Integer.parseInt(effectGroupData[7])][2];
		
		String atlasName = source.getAtlasName();
		String spriteName = source.getSpriteName();
		
		// к имени каждого ресурса дописывается его номер, начиная с 1
		for(int i = 0; i < dataPaths.length; ++i)
		{
			dataPaths[i][0] = atlasName;
			dataPaths[i][1] = spriteName; 
			// With an atlas name, the last character of the sprite name becomes i+1, so "fog0"
			// gives "fog1", "fog2". Otherwise the character before the last "." is replaced, so
			// "rain0.png" gives "rain1.png". Only one character is replaced, so from i+1 = 10 the
			// name gains a digit.
			if(!atlasName.equals("")) dataPaths[i][1] = dataPaths[i][1].substring(0, dataPaths[i][1].length()-1) + (i+1);
			else dataPaths[i][1] = dataPaths[i][1].substring(0, dataPaths[i][1].lastIndexOf(".")-1) + (i+1) + dataPaths[i][1].substring(dataPaths[i][1].lastIndexOf("."));
		}
	}

	@Override
	public final float getDepth()
	{
		return depth;
	}

	@Override
	public final void loadAssets(HostAssetManager assetManager)
	{
		// The group's own sprite, which begin creates, is queued as well as the numbered ones.
		source.loadAssets(assetManager);
		for (int i = 0; i < dataPaths.length; ++i)
		{
			// The atlas name wins over the sprite name. An entry with both names empty loads
			// nothing. Paths are resolved under "data/".
			if (!dataPaths[i][0].equals(""))
				assetManager.load("data/" + dataPaths[i][0], HostTextureAtlas.class);
			else if (!dataPaths[i][1].equals(""))
				assetManager.load("data/" + dataPaths[i][1], HostTexture.class);
		}
	}

	@Override
	public final void draw(DrawTarget target)
	{
		if (enabled)
		{
			for (Effect effect : effects)
			{
				effect.draw(target);
			}
		}
	}

	@Override
	public void begin(WeatherLayer layer, SunState sunState)
	{
		// This is recomputed on every begin. While it is false, draw and update do
		// nothing, and the effects are kept as they are.
		enabled = source.update(sunState, layer);
		if (enabled)
		{
			for (Effect effect : effects)
			{
				effect.applyTo(layer, sunState, source);
			}
		}
	}

	/**
	 * Берёт из пула заданное число эффектов и запускает их в точке (x, y).
	 */
	public final void emitAt(WeatherLayer layer, SunState sunState, float x, float y, int count)
	{
		// This takes the same lock as update, so effects are never added while update walks and
		// removes them.
		synchronized (effects)
		{
			for (int i = 0; i < count; ++i)
			{
				Effect effect = pool.obtain();
				effect.begin(layer, sunState);
				effect.spawnAt(layer, sunState, x, y);
				effects.add(effect);
			}
		}
	}

	public final void emit(WeatherLayer layer, SunState sunState, int count)
	{
		synchronized (effects)
		{
			for (int i = 0; i < count; ++i)
			{
				Effect effect = pool.obtain();
				effect.begin(layer, sunState);
				effect.spawn(layer, sunState);
				effects.add(effect);
			}
		}
	}

	@Override
	public final void update(WeatherLayer layer, SunState sunState)
	{
		if (enabled)
		{
			// The group's own step always runs before its effects are updated.
			step(layer, sunState);
			synchronized (effects)
			{
				// Inactive effects are passed to pool.free and then dropped through the iterator,
				// which is the only way to remove them during this loop.
				Iterator<Effect> effectIter = effects.iterator();
				while (effectIter.hasNext())
				{
					Effect effect = effectIter.next();
					effect.update(layer, sunState);
					if (!effect.isActive())
					{
						pool.free(effect);
						effectIter.remove();
					}
				}
			}
		}
	}

	/**
	 * Обновляет группу эффектов перед обновлением самих эффектов.
	 */
	public abstract void step(WeatherLayer layer, SunState sunState);
}
