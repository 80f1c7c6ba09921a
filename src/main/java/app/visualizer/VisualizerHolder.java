/*
 * Owns one Visualizer and tears it down on release, disabling it first if it is enabled.
 */
package app.visualizer;

import android.media.audiofx.Visualizer;

public class VisualizerHolder {
    private Visualizer visualizer;

    public void release() {
        try {
            if (visualizer != null) {
                if (visualizer.getEnabled()) {
                    visualizer.setEnabled(false);//停止更新
                }
                visualizer.release();//释放
                // Cleared so repeat calls do nothing; if release throws, this line is skipped and
                // the field stays set.
                visualizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
