package ru.dorveto.effect;

// Данные ключевого кадра
public final class ColorKeyframe 
{
	private String 			name, tag;
	private RgbaColor 		color;
	private int 			hash;
		
	// Конструктор
	public ColorKeyframe(String name, String tag, RgbaColor color) 
	{
		this.name = name.trim();
		this.tag = tag.trim();
		this.color = color;
		// The hash uses the trimmed names, as copy() does, so " ab" and "ab" hash alike.
		this.hash = (this.name+this.tag).hashCode();
	}
		
	// Получить имя
	public final String getName() 
	{
		return this.name;
	}
	
	// Скопировать значения
	public final void copyFrom(ColorKeyframe other) 
	{
		// Exceptions are printed and swallowed. If other.color is null, hash, name and tag have
		// already been copied.
		try 
		{
			this.hash = other.hash;
			this.name = other.name;
			this.tag = other.tag;
			this.color.set(other.color);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	// Получить таг
	public final String getTag() 
	{
		return this.tag;
	}
		
	// Получить состояние
	public final RgbaColor getColor() 
	{
		if(this.color.useDefaults) color.resolveDefaults();
		return this.color;
	}
		
	// Клонировать
	@Override
	public final Object clone() 
	{
		return this.copy();
	}
			
	// Получить прозрачность
	public final float getAlpha() 
	{
		return this.color.getAlpha();
	}
		
	// Получить хэш
	public final int getHash() 
	{
		return this.hash;
	}

	// Получить копию
	public final ColorKeyframe copy() 
	{
		// The copy owns a separate colour that does not follow settings. Its hash is recomputed
		// from the trimmed name and tag.
		return new ColorKeyframe(this.name, this.tag, (new RgbaColor((byte) 0)).set(this.color));
	}
}
