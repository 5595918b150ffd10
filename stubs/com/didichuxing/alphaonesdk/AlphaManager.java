// Stands for the native alpha detector engine's model loader. Loading reports what a run or test
// sets in loadResult (true by default); no model is read.
package com.didichuxing.alphaonesdk;

public class AlphaManager {
    private static final AlphaManager INSTANCE = new AlphaManager();
    public static boolean loadResult = true;

    private AlphaConfig config;

    public static AlphaManager getInstance() {
        return INSTANCE;
    }

    public AlphaConfig getConfig() {
        return config;
    }

    public void setConfig(AlphaConfig config) {
        this.config = config;
    }

    public void destroy() {
        config = null;
    }

    public void start(LoadListener listener, int mode) {
        if (listener != null) {
            listener.onLoaded(loadResult);
        }
    }

    public interface LoadListener {
        void onLoaded(boolean success);
    }
}
