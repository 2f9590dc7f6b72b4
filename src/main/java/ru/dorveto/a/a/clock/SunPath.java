/*
 * Turns a clock time into the sun's horizontal position sunX and chooses which configured path
 * point, or which pair of points to blend, applies. compute maps the time onto an azimuth covering
 * day and night, then derives sunX and its bounds from it. Next it looks for the first point whose
 * range holds sunX. If none does, it finds the nearest points behind and ahead of the sun around
 * the cycle. A pinned GameConfig.timeOfDay skips all of this through applyPoint.
 */
package ru.dorveto.a.a.clock;

import static ru.dorveto.core.MathUtils.inRange;
import static ru.dorveto.core.MathUtils.lerp;
import static ru.dorveto.core.MathUtils.ramp;

import ru.dorveto.config.GameConfig;

/**
 * Точки, которые составляют путь, пройденный солнцем, от восхода солнца до заката.
 */
public final class SunPath
{
	/**
	 * Scratch values shared by every call to compute; each call overwrites them before reading
	 * them.
	 */
	private static long nowMillis;
	private static long dayStart;
	private static long dayEnd;
	/**
	 * TimeOfDay.distanceTo also uses this to wrap across midnight.
	 */
	public static long DAY_MILLIS = 86400000l;
	private static float sunAzimuth;
	static
	{
		sunAzimuth = 0.0f;
	}

	private float max;
	private float min;
	/**
	 * Point kind as compute reads it: 1 matches only while rising, 2 only while setting, 3 above
	 * its bound toward +90, 4 below its bound toward -90.
	 */
	private int type;

	public SunPath(float min, float max, int type)
	{
		this.min = min;
		this.max = max;
		this.type = type;
	}

	/**
	 * Выставляет в {@link SunState state} положение солнца посередине точки с номером index.
	 */
	private static void applyPoint(SunState sunState, SunPath[] points, int index)
	{
		// For types 3 and 4, only min matters, because sunX is the midpoint between min and ±90.
		// For example, type 3 with min 20 gives sunX 55. Any other type sets only the indexes,
		// blending and the ±40 bounds.
		sunState.startIndex = index;
		sunState.endIndex = index;
		sunState.blending = false;
		sunState.maxX = 40.0f;
		sunState.minX = -40.0f;
		if (points[index].type == 1)
		{
			sunState.sunX = lerp(points[index].min, points[index].max, 0.5f);
			sunState.risingFlag = true;
			if (sunState.sunX >= 0.0f)
			{
				sunState.progress = ramp(0.0f, 0.5f, sunState.sunX, 0.0f, sunState.maxX);
			}
			else
			{
				sunState.progress = ramp(-0.5f, -1.0f, sunState.sunX, sunState.minX, 0.0f);
			}
		}
		else if (points[index].type == 2)
		{
			sunState.sunX = lerp(points[index].min, points[index].max, 0.5f);
			sunState.risingFlag = false;
			if (sunState.sunX >= 0.0f)
			{
				sunState.progress = ramp(0.5f, 1.0f, sunState.sunX, sunState.maxX, 0.0f);
			}
			else
			{
				sunState.progress = ramp(0.0f, -0.5f, sunState.sunX, 0.0f, sunState.minX);
			}
		}
		else if (points[index].type == 3)
		{
			sunState.sunX = lerp(points[index].min, 90.0f, 0.5f);
			sunState.risingFlag = true;
			sunState.progress = 0.5f;
		}
		else if (points[index].type == 4)
		{
			sunState.sunX = lerp(points[index].min, -90.0f, 0.5f);
			sunState.risingFlag = true;
			sunState.progress = -0.5f;
		}
	}

