/*
 * Records microphone or call audio to a file through one MediaRecorder kept in a static field, so
 * every instance shares it. Each start method first stops whatever is recording and then builds a
 * new recorder. If any setup step throws, the method cleans up and returns false. getAmplitude
 * reads the live recorder and stopRecording tears it down.
 */
package app.core;

import android.media.MediaRecorder;

@SuppressWarnings("deprecation")
public class AudioRecorder {
	

	public boolean startRecording(String path)
	{
		boolean bFlag=true;
		stopRecording();
		try{
			// 从麦克风录音，3gp格式，默认编码
			recorder = new MediaRecorder(); 
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC); 
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP); 
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT); 

	     
			recorder.setOutputFile(path); 
			recorder.prepare(); 
			recorder.start();
		}
		catch(Exception ex)
		{
			// Releases the partly set up recorder and leaves the static field null.
			stopRecording();
			ex.printStackTrace();
			bFlag=false;
		}
        
		return bFlag;
		
	}
	
	
	
	
	public boolean startVoiceRecording(String path)
	{
		boolean bFlag=true;
		stopRecording();
		try{
			// 通话录音，3gp格式，默认编码
			recorder = new MediaRecorder(); 
		    // Only the audio source differs from startRecording.
		    recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_CALL); 
		    recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP); 
		    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT); 

	     
			recorder.setOutputFile(path); 
			recorder.prepare(); 
			recorder.start();
		}
		catch(Exception ex)
		{
			stopRecording();
			ex.printStackTrace();
			bFlag=false;
		}
        
		return bFlag;
		
	}
	
	
	
	 private static MediaRecorder recorder=null;  
	 
	
	/***
	 * 得到录音的最大振幅
	 * @return
	 */
	public int getAmplitude()
	{
		// Stays 0 when nothing is recording or the recorder throws.
		int result = 0;
		
		try
		{
			if (recorder != null) {
				result = recorder.getMaxAmplitude();
			} 
		}
		catch(Exception ex)
		{
			
		}
		
		return result;
	}
	
	

	public void stopRecording()  
	{  

		try
		{
			MediaRecorder t_recorder = recorder;
			// The field is cleared before stop(), so even when stop() throws the field stays null;
			// release() runs either way.
			recorder=null;
			
			if(t_recorder != null)
			{
				try
				{
					t_recorder.stop();
				}
				finally
				{
					t_recorder.release();
				}
			}	
		}
		catch(Exception ex)
		{
			
		}
		
	} 

}
