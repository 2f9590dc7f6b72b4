package ru.dorveto.effect;

import com.badlogic.gdx.graphics.g2d.HostSprite;
import com.badlogic.gdx.graphics.g2d.HostAtlasRegion;
import com.badlogic.gdx.graphics.g2d.HostTextureRegion;
import com.badlogic.gdx.graphics.HostTexture;

import ru.dorveto.config.GameConfig;
import ru.dorveto.core.DrawTarget;

//Класс спрайта с эффектом тинта
public final class TintedSprite extends HostSprite 
{
	/**
	 * Built with the byte constructor, so it never follows the settings unless setColor replaces
	 * it.
	 */
	public  RgbaColor color = new RgbaColor((byte) 0);
	private float     opacity = 1.0f, originalWidth, originalHeight;
	
	//Конструктор 
	public TintedSprite(HostTexture texture, String atlas, String name) 
	{
		super(texture);	
		originalWidth = texture.getWidth();
		originalHeight = texture.getHeight();
	}
	
	//Конструктор
	public TintedSprite(HostAtlasRegion region, String atlas, String name) 
	{
		setRegion(region);	
		setOrigin(region.originalWidth / 2.0f, region.originalHeight / 2.0f);
		int sWidth = region.getRegionWidth(), sHeight = region.getRegionHeight();

		this.originalWidth = region.originalWidth;
		this.originalHeight = region.originalHeight;

		// When region.rotate is set, width and height are passed in swapped order.
		if(region.rotate) 
		{
			super.rotate90(true);
			super.setBounds(region.offsetX, region.offsetY, sHeight, sWidth);
		} else {
			super.setBounds(region.offsetX, region.offsetY, sWidth, sHeight);
		}
		
		setColor(1f, 1f, 1f, 1f);
	}
	
	//Конструктор
	public TintedSprite(HostTextureRegion region, String atlas, String name) 
	{
		super(region);	
		originalWidth = region.getRegionWidth();
		originalHeight = region.getRegionHeight();
	}	
	
	//Установить прозрачность
	@Override
	public final void setAlpha(float alpha) 
	{
		// Keeps the colour's alpha equal to the base alpha, because setColor and getOpacity read
		// it back.
		this.color.setAlpha(alpha);
		super.setAlpha(alpha);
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
		// RGB is multiplied by GameConfig.tintBrightness, but alpha is not.
		super.setColor(
				this.color.getRed() * GameConfig.tintBrightness, 
				this.color.getGreen() * GameConfig.tintBrightness, 
				this.color.getBlue() * GameConfig.tintBrightness, 
				this.color.getAlpha()
		);
	}

	// Отрисовка
	public final void draw(DrawTarget renderer) 
	{
		// Hue and saturation go to the renderer before the base draw.
		renderer.setHueSaturation(color.getHue(), color.getSaturation());
		super.draw(renderer);
	}
	
	// Установить непрозрачность 
	public final void setOpacity(float a) 
	{
		opacity = a;
		// Opacity multiplies the colour alpha: 0.8 times 0.5 gives 0.4 on the base. The colour
		// keeps 0.8 because super.setAlpha skips the override.
		super.setAlpha(color.getAlpha() * opacity);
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
