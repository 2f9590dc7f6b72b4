package ru.dorveto.a.a.clock;

import java.util.Calendar;

/**
 * Время суток с точностью до миллисекунды.
 */
public final class TimeOfDay
{
	private int hours;
	private int minutes;
	private int seconds;
	private long totalMillis;

	public TimeOfDay(Calendar calendar)
	{
		setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
				calendar.get(Calendar.MILLISECOND));
	}

	public TimeOfDay(int hours, int minutes, int seconds, int millis)
	{
		setTime(hours, minutes, seconds, millis);
	}

	/**
	 * 
	 * @return Количество миллисекунд со времени полуночи.
	 */
	public long getMillis()
	{
		return totalMillis;
	}

	/**
	 * Сколько миллисекунд проходит от other до этого времени, с переходом через полночь.
	 */
	public long distanceTo(TimeOfDay other, boolean calcShortest)
	{
		// Equal times give a full day, not 0. For example, other 23:00 (82800000) and this 01:00
		// (3600000) give 86400000 - 82800000 + 3600000 = 7200000.
		return totalMillis > other.totalMillis
				? totalMillis - other.totalMillis
				: ((SunPath.DAY_MILLIS - other.totalMillis) + totalMillis);
	}

	public void setTime(int hours, int minutes, int seconds, int millis)
	{
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
		// The largest value, 23:59:59.999, is 86399999, which fits in an int before widening. For
		// example, 01:30 gives 5400000.
		totalMillis = (millis + (seconds * 1000) + (minutes * 60 * 1000) + (hours * 60 * 60 * 1000));
	}

	public String toString()
	{
		return (hours + ":" + minutes + ":" + seconds);
	}
}
