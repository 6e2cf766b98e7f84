/*
 * Mutable holder for a project's title, its ordered video clips and six editing components, each
 * of which starts null and is stored and returned as given. Clips go in and out as Stacks:
 * setClips copies a stack's elements into an internal list, and getClipStack builds a fresh stack
 * from that list on each call.
 */
package au.com.eldeza.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class EditProject {

    private String title;
    private List<VideoClip> clips;

    private com.qiniu.pili.droid.shortvideo.f recorder;
    private com.qiniu.pili.droid.shortvideo.o editor;
    private com.qiniu.pili.droid.shortvideo.w exporter;
    private com.qiniu.pili.droid.shortvideo.a_2 player;
    private com.qiniu.pili.droid.shortvideo.k trimmer;
    private com.qiniu.pili.droid.shortvideo.q muxer;

    public String getTitle() {
        return title;
    }

    /**
     * Pushing in list order puts the last clip on top, so for clips a, b, c, pop returns c first.
     * Changes to the returned stack reach the project only when passed back to setClips.
     */
    public Stack<VideoClip> getClipStack() {
        Stack<VideoClip> stack = new Stack<>();
        for (VideoClip clip : clips) {
            stack.push(clip);
        }

        return stack;
    }

    public com.qiniu.pili.droid.shortvideo.f getRecorder() {
        return recorder;
    }

    public com.qiniu.pili.droid.shortvideo.o getEditor() {
        return editor;
    }

    public com.qiniu.pili.droid.shortvideo.w getExporter() {
        return exporter;
    }

    public com.qiniu.pili.droid.shortvideo.a_2 getPlayer() {
        return player;
    }

    public com.qiniu.pili.droid.shortvideo.k getTrimmer() {
        return trimmer;
    }

    public com.qiniu.pili.droid.shortvideo.q getMuxer() {
        return muxer;
    }

    public EditProject() {
        this(null);
    }

    public EditProject(String title) {
        this.title = title;
        this.clips = new ArrayList<>();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClips(Stack<VideoClip> clips) {
        // Iterating a Stack runs from bottom to top, so a stack from getClipStack passed back here
        // keeps its order. A null argument throws after the clear, leaving the list empty.
        this.clips.clear();
        this.clips.addAll(clips);
    }

    public void setRecorder(com.qiniu.pili.droid.shortvideo.f recorder) {
        this.recorder = recorder;
    }

    public void setEditor(com.qiniu.pili.droid.shortvideo.o editor) {
        this.editor = editor;
    }

    public void setExporter(com.qiniu.pili.droid.shortvideo.w exporter) {
        this.exporter = exporter;
    }

    public void setPlayer(com.qiniu.pili.droid.shortvideo.a_2 player) {
        this.player = player;
    }

    public void setTrimmer(com.qiniu.pili.droid.shortvideo.k trimmer) {
        this.trimmer = trimmer;
    }

    public void setMuxer(com.qiniu.pili.droid.shortvideo.q muxer) {
        this.muxer = muxer;
    }
}
