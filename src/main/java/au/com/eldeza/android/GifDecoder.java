package au.com.eldeza.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class GifDecoder {

    /**
     * File read status: No errors.
     */
    public static final int STATUS_OK = 0;

    /**
     * File read status: Error decoding file (may be partially decoded)
     */
    public static final int STATUS_FORMAT_ERROR = 1;

    /**
     * File read status: Unable to open source.
     */
    public static final int STATUS_OPEN_ERROR = 2;

    protected int status;

    protected int width; // full image width
    protected int height; // full image height

    // global color table used
    protected boolean hasGlobalColorTable;
    // size of global color table
    protected int globalColorTableSize;
    // global color table
    protected int[] globalColorTable;
    // active color table
    protected int[] activeColorTable;

    // background color index
    protected int backgroundColorIndex;
    // background color
    protected int backgroundColor;

    // current data block
    protected byte[] block = new byte[256];
    // block size
    protected int blockSize = 0;

    // local color table flag
    protected boolean hasLocalColorTable;
    // local color table size
    protected int localColorTableSize;

    // raw GIF data
    protected ByteBuffer rawData;

    protected short[] prefix; // LZW decoder working array
    protected byte[] suffix; // LZW decoder working array
    protected byte[] pixelStack;// LZW decoder working array
    protected byte[] mainPixels; // decoded color indices of the current frame
    protected int[] pixels; // pixels of the frame being rendered
    protected int[] scratchPixels; // copy of the current bitmap's pixels

    protected ArrayList<GifFrame> frames; // frames read from current file
    protected GifFrame currentFrame; // frame being read
    protected int frameCount; // frame count

    public GifDecoder()
    {
        super();
    }

    public void advance()
    {
        currentFrameIndex = (currentFrameIndex + 1) % frameCount;
    }

    public int getAverageFrameDelay()
    {
        int delay = 0;

        for (int i = 0; i < frameCount; i++)
        {
            delay += frames.get(i).delay;
        }

        return delay / frameCount;
    }

    /*
     *
     * Gets the number of frames read from file.
     */ public int getFrameCount()
    {
        return frameCount;
    }

    /*
     * Renders the current frame and returns its Bitmap
     */ public Bitmap getNextFrame()
    {
        if (frameCount <= 0 || currentFrameIndex < 0 || currentBitmap == null)
        {
            return null;
        }

        GifFrame frame = frames.get(currentFrameIndex);
        if (frame.colorTable == null)
        {
            activeColorTable = globalColorTable;
        }
        else
        {
            activeColorTable = frame.colorTable;

            if (backgroundColorIndex == frame.transparentIndex)
            {
                backgroundColor = 0;
            }
        }

        if (activeColorTable == null)
        {
            status = STATUS_FORMAT_ERROR;

            return null;
        }

        int save = 0;
        if (frame.transparency)
        {
            save = activeColorTable[frame.transparentIndex];
            activeColorTable[frame.transparentIndex] = 0; // set transparent
        }

        // transfer pixel data to image
        renderFrame(currentFrameIndex);
        if (frame.transparency)
        {
            activeColorTable[frame.transparentIndex] = save;
        }

        return currentBitmap;
    }

    /*
     * Returns true if an error occurred while reading the image.
     */ protected boolean hasError()
    {
        return (status != STATUS_OK);
    }

    /*
     * Initializes or re-initializes reader
     */ protected void resetFrameData()
    {
        status = STATUS_OK; // current status
        frameCount = 0; // frame count
        currentFrameIndex = -1; // current frame index
        frames = new ArrayList<GifFrame>();
        globalColorTable = null;
    }

    /**
     * Reads a single byte from the input stream.
     */
    protected int readByte()
    {
        int currByte = 0;
        try
        {
            currByte = rawData.get() & 0xFF;
        }
        catch (Exception e)
        {
            status = STATUS_FORMAT_ERROR;
        }

        return currByte;
    }

    /*
     * Reads next variable length block from input.
     * return number of bytes stored in "buffer"
     */ protected int readBlock()
    {
        blockSize = readByte();
        int n = 0;
        if (blockSize > 0)
        {
            try
            {
                int count = 0;
                while (n < blockSize)
                {
                    count = blockSize - n;
                    rawData.get(block, n, count);

                    n += count;
                }
            }
            catch (Exception e)
            {
                status = STATUS_FORMAT_ERROR;
            }
        }

        return n;
    }

    /*
     * Main file parser. Reads GIF content blocks.
     */ protected void readContents()
    {
        // read GIF file content blocks
        boolean done = false;
        while (!(done || hasError()))
        {
            int code = readByte();
            switch (code)
            {
                case 0x21: // extension
                    code = readByte();
                    switch (code)
                    {
                        case 0xf9: // graphics control extension
                            currentFrame = new GifFrame();
                            readGraphicControlExt();
                            break;

                        case 0xff: // application extension
                            readBlock();
                            String app = "";
                            for (int i = 0; i < 11; i++)
                            {
                                app += (char) block[i];
                            }
                            if (app.equals("NETSCAPE2.0"))
                            {
                                readNetscapeExtension();
                            }
                            else
                            {
                                skipBlocks(); // don't care
                            }
                            break;

                        case 0xFE:// comment extension
                            skipBlocks();
                            break;

                        case 0x01:// plain text extension
                            skipBlocks();
                            break;

                        // uninteresting extensions
                        default:
                            skipBlocks();
                            break;
                    }
                    break;

                case 0x2c: // image separator
                    readImage();
                    break;

                case 0x3b: // terminator
                    done = true;
                    break;

                case 0x00:
                default:
                    status = STATUS_FORMAT_ERROR;
            }
        }
    }

    /*
     * Reads GIF file header information.
     */ protected void readHeader()
    {
        String id = "";
        for (int i = 0; i < 6; i++)
        {
            id += (char) readByte();
        }
        if (!id.startsWith("GIF"))
        {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        readLogicalScreenDescriptor();// logical screen descriptor
        if (hasGlobalColorTable && !hasError())
        {
            globalColorTable = readColorTable(globalColorTableSize);
            if (!hasError())
            {
                backgroundColor = globalColorTable[backgroundColorIndex];
            }
        }
    }

    /*
     * Reads Graphics Control Extension values
     */ protected void readGraphicControlExt()
    {
        readByte(); // block size
        int packed = readByte();
        currentFrame.dispose = (packed & 0x1c) >> 2; // disposal method
        if (currentFrame.dispose == 0)
        {
            currentFrame.dispose = 1; // elect to keep old image if discretionary
        }
        currentFrame.transparency = (packed & 1) != 0;
        currentFrame.delay = readShort() * 10; // delay in milliseconds
        currentFrame.transparentIndex = readByte(); // transparent color index
        readByte(); // block terminator
    }

    /*
     * Reads next frame image
     */ protected void readImage()
    {
        if (currentFrame == null)
        {
            currentFrame = new GifFrame();
        }
        currentFrame.x = readShort(); // (sub)image position & size
        currentFrame.y = readShort();
        currentFrame.width = readShort();
        currentFrame.height = readShort();

        if (hasError() || currentFrame.x + currentFrame.width > width
                || currentFrame.y + currentFrame.height > height)
        {
            status = STATUS_FORMAT_ERROR;
            return;
        }

        final int packed = readByte();
        hasLocalColorTable = (packed & 0x80) != 0; // 1 - local color table flag
        localColorTableSize = (int) Math.pow(2, (packed & 7) + 1);
        currentFrame.interlace = (packed & 0x40) != 0; // 2 - interlace flag

        if (hasLocalColorTable)
        {
            currentFrame.colorTable = readColorTable(localColorTableSize);
        }
        else
        {
            currentFrame.colorTable = null;
        }

        // Set position to actual current raw data byte buffer position
        currentFrame.bufferFrameStart = rawData.position();

        decodeImageData(null, mainPixels); // decode pixel data

        skipBlocks(); // skip any extension blocks

        if (hasError())
        {
            return;
        }

        frameCount++;

        frames.add(currentFrame);
        currentFrame = null;
    }

    /*
     * Reads Logical Screen Descriptor
     */ protected void readLogicalScreenDescriptor()
    {
        width = readShort(); // logical screen size
        height = readShort();

        int packed = readByte();
        hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table flag
        // 2-4 : color resolution - ignore
        // 5 : gct sort flag
        globalColorTableSize = 2 << (packed & 7); // 6-8 : gct size
        backgroundColorIndex = readByte(); // background color index
        readByte(); // pixel aspect ratio

        if (hasError() || width <= 0 || height <= 0
                || (long) width * height * 4 > Integer.MAX_VALUE)
        {
            status = STATUS_FORMAT_ERROR;
            return;
        }

        mainPixels = new byte[width * height];
        pixels = new int[width * height];
        scratchPixels = new int[width * height];

        backupBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        currentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /*
     * Reads Netscape extension blocks; the iteration count is not kept
     */ protected void readNetscapeExtension()
    {
        do
        {
            readBlock();
            if (block[0] == 1)
            {
                // loop count sub-block
                byte b1 = block[1], b2 = block[2];
            }
        }
        while (!(blockSize <= 0 || hasError()));
    }

    /*
     * Reads next 16-bit value, LSB first
     */ protected int readShort()
    {
        // read 16-bit value, LSB first
        try
        {
            return rawData.getShort() & 0xFFFF;
        }
        catch (Exception e)
        {
            status = STATUS_FORMAT_ERROR;
        }

        return 0;
    }

    /*
     * Skips variable length blocks up to and including next zero length block.
     */
    protected void skipBlocks()
    {
        do
        {
            readBlock();
        }
        while (!(blockSize <= 0 || hasError()));
    }

    /*
     * Reads GIF image from stream param InputStream containing GIF file.
     * return read status code (0 = no errors)
     */ public int readFromStream(InputStream is, int contentLength)
    {
        long t = System.currentTimeMillis();
        if (is != null)
        {
            try
            {

                int capacity = (contentLength > 0) ? (contentLength + 4096) : (4096);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream(capacity);

                final int bufSize = 16384;
                byte[] data = new byte[bufSize];
                for (int len; (len = is.read(data, 0, bufSize)) != -1; )
                {
                    buffer.write(data, 0, len);
                }
                buffer.flush();

                readFromBytes(buffer.toByteArray());
            }
            catch (IOException e)
            {
                status = STATUS_OPEN_ERROR;
            }
        }
        else
        {
            status = STATUS_OPEN_ERROR;
        }

        try
        {
            is.close();
        }
        catch (Exception e)
        {
        }

        return status;
    }

    /*
     * Reads color table as 256 RGB integer values
     * 
     * @param ncolors
     * int number of colors to read
     * @return int array containing 256 colors (packed ARGB with full alpha)
     */ protected int[] readColorTable(int ncolors)
    {
        // each color requires 3 bytes
        byte[] buff = new byte[3 * ncolors];
        int[] tab = null;
        try
        {
            rawData.get(buff);

            tab = new int[256]; // max size to avoid bounds checks
            int i = 0;
            int j = 0;
            while (i < ncolors)
            {
                int r = ((int) buff[j++]) & 0xff;
                int g = ((int) buff[j++]) & 0xff;
                int b = ((int) buff[j++]) & 0xff;
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }

        }
        catch (BufferUnderflowException e)
        {
            status = STATUS_FORMAT_ERROR;
        }

        return tab;
    }

    /**
     * Reads GIF image from a byte array containing GIF file.
     * return read status code (0 = no errors)
     */
    public int readFromBytes(byte[] b)
    {
        resetFrameData();
        if (b != null)
        {
            // Read on raw data buffer
            rawData = ByteBuffer.wrap(b);
            rawData.rewind();
            rawData.order(ByteOrder.LITTLE_ENDIAN);

            readHeader();
            if (!hasError())
            {
                readContents();
                if (frameCount <= 0)
                {
                    status = STATUS_FORMAT_ERROR;
                }
            }
        }
        else
        {
            status = STATUS_OPEN_ERROR;

        }
        return status;
    }

    // Circular frame counter.
    protected int currentFrameIndex;

    // Bitmaps to which current frame may be rendered.
    protected Bitmap backupBitmap;
    protected Bitmap currentBitmap;

    // Renders frame from queue.
    protected void renderFrame(int frameIndex)
    {
        // Fetch frames for rendering.
        GifFrame f = frames.get(frameIndex);
        GifFrame p = (frameIndex - 1) >= 0 ? frames.get(frameIndex - 1) : null;

        // Canvas on which to perform rendering.
        int[] targetBuffer = pixels;

        // Check if a previous frame exists and if we need to dispose it (ie restore old pixels)
        if (p != null && p.dispose > 0)
        {
            // Keep the current image.
            if (p.dispose == 1 && currentBitmap != null)
            {
                currentBitmap.getPixels(targetBuffer, 0, width, 0, 0, width, height);
            }

            // Restore the previous frame's area to the background color.
            if (p.dispose == 2)
            {
                int lastPixel = f.transparency ? 0x0 : backgroundColor;

                for (int y = 0; y < p.height; y++)
                {
                    // The location in the buffer of the first pixel of the row.
                    final int yStart = (p.y + y) * width + p.x;

                    // The location in the buffer of the last pixel of the row.
                    final int xEnd = yStart + p.width;

                    for (int i = yStart; i < xEnd; i++)
                    {
                        targetBuffer[i] = lastPixel;
                    }
                }
            }

            // Restore the previous image.
            if (p.dispose == 3 && backupBitmap != null)
            {
                backupBitmap.getPixels(targetBuffer, 0, width, 0, 0, width, height);
            }
        }

        // Draw current frame on top of previous one.
        decodeImageData(f, mainPixels);

        int pass = 1;
        int inc = 8;
        int iline = 0;

        for (int i = 0; i < f.height; i++)
        {
            int line = i;
            if (f.interlace)
            {
                if (iline >= f.height)
                {
                    pass++;
                    switch (pass)
                    {
                        case 2:
                            iline = 4;
                            break;
                        case 3:
                            iline = 2;
                            inc = 4;
                            break;
                        case 4:
                            iline = 1;
                            inc = 2;
                            break;
                        default:
                            // This shouldn't happen.
                            break;
                    }
                }
                line = iline;
                iline += inc;
            }
            line += f.y;

            if (line < height)
            {
                // The location in the buffer of the start of the row.
                final int rowStart = line * width;

                // The location in the buffer of the first pixels of the row.
                final int yStart = rowStart + f.x;

                // The location in the buffer of the last pixel of the row.
                final int xEnd = yStart + f.width;

                // restrict the inner loop on the array end
                final int limit = rowStart + width;

                // The location in the active color table of the first pixels of the row.
                final int k = i * f.width;

                for (int j = yStart, l = k; j < xEnd && j < limit; j++, l++)
                {
                    // Get the color index and the color itself
                    int colorIndex = ((int) mainPixels[l]) & 0xff;
                    int color = activeColorTable[colorIndex];

                    if (color != 0)
                    {
                        targetBuffer[j] = color;
                    }
                }
            }
        }

        // Get/restore currentframe data to allow delta encoding.
        currentBitmap.getPixels(scratchPixels, 0, width, 0, 0, width, height);
        backupBitmap.setPixels(scratchPixels, 0, width, 0, 0, width, height);

        // Write to current frame.
        currentBitmap.setPixels(targetBuffer, 0, width, 0, 0, width, height);
    }

    // Reads from appropriate raw data buffer frame section.
    protected void decodeImageData(GifFrame f, byte[] buffer)
    {
        long t = System.currentTimeMillis();
        int npix = (f == null) ? width * height : (f.width * f.height);

        if (buffer == null || buffer.length < npix)
        {
            // Allocate new pixel array.
            buffer = new byte[npix];
        }
        if (prefix == null)
        {
            prefix = new short[MaxStackSize];
        }
        if (suffix == null)
        {
            suffix = new byte[MaxStackSize];
        }
        if (pixelStack == null)
        {
            pixelStack = new byte[MaxStackSize + 1];
        }
        // Get position of image data block in buffer.
        if (f != null)
        {
            rawData.position(f.bufferFrameStart);
        }

        //  Initialize GIF data stream decoder.
        int dataSize = readByte();
        int clear = 1 << dataSize;
        int endOfInformation = clear + 1;
        int available = clear + 2;
        int old_code = -1;// NullCode
        int code_size = dataSize + 1;
        int code_mask = (1 << code_size) - 1;
        for (int code = 0; code < clear; code++)
        {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }
        // Decode GIF pixel stream.
        int datum = 0;
        int bits = 0;
        int count = 0;
        int first = 0;
        int top = 0;
        int bi = 0;
        int pi = 0;
        for (int i = 0; i < npix; )
        {
            if (top == 0)
            {
                if (bits < code_size)
                {
                    // Load bytes until there are enough bits for a code.
                    if (count == 0)
                    {
                        // Read a new data block.
                        count = readBlock();
                        if (count <= 0)
                        {
                            break;
                        }
                        bi = 0;
                    }
                    datum += ((int) block[bi] & 0xff) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }
                // Get the next code.
                int code = datum & code_mask;
                datum >>= code_size;
                bits -= code_size;
                // Interpret the code
                if ((code > available) || (code == endOfInformation))
                {
                    break;
                }
                if (code == clear)
                {
                    // Reset decoder.
                    code_size = dataSize + 1;
                    code_mask = (1 << code_size) - 1;
                    available = clear + 2;
                    old_code = -1;// NullCode;
                    continue;
                }
                if (old_code == -1)// NullCode
                {
                    pixelStack[top++] = suffix[code];
                    old_code = code;
                    first = code;
                    continue;
                }
                int in_code = code;
                if (code == available)
                {
                    pixelStack[top++] = (byte) first;
                    code = old_code;
                }
                while (code > clear)
                {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = ((int) suffix[code]) & 0xff;
                // Add a new string to the string table,
                if (available >= MaxStackSize)
                {
                    break;
                }
                pixelStack[top++] = (byte) first;
                prefix[available] = (short) old_code;
                suffix[available] = (byte) first;
                available++;
                if (((available & code_mask) == 0) && (available < MaxStackSize))
                {
                    code_size++;
                    code_mask += available;
                }
                old_code = in_code;
            }
            // Pop a pixel off the pixel stack.
            top--;
            buffer[pi++] = pixelStack[top];
            i++;
        }
        for (int i = pi; i < npix; i++)
        {
            buffer[i] = 0;// clear missing pixels
        }
    }
    // class variables

    // max decoder pixel stack size
    protected static final int MaxStackSize = 4096;

    private static class GifFrame
    {
        public int bufferFrameStart; // position of the frame's image data in the raw buffer
        public int x; // frame image location
        public int y; // frame image location
        public int width; // frame image size
        public int height; // frame image size
        public int delay; // delay in milliseconds
        public boolean interlace; // interlace flag
        public int dispose; // disposal method
        public boolean transparency; // transparent color if given
        public int transparentIndex;
        public int[] colorTable; // local color table

    }
}
