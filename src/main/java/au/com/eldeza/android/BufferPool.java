/*
 * Pools heap ByteBuffers behind integer handles: each buffer sits at the same index as an in-use
 * flag, allocate appends free pairs, acquire claims one, getBuffer resolves a handle and release
 * frees it. The two lists stay the same length because only allocate and clear change their sizes.
 */
package au.com.eldeza.android;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class BufferPool {

    private ArrayList<Boolean> usedFlags;
    private ArrayList<ByteBuffer> buffers;

    public BufferPool() {
        super();
        this.usedFlags = new ArrayList<>();
        this.buffers = new ArrayList<>();
    }

    public void allocate(int size, int count) {
        int i = 0;
        while (i < count) {
            this.usedFlags.add(Boolean.valueOf(false));
            this.buffers.add(ByteBuffer.allocate(size));
            i++;
        }
    }

    /**
     * Scans from index 0, so the lowest free handle is reused first; -1 means every buffer is
     * taken or none exist.
     */
    public int acquire() {
        for (int i = 0; i < this.usedFlags.size(); i++) {
            if (!this.usedFlags.get(i).booleanValue()) {
                this.usedFlags.set(i, Boolean.valueOf(true));
                return i;
            }
        }
        return -1;
    }

    public void clear() {
        this.usedFlags.clear();
        this.buffers.clear();
    }

    public void release(int i) {
        if (i >= 0 && i < this.usedFlags.size()) {
            this.usedFlags.set(i, Boolean.valueOf(false));
            ((Buffer) this.buffers.get(i)).clear();
        }
    }

    public ByteBuffer getBuffer(int i) {
        if (i < 0 || i >= this.usedFlags.size()) {
            return null;
        }
        return this.buffers.get(i);
    }

}
