/*
 * Holds only the voice choice, male or female.
 */
package com.sydevia.manager.tts;

/** Text to speech for the alarm bell: the voice a text is spoken in. */
public class TTSManager {

    public enum VOICE_TYPE {
        Male, Female
    }
}
