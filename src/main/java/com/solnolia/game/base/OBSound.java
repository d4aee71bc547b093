/*
 * Wraps one play or loop of a libGDX Sound and keeps the instance id those calls return, so later
 * volume changes reach that instance. The volume applied is always this sound's own volume times
 * the wrapper's global volume, for example 0.5 × 0.8 = 0.4.
 */
package com.solnolia.game.base;

import com.badlogic.gdx.audio.Sound;

public class OBSound {

    public Sound sound;

    public OBSoundWrapper soundWrapper;

    public long id;

    public float volume = 1;

    public OBSound(Sound sound, OBSoundWrapper soundWrapper) {
        this.sound = sound;
        this.soundWrapper = soundWrapper;
    }

    public OBSound(Sound sound, OBSoundWrapper soundWrapper, float volume) {
        this.sound = sound;
        this.soundWrapper = soundWrapper;
        this.volume = volume;
    }

    public void updateVolume() {
        sound.setVolume(id, volume * soundWrapper.getGlobalvolume());
    }

    public void setVolume(float volume) {
        this.volume = volume;
        sound.setVolume(id, soundWrapper.getGlobalvolume() * volume);
    }

    public void playSound() {
        id = sound.play(volume * soundWrapper.getGlobalvolume());
    }

    public void loopSound() {
        id = sound.loop(volume * soundWrapper.getGlobalvolume());
    }
}
