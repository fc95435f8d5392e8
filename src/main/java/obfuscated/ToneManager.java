/*
 * Plays three asset tones through a SoundPool held by a singleton; ids 0, 1 and 2 map to
 * CallSuspend.wav, floorbusy.wav and last.wav. setContext must run before loadSounds, because
 * loadSoundAssets opens the files through that context. When preloaded is true, loadSounds builds
 * one pool with all three samples and playSound plays them directly. Otherwise playSound goes
 * through loadAndPlaySound, which rebuilds the pool for one sample and lets ReconnectLoadListener
 * play it once loaded.
 */
package obfuscated;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.io.IOException;

/**
 * This class is responsible for the play/stop of sound (non-voice) on android.
 */
public class ToneManager {

	private static ToneManager instance = null;
	private Context context = null;
	
	SoundPool soundPool = null;
	
	/**
	 * Pool sample ids, -1 until loadSounds loads them in preloaded mode.
	 */
	private int callSuspendSoundId = -1;
	private int busySoundId = -1;
	private int lastSoundId = -1;
	
	AssetFileDescriptor callSuspendFd = null;
	AssetFileDescriptor busyFd = null;
	AssetFileDescriptor lastFd = null;
	
	/**
	 * Set true only when DeviceUtils.isLegacyAndroidDevice() is true at construction; it picks the
	 * path in loadSounds and playSound.
	 */
	boolean preloaded = false;
	
	/**
	 * Sample id of the single tone loaded by loadAndPlaySound; reset to -1 at its start and read
	 * by ReconnectLoadListener.
	 */
	int reconnectSoundId = -1;

	private ToneManager() {
		if(DeviceUtils.isLegacyAndroidDevice()) 
		{
			preloaded = true;
		}
	}

	public static ToneManager getInstance() {
		if(instance == null) {
			instance = new ToneManager();
		}
		return instance;
	}
	
	public void setContext(Context ctx) {
		context = ctx;
	}

	/**
	 * Loads all the sounds from assets
	 */
	public void loadSounds() 
	{
		Logger.logPltFormatted("[PlayToneManager]", "Entering loadSound");
		
		if(!preloaded) 
		{
			loadSoundAssets();
		}
		else 
		{
	    	if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
	    	{
	    		SoundPool.Builder builder = new SoundPool.Builder();
	    		builder.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING).
	    				setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
	    		soundPool = builder.build();	
	    		Logger.logPltFormatted("[PlayToneManager]", "mSoundPool created using builder for API 21 and " +
	    				"above");
	    	}
	    	else
	    	{
	    		/* AudioAttributes was introduced in Lollipop */
	    		soundPool = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
	    	}

	    	loadSoundAssets();
	    	
	    	callSuspendSoundId = soundPool.load(callSuspendFd, 1);
	    	busySoundId = soundPool.load(busyFd, 1);
	    	lastSoundId = soundPool.load(lastFd, 1);

	    	// This listener only logs, so nothing plays until playSound is called.
	    	soundPool.setOnLoadCompleteListener(new CallSuspendLoadListener(this));
	    	Logger.logPltFormatted("[PlayToneManager]", "Exiting loadSound");
		}
    	
	}


	/**
	 * plays specified sound
	 */
	public void playSound(int id) 
	{
		
		if(!preloaded) 
		{
			loadAndPlaySound(id);	
		}
		else 
		{
			// After releaseSoundResources the pool is null and this path does nothing until
			// loadSounds runs again.
			if (soundPool != null) 
			{
				Logger.logPltFormatted("[PlayToneManager]", "Entering playSound with id = " + id);

				int volume_level = GlobalSettingsAgent.getInstance()
					.getVolumeControl();
		
				// Ids outside 0 to 2 match no case and play nothing; each play uses priority 1, no
				// loop and rate 1.0.
				switch (id) {
				case 0:
					soundPool.play(callSuspendSoundId, volume_level, volume_level, 1, 0, 1f);
					break;
				case 1:
					soundPool.play(busySoundId, volume_level, volume_level, 1, 0, 1f);
					break;
				case 2:
					soundPool.play(lastSoundId, volume_level, volume_level, 1, 0, 1f);
					break;
				}
				Logger.logPltFormatted("[PlayToneManager]", "Exiting playSound");
			}
		}
	}

	/**
	 * stop the play and release all the resources associated with soundPool
	 */
	public void releaseSoundResources() 
	{
		Logger.logPltFormatted("[PlayToneManager]", "Entering releaseSoundResources");
		if (soundPool != null) 
		{
			soundPool.release();
			soundPool = null;
			Logger.logPltFormatted("[PlayToneManager]", "Exiting releaseSoundResources");
		}
	}

	/**
	 * This function loads the specified sound into a new sound pool; it is
	 * played once loading completes.
	 */

	public void loadAndPlaySound(int id) 
	{
		Logger.logPltFormatted("[PlayToneManager]", "Entering loadAndPlaySound");
		reconnectSoundId = -1;

		// Releasing here discards every sample in the old pool, including preloaded ones.
		releaseSoundResources();

    	if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
    	{
    		SoundPool.Builder builder = new SoundPool.Builder();
    		builder.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING).
					setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
    		soundPool = builder.build();	
    		Logger.logPltFormatted("[PlayToneManager]", "mSoundPool created using builder for API 21 and " +
    				"above");
    	}
    	else
    	{
    		
    		soundPool = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
    	}
		
		try {
			// An id outside 0 to 2 loads nothing and leaves reconnectSoundId at -1; the
			// descriptors come from loadSoundAssets, so loadSounds must have run first.
			if (id == 0) {
				reconnectSoundId = soundPool.load(callSuspendFd, 1);
			} else if (id == 1) {
				reconnectSoundId = soundPool.load(busyFd, 1);
			} else if (id == 2) {
				reconnectSoundId = soundPool.load(lastFd, 1);
			}
		} catch (Exception ex) {
			Logger.logPltFormatted("[PlayToneManager]",
					"Exception in loading Sound from Assets fd" + ex.toString());
		}
		soundPool.setOnLoadCompleteListener(new ReconnectLoadListener(this));
		Logger.logPltFormatted("[PlayToneManager]", "Exiting loadReconnectSound");
	}

	/**
	 * Loads all the sound assets into Assets File descriptor
	 */
	public void loadSoundAssets() 
	{
		try 
		{
			// An IOException on any file is logged and leaves that descriptor and the ones after
			// it at their earlier values.
			callSuspendFd = context.getAssets().openFd("CallSuspend.wav");
			busyFd = context.getAssets().openFd("floorbusy.wav");
			lastFd = context.getAssets().openFd("last.wav");


		} 
		catch (IOException ex) 
		{
			Logger.logPltFormatted("[PlayToneManager]", "Exception in loading Sound from Assets" + ex.toString());
		}
	}

}
