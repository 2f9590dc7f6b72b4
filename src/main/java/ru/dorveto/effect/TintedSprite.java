package ru.dorveto.effect;

import com.badlogic.gdx.graphics.g2d.ag;
import com.badlogic.gdx.graphics.g2d.ak;
import com.badlogic.gdx.graphics.g2d.ap;
import com.badlogic.gdx.graphics.r;

import ru.dorveto.config.GameConfig;
import ru.dorveto.core.DrawTarget;

//Класс спрайта с эффектом тинта
public final class TintedSprite extends ag 
{
	/**
	 * Built with the byte constructor, so it never follows the settings unless setColor replaces
	 * it.
	 */
	public  RgbaColor color = new RgbaColor((byte) 0);
	private float     opacity = 1.0f, originalWidth, originalHeight;
	
	//Конструктор 
	public TintedSprite(r region, String name, String tag) 
	{
		super(region);	
		originalWidth = region.b();
		originalHeight = region.d();
	}
	
	//Конструктор
	public TintedSprite(ak region, String name, String spriteSheet) 
	{
		a(region);	
		d(region.g / 2.0f, region.h / 2.0f);
		int sWidth = region.j(), sHeight = region.k();

		this.originalWidth = region.g;
		this.originalHeight = region.h;

		// When region.i is set, width and height are passed in swapped order.
		if(region.i) 
		{
			super.a(true);
			super.a(region.c, region.d, sHeight, sWidth);
		} else {
			super.a(region.c, region.d, sWidth, sHeight);
		}
		
		b(1f, 1f, 1f, 1f);
	}
	
	//Конструктор
	public TintedSprite(ap sheet, String name, String region) 
	{
		super(sheet);	
		originalWidth = sheet.j();
		originalHeight = sheet.k();
	}	
	
	//Установить прозрачность
	@Override
	public final void a(float alpha) 
	{
		// Keeps the colour's alpha equal to the base alpha, because setColor and getOpacity read
		// it back.
		this.color.setAlpha(alpha);
		super.a(alpha);
	}
	
	// Окрасить 
	public final void tintRgb(float r, float g, float b) 
	{
		if(color != null) 
		{
			color.setRgb(r, g, b);
			setColor(color);
		}
	}

	// Установить цвет
	public final void setColor(RgbaColor color) 
	{
		this.color = color;
		// RGB is multiplied by GameConfig.scale, but alpha is not.
		super.b(
				this.color.getRed() * GameConfig.scale, 
				this.color.getGreen() * GameConfig.scale, 
				this.color.getBlue() * GameConfig.scale, 
				this.color.getAlpha()
		);
	}

	// Отрисовка
	public final void draw(DrawTarget renderer) 
	{
		// Hue and saturation go to the renderer before the base draw.
		renderer.setHueSaturation(color.getHue(), color.getSaturation());
		super.a(renderer);
	}
	
	// Установить непрозрачность 
	public final void setOpacity(float a) 
	{
		opacity = a;
		// Opacity multiplies the colour alpha: 0.8 times 0.5 gives 0.4 on the base. The colour
		// keeps 0.8 because super.a skips the override.
		super.a(color.getAlpha() * opacity);
	}
	
	// Получить оригинальную ширину
	public final float getOriginalWidth() 
	{
		return originalWidth;
	}
	
	// Получить оригинальную высоту
	public final float getOriginalHeight() 
	{
		return originalHeight;
	}
	
	// Получить непрозрачность
	public final float getOpacity() 
	{
		return this.color.getAlpha() * opacity;
	}
}
