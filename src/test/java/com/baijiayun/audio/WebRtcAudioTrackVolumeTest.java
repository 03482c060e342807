/*
 * Checks WebRtcAudioTrack's speaker volume against Robolectric's AudioManager. Setting 50 must put
 * both the music and the voice-call stream at half their maximum index, rounded. Reading back with
 * true or false scales the music or voice-call index to 0..100 again, truncating.
 */
package com.baijiayun.audio;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebRtcAudioTrackVolumeTest {

    /**
     * The speaker volume 0..100 is scaled (rounded) onto both the music and the voice-call
     * stream; reading it back scales the asked stream's index to 0..100 again.
     */
    @Test
    public void speakerVolumeIsScaledOntoBothStreamsAndBack() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        WebRtcAudioTrack track = new WebRtcAudioTrack(context, audioManager);
        int musicMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int voiceMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

        track.setSpeakerVolume(50);
        // Each expectation is rounded from the stream's own maximum. For example, a maximum of 15
        // gives Math.round(7.5) = 8.
        int music = (int) Math.round(musicMax / 2.0);
        int voice = (int) Math.round(voiceMax / 2.0);
        assertEquals(music, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(voice, audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        // Reading back truncates, so 8 of a maximum of 15 gives (int)(8 × 6.666…) = 53, not 50.
        // That is why the expected value is recomputed rather than written as 50.
        assertEquals((int) (music * (100f / musicMax)), track.getSpeakerVolume(true));
        assertEquals((int) (voice * (100f / voiceMax)), track.getSpeakerVolume(false));
    }
}
