/*
 * Checks with a mocked Sound that OBSoundWrapper multiplies each sound's own volume by the global
 * volume. This holds at play, at loop, and when the global volume later changes.
 */
package com.solnolia.game.base;

import com.badlogic.gdx.audio.Sound;
import org.junit.Test;

import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

public class OBSoundWrapperTest {

    @Test
    public void soundsPlayAtTheirVolumeTimesTheGlobalOne() {
        Sound sound = mock(Sound.class);
        when(sound.play(anyFloat())).thenReturn(3L);
        when(sound.loop(anyFloat())).thenReturn(4L);
        OBSoundWrapper wrapper = new OBSoundWrapper(.5f);

        OBSound played = wrapper.playSound(sound);
        verify(sound).play(.5f);
        played.setVolume(.5f);
        // Play returned id 3, and its own volume .5 times the global .5 gives .25.
        verify(sound).setVolume(3L, .25f);
        wrapper.loopSound(sound);
        verify(sound).loop(.5f);

        // Changing the global volume rescales both live sounds. The played one gets .5 × .2 = .1.
        // The looped one, which loop(.5f) showed has own volume 1, gets .2.
        wrapper.setGlobalvolume(.2f);
        verify(sound).setVolume(3L, .1f);
        verify(sound).setVolume(4L, .2f);
    }
}
