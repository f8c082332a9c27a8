// Stand-in for com.czt.mp3recorder.MP3Recorder, written from the app's callers.
// Records the microphone (AudioRecord, 16 kHz mono 16-bit PCM) on a background thread and encodes
// it to MP3 with the pure-Java LAME port jump3r; when stop() returns the file is a complete MP3.
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MP3Recorder {

    private static final String TAG = "MP3Recorder";
    /**
     * Records at 16 kHz, unlike the public library, whose default sampling rate is 44.1 kHz;
     * BYTES_PER_SECOND below derives from this value (16000 × 2 = 32000 bytes a second for 16-bit
     * mono).
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    private static final int BITRATE = 32;

    private final File file;
    private AudioRecord audioRecord;
    private Thread worker;
    private volatile boolean recording;

    public MP3Recorder(File file) {
        this.file = file;
    }

    /** Starts recording into the file (replacing its content). */
    public synchronized void start() throws IOException {
        if (recording) {
            return;
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, BYTES_PER_SECOND / 2));
        } catch (RuntimeException e) {
            throw new IOException("cannot open the microphone", e);
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IOException("cannot open the microphone");
        }
        final OutputStream out;
        try {
            out = new FileOutputStream(file);
            record.startRecording();
        } catch (IOException | RuntimeException e) {
            record.release();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        audioRecord = record;
        recording = true;
        worker = new Thread("MP3Recorder") {
            @Override
            public void run() {
                encode(record, out);
            }
        };
        worker.start();
    }

    /** Stops recording and waits until the MP3 file is complete. */
    public void stop() {
        Thread t;
        synchronized (this) {
            recording = false;
            t = worker;
            worker = null;
        }
        if (t != null) {
            t.interrupt();
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (this) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void release() {
        stop();
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // stop() wakes the worker; the loop then ends and the MP3 is finished
        }
    }

    private void encode(AudioRecord record, OutputStream out) {
        // Encodes with the pure-Java jump3r encoder on this worker thread, whereas the public
        // library passes the PCM to native LAME through JNI.
        LameEncoder encoder = new LameEncoder(
                new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, 1, true, false),
                BITRATE, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
        byte[] pcm = new byte[Math.min(encoder.getPCMBufferSize(), BYTES_PER_SECOND / 10)];
        byte[] mp3 = new byte[encoder.getMP3BufferSize()];
        long begin = System.nanoTime();
        long bytesRead = 0;
        try {
            while (recording) {
                int n = record.read(pcm, 0, pcm.length);
                if (n < 0) {
                    Log.w(TAG, "AudioRecord.read failed: " + n);
                    break;
                }
                if (n > 0) {
                    int m = encoder.encodeBuffer(pcm, 0, n - n % 2, mp3);
                    out.write(mp3, 0, m);
                }
                // A source that does not block (no real microphone) is paced to real time.
                bytesRead += n;
                long ahead = bytesRead * 1000 / BYTES_PER_SECOND - (System.nanoTime() - begin) / 1000000;
                if (ahead > 50) {
                    pause(Math.min(ahead, 200));
                }
            }
            record.stop();
            int m = encoder.encodeFinish(mp3);
            out.write(mp3, 0, m);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "recording failed", e);
        } finally {
            recording = false;
            encoder.close();
            try {
                out.close();
            } catch (IOException e) {
                Log.e(TAG, "cannot close " + file, e);
            }
        }
    }
}
