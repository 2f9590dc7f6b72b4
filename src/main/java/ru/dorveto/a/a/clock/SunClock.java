package ru.dorveto.a.a.clock;

import java.util.Calendar;

import ru.dorveto.config.GameConfig;

/**
 * Вычисляет положение солнца для текущего времени.
 */
public final class SunClock
{
	private SunPath[] points;
	private Calendar calendar;
	private TimeOfDay currentTime;
	private TimeOfDay sunrise;
	private TimeOfDay sunset;
	private float horizon;
	private SunState state;
	private long offsetMillis;
	private int ticks;
	private float speed;

	public SunClock(SunPath[] points)
	{
		this.points = points;
		offsetMillis = 0;
		state = new SunState(0, 0, 0);
		calendar = Calendar.getInstance();
		Calendar.getInstance();
		currentTime = new TimeOfDay(calendar);
		sunrise = new TimeOfDay(GameConfig.sunriseMinutes / 60, GameConfig.sunriseMinutes % 60, 0, 0);
		sunset = new TimeOfDay(GameConfig.sunsetMinutes / 60, GameConfig.sunsetMinutes % 60, 0, 0);
		// compute scales sunX by this value. With orientSpeed 0 and a 12-hour night, sunX runs
		// from -40 to 40.
		horizon = 40.0F;
		speed = 0.0F;
		// This starts above the threshold, so the first calls refresh. With targetFps 60 the
		// threshold is 300: 1001→701, 702→402, 403→103 refresh. After that, a refresh comes once
		// per 300 calls.
		ticks = 1000;
	}

	/**
	 * Пересчитывает состояние солнца. Если fastForward, время при каждом вызове сдвигается вперёд ещё на
	 * 3600000 / targetFps миллисекунд.
	 */
	public SunState next(boolean fastForward)
	{
		long now = System.currentTimeMillis();

		if (fastForward)
		{
			// This uses integer division, and targetFps must not be zero. At 60 fps the offset
			// grows 60000 ms per call, which is one game hour per real second.
			offsetMillis = offsetMillis + (long) (60 * 60 * 1000 / GameConfig.targetFps);
			now = now + offsetMillis;
		}
		else if (offsetMillis != 0)
		{
			// Leaving fast mode drops back to the real clock at once.
			offsetMillis = 0;
		}
		calendar.setTimeInMillis(now);
		currentTime.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
				calendar.get(Calendar.MILLISECOND));
		// The same state object is reset and returned on every call, so a previously returned
		// result changes too.
		state.reset(now, 0, 0, true);
		SunPath.compute(currentTime, sunrise, sunset, horizon, 0.0F, points, state,
				!GameConfig.preview);
		if (GameConfig.lanternsOff)
		{
			// Only an index equal to 3 is replaced. Other indexes are left as compute set them.
			if (state.startIndex == 3)
				state.startIndex = GameConfig.unlitNightPoint;
			if (state.endIndex == 3)
				state.endIndex = GameConfig.unlitNightPoint;
		}
		state.count = 0;
		state.index = 0;

		if (!GameConfig.refreshPending)
		{
			ticks++;
			if (ticks > GameConfig.targetFps * 5)
			{
				ticks -= GameConfig.targetFps * 5;
				state.refresh = true;
			}
			else
			{
				state.refresh = false;
			}

		}
		else
		{
			state.refresh = true;
			// The debug flag acts once. It forces one refresh frame and is then cleared.
			GameConfig.refreshPending = false;
		}

		return state;
	}

}
