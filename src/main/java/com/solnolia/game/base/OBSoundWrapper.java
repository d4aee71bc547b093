/*
 * Starts sounds through OBSound objects and keeps every one it creates, so setGlobalvolume can
 * reapply the new global volume to each of them. playSound and loopSound create the OBSound with
 * this wrapper as its source of the global volume, add it to the list, start it, and return it for
 * later control.
 */
package com.solnolia.game.base;

import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;

// OBSoundWrapper for easy volume setting
public class OBSoundWrapper {
    private ArrayList<OBSound> sounds;

    private float globalvolume = 1;

    public OBSoundWrapper() {
        this.sounds = new ArrayList<OBSound>();
    }

    public OBSoundWrapper(float globalVolume) {
        this.sounds = new ArrayList<OBSound>();
        this.globalvolume = globalVolume;
    }

    public OBSound playSound(Sound sound) {
        OBSound newSound = new OBSound(sound, this);
        sounds.add(newSound);
        newSound.playSound();
        return newSound;
    }

    public OBSound loopSound(Sound sound) {
        OBSound newSound = new OBSound(sound, this);
        sounds.add(newSound);
        newSound.loopSound();
        return newSound;
    }

    public void setGlobalvolume(float globalvolume) {
        this.globalvolume = globalvolume;
        for (OBSound sound: sounds)
            sound.updateVolume();
    }

    public float getGlobalvolume() {
        return globalvolume;
    }
}
