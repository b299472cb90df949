/*
 * Stand-in for a sound card, for machines that have none. It is a Java Sound mixer whose
 * SourceDataLine and Clip lines open for any PCM format and take the audio at its playback rate
 * without making a sound. It goes on MicroEmulator's classpath (see README), never into the
 * MIDlet jar.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class SilentMixerProvider extends MixerProvider {

    private static final Mixer MIXER = new SilentMixer();

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {MIXER.getMixerInfo()};
    }

    public Mixer getMixer(Mixer.Info info) {
        if (info != null && info != MIXER.getMixerInfo()) {
            throw new IllegalArgumentException("no such mixer: " + info);
        }
        return MIXER;
    }

    /** What the mixer and its lines share: the info, the open state, the listeners, no controls. */
    abstract static class SilentBase implements Line {

        private final Line.Info info;
        private final List<LineListener> listeners = new ArrayList<LineListener>();
        boolean open;

        SilentBase(Line.Info info) {
            this.info = info;
        }

        public Line.Info getLineInfo() {
            return info;
        }

        public boolean isOpen() {
            return open;
        }

        public Control[] getControls() {
            return new Control[0];
        }

        public boolean isControlSupported(Control.Type control) {
            return false;
        }

        public Control getControl(Control.Type control) {
            throw new IllegalArgumentException("no controls");
        }

        public synchronized void addLineListener(LineListener listener) {
            listeners.add(listener);
        }

        public synchronized void removeLineListener(LineListener listener) {
            listeners.remove(listener);
        }

        synchronized void send(LineEvent.Type type, long position) {
            LineEvent event = new LineEvent(this, type, position);
            for (LineListener listener : new ArrayList<LineListener>(listeners)) {
                listener.update(event);
            }
        }
    }

    static class SilentMixer extends SilentBase implements Mixer {

        private static final Mixer.Info INFO = new Mixer.Info("Silent mixer", "stand-in",
            "Takes audio at its playback rate and plays nothing", "1.0") { };

        private static final int ANY = AudioSystem.NOT_SPECIFIED;

        private static final AudioFormat[] PCM = {
            new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, ANY, ANY, ANY, ANY, ANY, false),
            new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, ANY, ANY, ANY, ANY, ANY, true),
            new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, ANY, ANY, ANY, ANY, ANY, false),
            new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, ANY, ANY, ANY, ANY, ANY, true)};

        private static final Line.Info[] SOURCES = {
            new DataLine.Info(SourceDataLine.class, PCM, ANY, ANY),
            new DataLine.Info(Clip.class, PCM, ANY, ANY)};

        SilentMixer() {
            super(new Line.Info(Mixer.class));
        }

        public Mixer.Info getMixerInfo() {
            return INFO;
        }

        public Line.Info[] getSourceLineInfo() {
            return SOURCES.clone();
        }

        public Line.Info[] getTargetLineInfo() {
            return new Line.Info[0];
        }

        public Line.Info[] getSourceLineInfo(Line.Info info) {
            List<Line.Info> found = new ArrayList<Line.Info>();
            for (Line.Info source : SOURCES) {
                if (info.matches(source)) {
                    found.add(source);
                }
            }
            return found.toArray(new Line.Info[0]);
        }

        public Line.Info[] getTargetLineInfo(Line.Info info) {
            return new Line.Info[0];
        }

        public boolean isLineSupported(Line.Info info) {
            return getSourceLineInfo(info).length > 0;
        }

        public Line getLine(Line.Info info) throws LineUnavailableException {
            Line.Info[] found = getSourceLineInfo(info);
            if (found.length == 0) {
                throw new IllegalArgumentException("not supported: " + info);
            }
            if (found[0].getLineClass() == Clip.class) {
                return new SilentClip((DataLine.Info) found[0]);
            }
            return new SilentSourceLine((DataLine.Info) found[0]);
        }

        public int getMaxLines(Line.Info info) {
            return isLineSupported(info) ? ANY : 0;
        }

        /**
         * This stub returns no lines at all, while a Java Sound mixer returns the source lines
         * currently open on it.
         */
        public Line[] getSourceLines() {
            return new Line[0];
        }

        public Line[] getTargetLines() {
            return new Line[0];
        }

        public void synchronize(Line[] lines, boolean maintainSync) {
            throw new IllegalArgumentException("synchronization is not supported");
        }

        public void unsynchronize(Line[] lines) {
            throw new IllegalArgumentException("synchronization is not supported");
        }

        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
            return false;
        }

        public synchronized void open() {
            if (!open) {
                open = true;
                send(LineEvent.Type.OPEN, 0);
            }
        }

        public synchronized void close() {
            if (open) {
                open = false;
                send(LineEvent.Type.CLOSE, 0);
            }
        }
    }

    /**
     * What both kinds of line share: the format, the running state, and a frame position that
     * advances with the playing time while the line runs.
     */
    abstract static class SilentLine extends SilentBase implements DataLine {

        AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
        int bufferSize;
        boolean running;
        /** The frame position when the line last started or stopped, and the time of that. */
        long frames;
        long since;

        SilentLine(DataLine.Info info) {
            super(info);
        }

        synchronized void openLine(AudioFormat format, int bufferSize) {
            if (!open) {
                this.format = format;
                this.bufferSize = bufferSize > 0
                    ? bufferSize : (int) format.getFrameRate() * format.getFrameSize();
                open = true;
                frames = 0;
                send(LineEvent.Type.OPEN);
            }
        }

        public void open() throws LineUnavailableException {
            openLine(format, AudioSystem.NOT_SPECIFIED);
        }

        public synchronized void close() {
            if (open) {
                stop();
                open = false;
                send(LineEvent.Type.CLOSE);
            }
        }

        public synchronized void start() {
            if (open && !running) {
                since = System.nanoTime();
                running = true;
                send(LineEvent.Type.START);
            }
        }

        public synchronized void stop() {
            if (running) {
                frames = getLongFramePosition();
                since = System.nanoTime();
                running = false;
                send(LineEvent.Type.STOP);
            }
        }

        /** The frames that the line has played since it last started. */
        long playedSince() {
            return (long) ((System.nanoTime() - since) / 1e9 * format.getFrameRate());
        }

        public synchronized long getLongFramePosition() {
            return running ? frames + playedSince() : frames;
        }

        public int getFramePosition() {
            return (int) getLongFramePosition();
        }

        public long getMicrosecondPosition() {
            return (long) (getLongFramePosition() * 1e6 / format.getFrameRate());
        }

        void send(LineEvent.Type type) {
            send(type, frames);
        }

        /**
         * drain returns at once here, whereas in Java Sound it blocks until the line's queued data
         * has played.
         */
        public void drain() {
        }

        public void flush() {
        }

        public boolean isRunning() {
            return running;
        }

        public boolean isActive() {
            return running;
        }

        public AudioFormat getFormat() {
            return format;
        }

        public int getBufferSize() {
            return bufferSize;
        }

        /**
         * The whole buffer is always reported free, yet a write still sleeps for its playing time;
         * in Java Sound, a write of no more than available() bytes returns without blocking.
         */
        public int available() {
            return bufferSize;
        }

        public float getLevel() {
            return AudioSystem.NOT_SPECIFIED;
        }
    }

    /** A line fed as it plays: each write returns once its frames' playing time has passed. */
    static class SilentSourceLine extends SilentLine implements SourceDataLine {

        /** The frames written since the line started, or since the write before when stopped. */
        private long written;

        SilentSourceLine(DataLine.Info info) {
            super(info);
        }

        public void open(AudioFormat format, int bufferSize) {
            openLine(format, bufferSize);
        }

        public void open(AudioFormat format) {
            openLine(format, AudioSystem.NOT_SPECIFIED);
        }

        public synchronized void start() {
            written = 0;
            super.start();
        }

        public int write(byte[] data, int offset, int length) {
            long ahead;
            synchronized (this) {
                if (!open) {
                    return 0;
                }
                // A line that is not started still makes each write here wait out its frames'
                // playing time, counted from the write. A Java Sound line that is not started only
                // fills its buffer, and blocks once that buffer is full.
                if (!running) {
                    written = 0;
                    since = System.nanoTime();
                }
                written += length / format.getFrameSize();
                ahead = (long) ((written - playedSince()) * 1000 / format.getFrameRate());
            }
            if (ahead > 0) {
                try {
                    Thread.sleep(ahead);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return length;
        }
    }

    /** Audio held whole: once started, it plays to its end (or loops) in real time, then stops. */
    static class SilentClip extends SilentLine implements Clip {

        private int length;
        private int loops;
        /** Counts the starts and stops, so that the end of an earlier run stops nothing. */
        private int run;

        SilentClip(DataLine.Info info) {
            super(info);
        }

        /**
         * The data and offset are ignored here: only bufferSize, the byte count, sets the clip's
         * length in frames, whereas a Java Sound clip loads those bytes in order to play them.
         */
        public void open(AudioFormat format, byte[] data, int offset, int bufferSize) {
            length = bufferSize / format.getFrameSize();
            openLine(format, bufferSize);
        }

        public void open(AudioInputStream stream) throws IOException {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            open(stream.getFormat(), data.toByteArray(), 0, data.size());
        }

        public synchronized void start() {
            if (!open || running) {
                return;
            }
            super.start();
            final int thisRun = ++run;
            if (loops == LOOP_CONTINUOUSLY) {
                return;
            }
            long toPlay = length - frames + (long) loops * length;
            final long millis = (long) Math.ceil(toPlay * 1000 / format.getFrameRate());
            Thread end = new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(millis);
                    } catch (InterruptedException e) {
                        return;
                    }
                    synchronized (SilentClip.this) {
                        if (run == thisRun) {
                            stop();
                        }
                    }
                }
            }, "silent clip");
            end.setDaemon(true);
            end.start();
        }

        public synchronized void stop() {
            run++;
            loops = 0;
            super.stop();
        }

        public synchronized long getLongFramePosition() {
            return Math.min(super.getLongFramePosition(), length);
        }

        public int getFrameLength() {
            return length;
        }

        public long getMicrosecondLength() {
            return (long) (length * 1e6 / format.getFrameRate());
        }

        public synchronized void setFramePosition(int position) {
            frames = Math.max(0, Math.min(position, length));
            since = System.nanoTime();
        }

        public void setMicrosecondPosition(long microseconds) {
            setFramePosition((int) (microseconds * format.getFrameRate() / 1e6));
        }

        /**
         * Only start 0 with end -1 or the last frame is accepted here; a Java Sound clip takes any
         * start and end inside the clip.
         */
        public void setLoopPoints(int start, int end) {
            if (start != 0 || (end != -1 && end != length - 1)) {
                throw new IllegalArgumentException("only the whole clip loops");
            }
        }

        public synchronized void loop(int count) {
            stop();
            loops = count;
            start();
        }
    }
}
