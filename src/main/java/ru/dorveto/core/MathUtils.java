/*
 * Static number and string helpers used by the effect code: clamping, linear and ramped
 * interpolation, bilinear blending, random values, distance, string checks and array reshaping.
 * The interpolators build on each other: blend and curvedRamp both end in lerp, so they inherit
 * its clamping of t. One shared Random feeds every random helper. setApplicationSize is the only
 * method with side effects: it writes the base and screen sizes into GameConfig's static fields
 * and logs the call.
 */
package ru.dorveto.core;

import com.badlogic.gdx.HostGdx;

import java.util.Random;

import ru.dorveto.config.GameConfig;

public final class MathUtils 
{	
	/**
	 * Created without a seed and shared by randomBetween, gaussian and randomInt.
	 */
	private static Random random = new Random();
	private static String logTag = "Utils log";
	
	// Ограничить значение диапазоном 0..1
	public final static float clamp(float a) 
	{
		if(a > 1.0f)  a = 1.0f;
		if(a < 0.0f)  a = 0.0f;
		
		return a;
	}

	// функция рандомного числа в интервале a-b
	public final static float randomBetween(float a, float b) 
	{ 
		// nextFloat is in [0, 1), so the result lies in [a, b); for a=2, b=5 a draw of 0.5 gives
		// 3.5.
		return random.nextFloat() * (b - a) + a; 
	}
	
	// Линейная интерполяция a + (b-a)*t, t ограничено диапазоном 0..1
	public final static float lerp(float a, float b, float t)
	{
		// The early returns clamp t, so lerp(0, 10, 1.5) gives 10 and lerp(0, 10, -1) gives 0.
		if(t >= 1.0f)  return b; if(t <= 0.0f)  return a;
		
		return a + (b-a)*t;
	}
	
	// функция расстояния между двумя точками
	public final static float distance(float x1, float y1, float x2, float y2) 
	{
		float dx = x1 - x2, dy = y1 - y2;
		// Raising to the power 0.5 is a square root: for (0,0) and (3,4), 25^0.5 gives 5.
		return (float) Math.pow(dx*dx + dy*dy, 0.5f);
	}
	
	// рамп функция 
	public final static float ramp(float a, float b, float t, float zero, float one) 
	{
		// t is mapped linearly from [zero, one] onto [a, b] and clamped outside it. For a=0, b=10,
		// zero=2, one=6, t=3, t becomes 0.25 and the result is 2.5. When zero equals one the else
		// branch applies, and its two checks cover every t, so the division is never reached.
		if(one>zero) 
		{
			if(t<=zero) return a;
			if(t>=one) return b;
			t = (t-zero) / (one-zero);
		} 
		else 
		{
			if(t>=zero) return a;
			if(t<=one) return b;
			t = 1.0f - (t-one) / (zero-one);
		}
		return t * (b-a) + a;
	}
	
	// нелинейный рамп
	public final static float curvedRamp(float a, float b, float t, float zero, float one, float factor) 
	{
		if(one>zero) 
		{
			if(t<=zero) return a;
			if(t>=one) return b;
			t = (t-zero) / (one-zero);
		} 
		else 
		{
			if(t>=zero) return a;
			if(t<=one) return b;
			t = 1.0f - (t-one) / (zero-one);
		}
		// Same normalisation as ramp, then t is raised to factor before lerp; with factor 2, a
		// halfway t of 0.5 becomes 0.25.
		return MathUtils.lerp(a, b, (float)Math.pow(t, factor));
	}
	
	// Возвратить непустое значение
	public static String defaultIfEmpty(String source, String optional) 
	{
		// Only null and the empty string fall back; a string of spaces is returned as is.
		return (source == null || source.equals("")) ? optional : source;
	}
	
	// Установить размер приложения
	public static void setApplicationSize(int width, int height) 
	{
		GameConfig.baseWidth = width; GameConfig.baseHeight = height;
		
		// If the max area is at least as wide as the requested aspect ratio, height is pinned to
		// maxY and width scaled. With maxX 1920, maxY 1080 and 800x600, the result is 1440x1080.
		if(((float)GameConfig.maxX / GameConfig.maxY) >= (width/(float)height)) 
		{
			GameConfig.screenWidth = (int)((GameConfig.baseWidth * GameConfig.maxY)/(float)GameConfig.baseHeight);
			GameConfig.screenHeight = GameConfig.maxY;
		} 
		else 
		{
			GameConfig.screenWidth = GameConfig.maxX;
			GameConfig.screenHeight = (int)((GameConfig.baseHeight * GameConfig.maxX)/(float)GameConfig.baseWidth);
		}
		
		HostGdx.app.log(logTag, "setApplicationSize width = " + width+", height = " + height);
	}
	
	// Проверка на число
	public static boolean isNumeric(String str) 
	{  
		boolean result = true;
		
		try
		{ 
			// A null str throws NullPointerException, which this catch does not handle.
			Double.parseDouble(str); 			
		} 
		catch(NumberFormatException nfe) 
		  {  			
			result = false;  
		  }  
		
		return result;
	}

	// Добавить префикс перед каждым
	public static String[] prependToEach(String definitionStr, String[] items) 
	{
		for(int i = 0; i < items.length; i++) 
		{
			// Items are changed in place and the same array is returned. The comma is added only
			// when both parts are non-empty, so "a" with ["b", ""] gives ["a,b", "a"].
			items[i] = definitionStr + ((definitionStr.length() > 0 && items[i].length() > 0) ? "," : "") + items[i];
		}
		
		return items;
	}
	
	// Обрезать с
	public static String[] trimmedFrom(String[] data, int start) 
	{
		// Length comes from the three GameConfig counts, not from data; positions past the end of
		// data become "".
		String[] result = new String[GameConfig.levelCount*GameConfig.dayModeCount*GameConfig.sunPointCount];
		
		for(int i = 0; i < result.length; i++) 
		{
			result[i] = (i+start) < data.length ? data[i+start].trim() : "";
		}
		
		return result;
	}

	// Гауссиан
	public static float gaussian(float stdDeviation) 
	{
		return (float)random.nextGaussian()*stdDeviation;
	}
	
	// Билинейная интерполяция
	public static float blend(float a, float b, float c, float d, float q, float w) 
	{
		// w mixes a with b and c with d, then q mixes the two: for 0, 10, 20, 30 with q=w=0.5 this
		// gives 5 and 25, then 15.
		return lerp(
				lerp(a, b, w),
				lerp(c, d, w),
				q
		);
	}
	
	// Рандомное целое
	public static int randomInt(int min, int max) 
	{
		// Both ends are included; randomInt(1, 3) yields 1, 2 or 3. max must be at least min, or
		// nextInt throws IllegalArgumentException.
		return random.nextInt(max-min+1)+min; 
	}
	
	// Диапазон
	public static boolean inRange(float a, float b, float test) 
	{
		return test >= a && test <= b;
	}
}
