/*
 * Receives FFT data together with its sample rate, and separate waveform arrays.
 */
package listener;

public interface SpectrumListener {
    void onSpectrum(int sampleRate, float[] fftData);

    void onWaveform(float[] data);
}
