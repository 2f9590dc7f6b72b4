/*
 * Holds a colour as red, green, blue, alpha, hue and saturation floats, all blended with MathUtils
 * interpolation. When useDefaults is set, resolveDefaults reloads every channel from GameConfig.
 * Every getter, set and blend calls it first, so such a colour always reads as the current
 * configured defaults. Values written directly through setAlpha, scaleAlpha or setRgb are
 * therefore replaced on the next read of a useDefaults instance.
 */
package ru.dorveto.effect;

import ru.dorveto.config.GameConfig;
import ru.dorveto.core.MathUtils;

public final class RgbaColor 
{
	/**
	 * Set true only by the no-argument constructor, and nothing here clears it.
	 */
	public boolean useDefaults;
	private float hue, saturation, red, green, blue, alpha;
	
	// Конструктор (применяет значения по умолчанию)
	public RgbaColor() 
	{
		useDefaults = false;
		hue = 0.0f;
		saturation = 1.0f;
		red = 1.0f;
		green = 1.0f;
		blue = 1.0f;
		alpha = 1.0f;
		// The flag is raised last, so the values assigned above are replaced by GameConfig values
		// on the first read.
		useDefaults = true;
	}
	
	// Конструктор (без значений по умолчанию из настроек)
	public RgbaColor(byte marker) 
	{
		// Same starting values as the no-argument constructor, but useDefaults stays false, so
		// these values persist.
		this.useDefaults = false;
		this.hue = 0.0f;
		this.saturation = 1.0f;
		this.red = 1.0f;
		this.green = 1.0f;
		this.blue = 1.0f;
		this.alpha = 1.0f;
	}
	
	// Конструктор
	public RgbaColor(float a) 
	{
		this.useDefaults = false;
		this.hue = 0.0f;
		this.saturation = 1.0f;
		this.red = 1.0f;
		this.green = 1.0f;
		this.blue = 1.0f;
		// Starts fully transparent; every other starting value matches the byte constructor.
		this.alpha = 0.0f;
	}	
	
	// Конструктор
	public RgbaColor(float red, float green, float blue, float alpha, float hue, float saturation) 
	{
		this.useDefaults = false;
		this.hue = hue;
		this.saturation = saturation;
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha ;
	}
	
	// Смешать четыре цвета
	public final RgbaColor blendFour(float t1, float t2, RgbaColor a, RgbaColor b, RgbaColor c, RgbaColor d) 
	{
		// Inputs are resolved first because their fields are read directly below, bypassing the
		// getters.
		a.resolveDefaults();
		b.resolveDefaults();
		c.resolveDefaults();
		d.resolveDefaults();		
		// t2 mixes a with b and c with d, and t1 mixes those two results.
		alpha = MathUtils.blend(a.alpha, b.alpha, c.alpha, d.alpha, t1, t2);
		
		// When the blended alpha is 0, the colour channels keep their previous values and only
		// alpha changes.
		if(alpha != 0.0f) 
		{
			hue = MathUtils.blend(a.hue, b.hue, c.hue, d.hue, t1, t2);
			saturation = MathUtils.blend(a.saturation, b.saturation, c.saturation, d.saturation, t1, t2);
			red = MathUtils.blend(a.red, b.red, c.red, d.red, t1, t2);
			green = MathUtils.blend(a.green, b.green, c.green, d.green, t1, t2);
			blue = MathUtils.blend(a.blue, b.blue, c.blue, d.blue, t1, t2);
			alpha = MathUtils.blend(a.alpha, b.alpha, c.alpha, d.alpha, t1, t2);
		}
		
		return this;
	}

	// Смешать два цвета
	public final RgbaColor blend(float t, RgbaColor a, RgbaColor b) 
	{
		a.resolveDefaults();
		b.resolveDefaults();
		// lerp clamps t, so blending alpha 0 with alpha 1 at t=0.25 gives 0.25 and at t=2 gives 1.
		alpha = MathUtils.lerp(a.alpha, b.alpha, t);
		
		if(alpha != 0.0f) 
		{
			hue = MathUtils.lerp(a.hue, b.hue, t);
			saturation = MathUtils.lerp(a.saturation, b.saturation, t);
			red = MathUtils.lerp(a.red, b.red, t);
			green = MathUtils.lerp(a.green, b.green, t);
			blue = MathUtils.lerp(a.blue, b.blue, t);
		}
		return this;
	}

	// Установить цвет
	public final RgbaColor set(RgbaColor other) 
	{
		// Only other is resolved; returning this allows chaining such as new RgbaColor((byte)
		// 0).set(src).
		other.resolveDefaults();
		
		hue = other.hue;
		saturation = other.saturation;
		red = other.red;
		green = other.green;
		blue = other.blue;
		alpha = other.alpha;		
		
		return this;
	}
		
	// Подставить значения по умолчанию из настроек
	public final void resolveDefaults() 
	{
		if(useDefaults) 
		{
			// Hue is reset to 0 rather than taken from GameConfig.
			hue = 0.0f;
			saturation = GameConfig.defaultSaturation;
			red = GameConfig.defaultRed;
			green = GameConfig.defaultGreen;
			blue = GameConfig.defaultBlue;
			alpha = GameConfig.defaultAlpha;
		}
	}
	
	// Получить оттенок
	public final float getHue() 
	{
		resolveDefaults();
		return hue;
	}
	
	// Получить синий
	public final float getBlue() 
	{
		resolveDefaults();
		return blue;
	}
	
	// Получить зеленый
	public final float getGreen() 
	{
		resolveDefaults();
		return green;
	}
	
	// Получить красный
	public final float getRed() 
	{
		resolveDefaults();
		return red;
	}
	
	// Получить прозрачность 
	public final float getAlpha() 
	{
		resolveDefaults();
		return alpha;
	}
	
	// Получить насыщенность
	public final float getSaturation() 
	{
		resolveDefaults();
		return saturation;
	}
	
	// Установить прозрачность
	public final void setAlpha(float alpha)
	{
		// Writes the field directly without resolving defaults.
		this.alpha = alpha;
	}	
	
	// Масштабировать прозрачность
	public final void scaleAlpha(float scale) 
	{
		this.alpha *= scale;
	}
	
	// Установить RGB
	public final void setRgb(float red, float green, float blue) 
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
	
	// Получить строку
	@Override
	public final String toString()
	{
		// Channels are read directly and truncated to 0..255, so 0.5 prints as 127; hue and
		// saturation are not shown.
		return 	"r = " + (int) (red*255f) +
				" g = " + (int) (green*255f) +
				" b = " + (int) (blue*255f) +
				" a = " + (int) (alpha*255f);
	}
}
