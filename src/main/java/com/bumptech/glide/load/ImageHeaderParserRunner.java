/*
 * Asks an ordered list of image header parsers for an image's EXIF orientation or its image type.
 * The image can come as a file descriptor, an InputStream or a ByteBuffer. Each public method
 * wraps its source in a small reader callback, which hands one parser the data and then puts the
 * source back at its start. A shared loop calls that callback for one parser after another until
 * one gives a definite answer. The restore step lets every parser, and the caller afterwards, see
 * the same bytes from the beginning.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public abstract class ImageHeaderParserRunner {
    /**
     * Reads the orientation through one parser, so the shared loop does not need to know which
     * kind of source it is reading.
     */
    private interface OrientationReader {
        int getOrientation(@NonNull ImageHeaderParser parser) throws IOException;
    }

    private interface TypeReader {
        ImageHeaderParser.ImageType getType(@NonNull ImageHeaderParser parser) throws IOException;
    }

    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
                        @NonNull ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
                        @NonNull ArrayPool arrayPool) throws IOException {
        return getOrientationInternal(
                parsers,
                new OrientationReader() {
                    public int getOrientation(@NonNull ImageHeaderParser parser) throws IOException {
                        RecyclableBufferedInputStream is = null;
                        // rewindAndGet moves the descriptor back to the start, and a new buffered
                        // stream is opened over it for each parser, so a parser that reads far
                        // into the file leaves nothing behind for the next one.
                        try {
                            is = new RecyclableBufferedInputStream(
                                    new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet()
                                            .getFileDescriptor()), arrayPool);
                            return parser.getOrientation(is, arrayPool);
                        } finally {
                            if (is != null) {
                                // A failure to close is dropped so that it cannot replace the
                                // parser's result or its exception.
                                try {
                                    is.close();
                                } catch (IOException e) {
                                }
                            }
                            // Rewinds once more after the stream is closed, leaving the descriptor
                            // at its start for the next parser or for the caller.
                            parcelFileDescriptorRewinder.rewindAndGet();
                        }
                    }
                });
    }

    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
                        @Nullable InputStream is,
                        @NonNull ArrayPool arrayPool) throws IOException {
        // With no stream, no parser is asked; -1 is the same value the loop uses for an unknown
        // orientation.
        if (is == null) return -1;
        final InputStream markedStream;
        RecyclableBufferedInputStream bufferedStream;
        // Streams without mark support are wrapped in RecyclableBufferedInputStream before marking; streams that support it
        // are used as they are.
        if (!is.markSupported()) {
            bufferedStream = new RecyclableBufferedInputStream(is, arrayPool);
            markedStream = bufferedStream;
        } else {
            markedStream = is;
        }
        // A parser may read up to 5242880 bytes (5 MiB) before the mark is lost and reset can
        // fail, so each parser's reads must stay within that limit.
        markedStream.mark(5242880);
        return getOrientationInternal(
                parsers,
                new OrientationReader() {
                    public int getOrientation(@NonNull ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(markedStream, arrayPool);
                        } finally {
                            // Reset runs in finally, so the stream is back at the mark both for
                            // the next parser and when a parser throws.
                            markedStream.reset();
                        }
                    }
                });
    }

    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
                        @Nullable ByteBuffer byteBuffer,
                        @NonNull ArrayPool arrayPool) throws IOException {
        if (byteBuffer == null) return -1;
        return getOrientationInternal(
                parsers,
                new OrientationReader() {
                    public int getOrientation(@NonNull ImageHeaderParser parser) throws IOException {
                        // Every parser gets the same buffer object, rewound after each one so the
                        // next parser, or the caller, reads it from the start.
                        try {
                            return parser.getOrientation(byteBuffer, arrayPool);
                        } finally {
                            byteBuffer.rewind();
                        }
                    }
                });
    }

    // Returns the first result other than -1, or -1 if no parser knows the orientation.
    private static int getOrientationInternal(
            @NonNull List<ImageHeaderParser> parsers,
            @NonNull OrientationReader callback) throws IOException {
        int size = parsers.size();
        // Parsers are asked in list order: with results -1, 6 and 3 the loop returns 6 and never
        // calls the third. An empty list gives -1, and an IOException from any parser stops the
        // loop and propagates.
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int result = callback.getOrientation(parser);
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers,
                                                @NonNull ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
                                                @NonNull ArrayPool arrayPool) throws IOException {
        return getTypeInternal(
                parsers,
                new TypeReader() {
                    public ImageHeaderParser.ImageType getType(@NonNull ImageHeaderParser parser) throws IOException {
                        RecyclableBufferedInputStream is = null;
                        try {
                            is = new RecyclableBufferedInputStream(
                                    new FileInputStream(
                                            parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()
                                    ), arrayPool);
                            return parser.getType(is);
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                }
                            }
                            // As in the orientation path, the descriptor is rewound after the
                            // stream is closed so it is left at its start.
                            parcelFileDescriptorRewinder.rewindAndGet();
                        }
                    }
                });
    }

    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers,
                                                @Nullable InputStream is,
                                                @NonNull ArrayPool arrayPool) throws IOException {
        // A null stream returns UNKNOWN at once without calling any parser.
        if (is == null) return ImageHeaderParser.ImageType.UNKNOWN;
        final InputStream markedStream;
        RecyclableBufferedInputStream bufferedStream;
        if (!is.markSupported()) {
            bufferedStream = new RecyclableBufferedInputStream(is, arrayPool);
            markedStream = bufferedStream;
        } else {
            markedStream = is;
        }
        // Uses the same 5 MiB mark as the orientation path; every parser reads through the one
        // marked stream, which is reset after each parser.
        markedStream.mark(5242880);
        return getTypeInternal(
                parsers,
                new TypeReader() {
                    public ImageHeaderParser.ImageType getType(@NonNull ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(markedStream);
                        } finally {
                            markedStream.reset();
                        }
                    }
                });
    }

    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers,
                                                @Nullable ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) return ImageHeaderParser.ImageType.UNKNOWN;
        return getTypeInternal(
                parsers,
                new TypeReader() {
                    public ImageHeaderParser.ImageType getType(@NonNull ImageHeaderParser parser) throws IOException {
                        try {
                            // Unlike the other sources, no ArrayPool is passed here; the buffer is
                            // rewound after each parser, just as for orientation.
                            return parser.getType(byteBuffer);
                        } finally {
                            byteBuffer.rewind();
                        }
                    }
                });
    }

    // Returns the first known type, or UNKNOWN if no parser recognizes the data.
    private static ImageHeaderParser.ImageType getTypeInternal(
            @NonNull List<ImageHeaderParser> parsers,
            @NonNull TypeReader callback) throws IOException {
        int size = parsers.size();
        // The first parser to give a type other than UNKNOWN wins; if every parser returns
        // UNKNOWN, or the list is empty, UNKNOWN is returned.
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = callback.getType(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