	/**
	 * points must be non-empty, because index 0 is applied before any time math, and a pinned
	 * timeOfDay must be a valid index into it.
	 */
	public static void compute(TimeOfDay currentTime, TimeOfDay sunrise, TimeOfDay sunset, float horizon, float orientSpeed,
			SunPath[] points, SunState sunState, boolean allowPinnedPoint)
	{
		// A valid timeOfDay pins the sun to that point and skips the clock entirely.
		if (GameConfig.timeOfDay != -1 && allowPinnedPoint)
		{
			applyPoint(sunState, points, GameConfig.timeOfDay);
			return;
		}

		// положение по умолчанию, если время восхода или заката не задано
		applyPoint(sunState, points, 0);

		if (sunrise == null || sunset == null)
		{
			return;
		}

		// sunrise.distanceTo(sunset) is the night length. For sunrise 06:00 and sunset 20:00 the
		// night is 10 h, so (10 h - 12 h) * 360 / 2 / 24 h = -15 degrees; equal 12 h day and night
		// give 0.
		float shortestSpan = 360.0f * (sunrise.distanceTo(sunset, true) - 12 * 60 * 60 * 1000.0f) / 2.0f / DAY_MILLIS;
		nowMillis = currentTime.getMillis();
		dayStart = sunrise.getMillis();
		dayEnd = sunset.getMillis();
		// A sunset that is earlier on the clock than sunrise is moved into the next day, and so is
		// a time before sunrise, so that a time after midnight and before that sunset is day.
		if (dayEnd < dayStart)
		{
			dayEnd += DAY_MILLIS;
			if (nowMillis < dayStart)
				nowMillis += DAY_MILLIS;
		}
		float dayProgress;

		// Day: ramp over dayStart..dayEnd gives dayProgress from 0 at sunrise to 1 at sunset.
		if (nowMillis >= dayStart && nowMillis <= dayEnd)
		{
			dayProgress = ramp(0.0f, 1.0f, nowMillis, dayStart, dayEnd);
		}
		else
		{
			// Night: the next sunrise is a day later, and a time after midnight is moved forward
			// too, so dayProgress runs from 0 at sunset to -1 at the next sunrise.
			dayStart += DAY_MILLIS;
			if (nowMillis <= dayEnd)
				nowMillis += DAY_MILLIS;
			dayProgress = ramp(0.0f, -1.0f, nowMillis, dayEnd, dayStart);
		}
		// With span -15 the day covers azimuth -15..195 and the night 195..345, so the day arc is
		// wider than 180 degrees.
		if (dayProgress >= 0.0f)
			sunAzimuth = lerp(shortestSpan, 180.0f - shortestSpan, dayProgress);
		else
			sunAzimuth = lerp(180.0f - shortestSpan, 360.0f + shortestSpan, -dayProgress);
		boolean rising = true;

		// Java % keeps the sign, so -15 becomes 345 only after adding 360.
		float edge = sunAzimuth % 360;
		if (edge < 0)
			edge += 360;
		if (edge > 90 && edge <= 270)
			rising = false;
		// Subtracting horizon * sin(span) puts sunX at 0 at sunrise and sunset: with horizon 40
		// and span -15, 40 * sin(345°) = -10.35 and the shift adds 10.35. The bounds then become
		// 50.35 and -29.65.
		sunState.sunX = (float) ((horizon - orientSpeed) * Math.sin(Math.toRadians(edge))
				- horizon * Math.sin(Math.toRadians(shortestSpan)));
		sunState.maxX = (float) ((horizon - orientSpeed) * +1 - horizon * Math.sin(Math.toRadians(shortestSpan)));
		sunState.minX = (float) ((horizon - orientSpeed) * -1 - horizon * Math.sin(Math.toRadians(shortestSpan)));
		sunState.progress = dayProgress;
		sunState.risingFlag = rising;
		// The first point whose range holds sunX for the current direction wins; only startIndex
		// is set, and endIndex keeps 0 from applyPoint.
		float pointProgress = -1.0f;
		for (int i = 0; i < points.length; ++i)
		{
			SunPath point = points[i];
			float x = sunState.sunX;

			if (point.type == 1 && rising)
			{
				if (inRange(point.min, point.max, x))
				{
					pointProgress = ramp(0.0f, 1.0f, x, point.min, point.max);
				}
				else
				{
					pointProgress = -1.0f;
				}
			}
			else if (point.type == 2 && !rising)
			{
				// Here inRange gets the bounds as max, min, the reverse of type 1.
				if (inRange(point.max, point.min, x))
				{
					pointProgress = ramp(0.0f, 1.0f, x, point.min, point.max);
				}
				else
				{
					pointProgress = -1.0f;
				}
			}
			else if (point.type == 3)
			{
				if (rising && x >= point.min)
				{
					pointProgress = ramp(0.0f, 1.0f, x, point.min, 90.0f);
				}
				else if (!rising && x >= point.max)
				{
					pointProgress = ramp(0.0f, 1.0f, x, point.max, 90.0f);
				}
				else
				{
					pointProgress = -1.0f;
				}
			}
			else if (point.type == 4)
			{
				if (!rising && x <= point.min)
				{
					pointProgress = ramp(0.0f, 1.0f, x, point.min, -90.0f);
				}
				else if (rising && x <= point.max)
				{
					pointProgress = ramp(0.0f, 1.0f, x, point.max, -90.0f);
				}
				else
				{
					pointProgress = -1.0f;
				}
			}
			else
			{
				pointProgress = -1.0f;
			}
			if (pointProgress >= 0.0f)
			{
				sunState.startIndex = i;
				sunState.blending = false;
				sunState.fade = 0.0f;
				break;
			}
		}
		// солнце не попало ни в одну точку: ищутся ближайшие точки до и после него
		if (pointProgress < 0.0f)
		{
			// edge is reused as the width maxX - minX. sunPos unrolls one cycle onto 0..2*width:
			// the rising half covers 0..width, the setting half width..2*width.
			edge = sunState.maxX - sunState.minX;
			float sunPos;
			if (sunState.risingFlag)
			{
				sunPos = ramp(0.0f, edge, sunState.sunX, sunState.minX, sunState.maxX);
			}
			else
			{
				sunPos = ramp(edge, 2.0f * edge, sunState.sunX, sunState.maxX, sunState.minX);
			}
			float startDistance = -1.0f;
			for (int i = 0; i < points.length; ++i)
			{
				// Only points whose max lies within the bounds count. Types 1 and 4 put their max
				// on the rising half, the rest on the setting half. wrap adds a full cycle when
				// the point lies ahead, so distance is how far back the point is.
				if (points[i].max > sunState.maxX || points[i].max < sunState.minX)
					continue;
				float pointPos;
				if (points[i].type == 1 || points[i].type == 4)
				{
					pointPos = ramp(0.0f, edge, points[i].max, sunState.minX, sunState.maxX);
				}
				else
				{
					pointPos = ramp(edge, 2.0f * edge, points[i].max, sunState.maxX, sunState.minX);
				}
				float wrap = sunPos >= pointPos ? 0.0f : 2.0f * edge;
				float distance = wrap + (sunPos - pointPos);
				if (startDistance == -1.0f || distance < startDistance)
				{
					sunState.startIndex = i;
					startDistance = distance;
				}
			}
			float pointPos;
			float endDistance = -1.0f;
			for (int i = 0; i < points.length; ++i)
			{
				if (points[i].min > sunState.maxX || points[i].min < sunState.minX)
					continue;
				// Same search forward for the next point, by min: types 1 and 3 on the rising
				// half.
				if (points[i].type == 1 || points[i].type == 3)
				{
					pointPos = ramp(0.0f, edge, points[i].min, sunState.minX, sunState.maxX);
				}
				else
				{
					pointPos = ramp(edge, 2.0f * edge, points[i].min, sunState.maxX, sunState.minX);
				}
				float wrap = pointPos >= sunPos ? 0.0f : 2.0f * edge;
				float distance = wrap + (pointPos - sunPos);

				if (endDistance == -1.0f || distance < endDistance)
				{
					sunState.endIndex = i;
					endDistance = distance;
				}
			}
			// Example: a start point 10 behind and an end point 30 ahead give fade 10 / 40 = 0.25.
			// If no point passed the bounds check in a loop, its distance stays -1 and startIndex
			// falls back to 0 without blending.
			if (!(startDistance < 0.0f) && !(endDistance < 0.0f))
			{
				sunState.blending = true;
				sunState.fade = ramp(0.0f, 1.0f, startDistance, 0.0f, endDistance + startDistance);
			}
			else
			{
				sunState.startIndex = 0;
				sunState.blending = false;
			}
		}
	}
}
