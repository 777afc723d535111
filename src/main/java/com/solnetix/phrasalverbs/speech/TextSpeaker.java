/*
 * Holds one shared Android TextToSpeech engine that speaks text in US English at reduced pitch and
 * rate. Callers get it through getInstance and then call speak.
 */
package com.solnetix.phrasalverbs.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TextSpeaker {

    private static TextSpeaker instance;

    private Context context;
    private TextToSpeech tts;

    private TextSpeaker(Context context) {
        this.context = context;
        tts = initTts(context);
    }

    /**
     * Only the first context passed builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static TextSpeaker getInstance(Context context) {
        if (instance == null) {
            synchronized (TextSpeaker.class) {
                instance = new TextSpeaker(context);
            }
        }

        return instance;
    }

    private TextToSpeech initTts(Context context) {
        if (tts == null) {
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // Runs when the engine reports initialisation and applies these settings
                    // whatever the status value is.
                    tts.setLanguage(Locale.US);
                    tts.setPitch(0.8f);
                    tts.setSpeechRate(0.8f);
                }
            });
        }

        return tts;
    }

    public void speak(String text) {
        // QUEUE_FLUSH drops any speech still playing or queued, so new text cuts off older text.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "Speak");
    }
}
