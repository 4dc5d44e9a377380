package app.calnovo.speechrecognition;

/** Délais liés à l'arrêt de la reconnaissance vocale. */
public final class RecognitionStopTiming {

    /** Délai de repli à l'arrêt, en millisecondes. */
    public static final int STOP_FALLBACK_TIMEOUT_MS = 2000;

    /**
     * Holds constants only; the private constructor prevents instances.
     */
    private RecognitionStopTiming() {}
}
