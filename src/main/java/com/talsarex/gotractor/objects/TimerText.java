package com.talsarex.gotractor.objects;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TimerText extends Text
{
	private static final String TIME_PREFIX = "time: ";
	private static final String TIME_FORMAT = "00:00:00";
	/**
	 * The count is 6 + 8 = 14 characters. It sets the Text buffer capacity, so the displayed
	 * string must never grow longer than that.
	 */
	private static final int TIME_CHARACTER_COUNT = TIME_PREFIX.length() + TIME_FORMAT.length();
	
	private long lastTimeMillis;
	
	private int miliSecondsSum = 0; 
	private int milliSecondsAll = 0;
	private int minutesSum = 0;  // zmienna przechowująca sumę minut
	private int secondsSum = 0;  // zmienna przechowująca sumę sekund
	private boolean started = false;
	private boolean stopFlag = true;

	
	public TimerText(float pX, float pY, IFont pFont, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pFont, TIME_PREFIX + TIME_FORMAT, TIME_CHARACTER_COUNT, pVertexBufferObjectManager);
	}

	public int getMilliSecondsAll()
	{
		return milliSecondsAll;
	}

	public int getMinutesSum()
	{
		return minutesSum;
	}

	public int getSecondsSum()
	{
		return secondsSum;
	}

	/**
	 * Returns only the milliseconds counted within the current second, not the total.
	 */
	public int getTysieczneSekundy()
	{
		return miliSecondsSum;
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed)
	{
			// sprawdzamy, czy stoper działa oraz czy sumą minut jeszcze trzeba zawracać sobie głowę
			if(!stopFlag && minutesSum < 99)
			{
				final long nowTimeMillis = System.currentTimeMillis();
				// Elapsed wall-clock time is used instead of pSecondsElapsed, so the timer follows
				// real time even if frames are slow.
				final long deltaTime = nowTimeMillis - lastTimeMillis;
				
				miliSecondsSum += deltaTime;
				milliSecondsAll += deltaTime;
				
			    lastTimeMillis = nowTimeMillis;	// aktualizacja czasu
			    
			    // Jeśli liczba sumy tysięcznych sekund przekracza 1 sekundę
			    if(miliSecondsSum >= 1000)
			    {
			        secondsSum += miliSecondsSum / 1000;
	
			        // naliczona suma zachowuje resztę ponad pełne sekundy
			        miliSecondsSum %= 1000;
			    }
	
			    // Jeśli liczba sumy sekund przekracza 60
			    if(secondsSum >= 60)
			    {
			        // zwiększamy sumę minut o pełne minuty
			        minutesSum += secondsSum / 60;
	
			        // naliczona suma sekund zachowuje resztę ponad pełne minuty
			        secondsSum %= 60;
			    }
			    
			    // "formatka XX":"formatka XX":"formatka XX" - na przykład: 01:59:35
			    String millis =  String.format("%02d", miliSecondsSum/10);
			    String sekundy = String.format("%02d", secondsSum);
			    String minuty =  String.format("%02d", minutesSum);
			  
			    final String czas = minuty + ":" + sekundy + ":" + millis;
			    
			    this.setText(TIME_PREFIX + czas);
			}
		
	    super.onManagedUpdate(pSecondsElapsed);
	}
	
	public void resume()
	{
		// Before start() has been called, resume() does nothing.
		if(started)	// wznowienie ma szansę jedynie jeśli ruszył znacznik
		{
			// Resetting the reference time keeps the paused interval out of the total.
			lastTimeMillis = System.currentTimeMillis();
			stopFlag = false;
		}
	}
	
	public void start()
	{
		lastTimeMillis = System.currentTimeMillis();
		stopFlag = false;
		started = true;
	}
	
	public void stop()
	{
		stopFlag = true;
	}
}
