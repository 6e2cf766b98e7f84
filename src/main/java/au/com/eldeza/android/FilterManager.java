/*
 * Runs a texture id through a chain of filter stages and returns the id that comes out.
 * processFrame first runs and empties any queued pendingTasks. It then applies the primary stage
 * and each timeline effect whose window contains the frame. When no secondary stage is set, it
 * ends with one output stage chosen by frame type: encode for key frames and flush for other
 * frames, each falling back to render. Stages left null are skipped, so with none set the input id
 * comes back unchanged. running is a flag set by start and cleared by reset.
 */
package au.com.eldeza.android;

import android.content.Context;

import com.qiniu.pili.droid.shortvideo.c0;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Filter manager.
 */
public class FilterManager {

    private PrimaryFilter primaryStage;
    private TimedFilter secondaryStage;
    private OutputFilter flushStage;
    private OutputFilter encodeStage;
    private OutputFilter renderStage;
    /**
     * Keyed tasks run on the thread calling processFrame at the start of its next frame, ahead of
     * every stage, and the map is then emptied.
     */
    private ConcurrentHashMap<String, Runnable> pendingTasks = new ConcurrentHashMap<>();
    /**
     * Each effect is keyed by a c0 whose h() and i() bound its window in isInRange.
     */
    private ConcurrentHashMap<c0, EffectFilter> timelineEffects;
    private Context context;
    private boolean running = false;

    private volatile boolean seeking;
    /**
     * Starts true. When false, timeline effects are applied to key frames only.
     */
    private boolean enabled = true;

    public FilterManager(Context context) {
        this.context = context;
        // Every construction reports a filter_init event to UsageReporter.
        UsageReporter.getInstance(context).report(UsageReporter.Event.filter_init);
    }

    private void releasePrimaryStage() {
        if (primaryStage != null) {
            primaryStage.release();
            throw null;
        }
    }

    private void releaseSecondaryStage() {
        if (secondaryStage != null) {
            secondaryStage.release();
            throw null;
        }
    }

    /**
     * Nulling the field after release makes a second call a no-op and lets processFrame fall
     * through to the next output stage.
     */
    private void releaseRenderStage() {
        if (renderStage != null) {
            renderStage.release();
            renderStage = null;
        }
    }

    private void releaseFlushStage() {
        if (flushStage != null) {
            flushStage.release();
            flushStage = null;
        }
    }

    private void releaseEncodeStage() {
        if (encodeStage != null) {
            encodeStage.release();
            encodeStage = null;
        }
    }

    /**
     * Releases every effect and then drops the map, so later frames skip the effect loop entirely.
     */
    private void releaseTimelineEffects() {
        if (timelineEffects == null) {
            return;
        }

        for (c0 fx : timelineEffects.keySet()) {
            timelineEffects.get(fx).release();
        }
        timelineEffects.clear();
        timelineEffects = null;
    }


    /**
     * Processes the texture as a key frame at timestamp 0.
     *
     * @param inputTexId the texture id.
     */
    public int process(int inputTexId) {
        // Passes timeline 0 too, so effects are tested against time 0.
        return processWithTimestamp(inputTexId, 0, true);
    }

    /**
     * Releases all filter stages.
     */
    public void reset() {
        releasePrimaryStage();
        releaseSecondaryStage();
        releaseRenderStage();
        releaseFlushStage();
        releaseEncodeStage();
        releaseTimelineEffects();
        running = false;
    }

    /**
     * set timestamp and process current frame.
     *
     * @param currentTexId the texture id.
     * @param timestamp the texture timestamp.
     * @param isKeyFrame whether is keyframe.
     */
    public int processWithTimestamp(int currentTexId, long timestamp, boolean isKeyFrame) {
        return processFrame(currentTexId, timestamp, isKeyFrame, 0);
    }

    public int processFrame(int currentTexId, long timestamp, boolean isKeyFrame, long timeline) {
        if (!pendingTasks.isEmpty()) {
            for (Map.Entry<String, Runnable> entry : pendingTasks.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().run();
                }
            }
            pendingTasks.clear();
        }
        int outputTexId = currentTexId;
        if (primaryStage != null) {
            outputTexId = primaryStage.process(currentTexId);
        }
        if (timelineEffects != null && !timelineEffects.isEmpty() && (isKeyFrame || enabled)) {
            for (c0 fx : timelineEffects.keySet()) {
                // Key frames test timestamp / 1000 against the window, and other frames test the
                // separate timeline value. For example, a key frame with timestamp 2500000 checks
                // time 2500. Matching effects chain, each taking the previous output.
                if (isInRange(fx, isKeyFrame ? timestamp / 1000 : timeline)) {
                    outputTexId = timelineEffects.get(fx).process(outputTexId, timestamp / 1000);
                }
            }
        }
        if (secondaryStage != null) {
            if (isKeyFrame) {
                secondaryStage.processKeyFrame(outputTexId, timestamp);
                throw null;
            }
            secondaryStage.processFrame(outputTexId, seeking ? -1 : timestamp);
            throw null;
        }
        // For example, a non-key frame with no flush stage but a render stage goes through render.
        // With neither stage set, the id from the effects is returned.
        if (isKeyFrame) {
            if (encodeStage != null) {
                outputTexId = encodeStage.process(outputTexId);
            } else if (renderStage != null) {
                outputTexId = renderStage.process(outputTexId);
            }
        } else {
            if (flushStage != null) {
                outputTexId = flushStage.process(outputTexId);
            } else if (renderStage != null) {
                outputTexId = renderStage.process(outputTexId);
            }
        }
        return outputTexId;
    }

    public boolean isRunning() {
        return running;
    }

    public void start(int width, int height) {
        running = true;
    }

    /**
     * Both ends are inclusive: h() = 2000 and i() = 500 match times 2000 through 2500.
     */
    private boolean isInRange(c0 fx, long time) {
        return time >= fx.h() && time <= fx.h() + fx.i();
    }
}
