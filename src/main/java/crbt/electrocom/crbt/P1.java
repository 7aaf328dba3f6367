/*
 * A static holder for an audio manager, null until something assigns it.
 */
package crbt.electrocom.crbt;

import android.media.AudioManager;

/**
 * The audio manager of the club's player.
 */
public class P1 {
    public static AudioManager audioManager;
}
