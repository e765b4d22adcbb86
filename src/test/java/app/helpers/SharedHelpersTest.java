/*
 * Robolectric tests that pin the behaviour of small shared helpers: index mapping, context
 * unwrapping, name/value lists, bitmap transcoding, byte-buffer reading, drawable decoding,
 * decoder lookup, and load and decode callbacks. CallbackHolder is built in several forms that
 * take on different roles depending on the constructor, so each check creates a fresh one for the
 * path it tests.
 */
package app.helpers;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.*;

import com.oreo.launcher.ActivityContext;
import com.welrovan.oreo.R;

import app.bitmap.DecodeException;
import app.buffer.ByteBufferReader;
import app.engine.Resource;
import app.task.CallbackHolder;
import app.widget.ObjectWrapper;
import decode.MarkableStream;
import drawable.DrawableDecoder;
import engine.CacheKey;
import engine.SourceLoader;
import fetch.DataSource;
import fetch.Fetcher;
import gif.AnimatedGifDrawable;
import loader.LoadData;
import registry.DecoderEntry;
import stream.ExceptionTrackingStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.*;
import java.nio.ByteBuffer;
import java.util.*;

import static app.helpers.AppHelpers.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    Context context = RuntimeEnvironment.getApplication();
    Bitmap bitmap = Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888);

    static class LauncherContext extends ContextWrapper implements ActivityContext {
        LauncherContext(Context base) {
            super(base);
        }
    }

    @Test
    public void appHelpers() {
        assertEquals(7, toPlatformIndex(5));
        assertEquals(R.layout.notification, getLayoutForType(2));
        assertEquals(1 + 2 + 3, addThreeInts(127, 2, 3));
        assertEquals(5, addFourInts(-1, 0, 0, 0));
        Context launcher = new LauncherContext(context);
        // requireActivityContext unwraps nested ContextWrappers and returns the very
        // ActivityContext instance it finds. A plain application context has none in its chain and
        // is rejected with IllegalArgumentException.
        assertSame(launcher, requireActivityContext(new ContextWrapper(new ContextWrapper(launcher))));

        assertThrows(NullPointerException.class, () -> toPlatformIndex(12));
        assertThrows(IllegalArgumentException.class, () -> requireActivityContext(context));
    }

    @Test
    public void objectWrapperUtilities() {
        assertEquals("5d41402abc4b2a76b9719d911017c592", ObjectWrapper.hashString("hello"));
        ObjectWrapper pairs = new ObjectWrapper(0);
        pairs.addPair("Accept", " text ");
        pairs.addPair("X-Id", "1");
        // saveAndAddPair matches names regardless of case. "Accept" is removed and the new pair is
        // appended, so the flat list becomes X-Id, 1, accept, json.
        pairs.saveAndAddPair("accept", "json");
        assertEquals(Arrays.asList("X-Id", "1", "accept", "json"), pairs.value);
        // A name containing a space or a value containing a line break is refused, and the size
        // check shows that refused pairs leave the list untouched.
        assertThrows(IllegalArgumentException.class, () -> pairs.saveAndAddPair("X Id", "2"));
        assertThrows(IllegalArgumentException.class, () -> pairs.saveAndAddPair("X-Id", "2\n"));
        assertEquals(4, ((List) pairs.value).size());

        Resource bitmapResource = new Resource() {
            public int getLength() { return 24; }
            public Class getResourceClass() { return Bitmap.class; }
            public Object get() { return bitmap; }
            public void recycle() { }
        };
        // The wrapped drawable shares the same Bitmap and reports the source resource's length,
        // 24.
        Resource drawable = new ObjectWrapper(context.getResources(), 0).transcode(bitmapResource, null);
        assertSame(bitmap, ((BitmapDrawable) drawable.get()).getBitmap());
        assertEquals(24, drawable.getLength());
    }

    @Test
    public void buffersAndDrawables() throws IOException {
        // For the bytes FF 12 34 05, the first read gives 255 and the next two bytes form 0x1234,
        // high byte first. skip(9) returns 1 because only one byte is left, and a read after that
        // raises DecodeException.
        ByteBufferReader reader = new ByteBufferReader(ByteBuffer.wrap(new byte[] {(byte) 0xFF, 0x12, 0x34, 5}), 1);
        assertEquals(255, reader.readUnsignedByte());
        assertEquals(0x1234, reader.readUnsignedShort());
        assertEquals(1, reader.skip(9));
        assertThrows(DecodeException.class, reader::readUnsignedByte);
        assertEquals(0, ((ByteBuffer) reader.rewindAndGet()).position());

        BitmapDrawable source = new BitmapDrawable(context.getResources(), bitmap);
        // A BitmapDrawable decodes to a new drawable instance, an AnimatedGifDrawable comes back
        // unchanged, and a null source gives a null resource rather than an error.
        Drawable copy = (Drawable) new DrawableDecoder().decode(source, 1, 1, null).get();
        assertNotSame(source, copy);
        AnimatedGifDrawable gif = new AnimatedGifDrawable(bitmap);
        assertSame(gif, new DrawableDecoder().decode(gif, 1, 1, null).get());
        assertNull(new DrawableDecoder().decode(null, 1, 1, null));
    }

    @Test
    public void registryAndLoadCallbacks() {
        CallbackHolder registry = new CallbackHolder(0);
        registry.listFor("Drawable").add(new DecoderEntry(Object.class, BitmapDrawable.class));
        registry.listFor("Bitmap").add(new DecoderEntry(InputStream.class, Bitmap.class));
        // Matches come back in registration order: an entry counts when its data type accepts the
        // given class and its resource class fits the requested type. InputStream with Object
        // matches both entries, while ByteBuffer with Drawable matches only the
        // Object-to-BitmapDrawable entry.
        assertEquals(Arrays.asList(BitmapDrawable.class, Bitmap.class), registry.findMatchingTypes(InputStream.class, Object.class));
        assertEquals(Arrays.asList(BitmapDrawable.class), registry.findMatchingTypes(ByteBuffer.class, Drawable.class));

        List<Object> calls = new ArrayList<>();
        SourceLoader loader = new SourceLoader(new SourceLoader.Helper(source -> source == DataSource.REMOTE),
                new SourceLoader.Callback() {
                    public void onFetchReady(CacheKey key, Object data, Fetcher f, DataSource s, CacheKey original) { calls.add(data); }
                    public void onFetchFailed(CacheKey key, Exception e, Fetcher f, DataSource s) { calls.add(e); }
                    public void reschedule() { calls.add("reschedule"); }
                });
        LoadData remote = new LoadData(null, () -> DataSource.REMOTE);
        LoadData local = new LoadData(null, () -> DataSource.LOCAL);
        loader.activeLoad = remote;
        // Only REMOTE data is cacheable, so data from the active remote load is held in
        // pendingData and triggers reschedule. Data from a load that is not the active one
        // ("stale") is ignored.
        new CallbackHolder(2, loader, remote).onDataReady("bytes");
        new CallbackHolder(2, loader, local).onDataReady("stale");
        loader.activeLoad = local;
        // Once local is active, its data goes straight to onFetchReady and its failure to
        // onFetchFailed, which produces the call order checked below.
        new CallbackHolder(2, loader, local).onDataReady("file");
        Exception failure = new IOException();
        new CallbackHolder(2, loader, local).onLoadFailed(failure);
        assertEquals("bytes", loader.pendingData);
        assertEquals(Arrays.asList("reschedule", "file", failure), calls);
    }

    @Test
    public void decodeCallbacks() throws IOException {
        MarkableStream stream = new MarkableStream(new ByteArrayInputStream(new byte[] {1, 2, 3}), 8);
        // Reset is expected to return to the first byte after three bytes are read past a two-byte
        // mark, with onBoundsObtained called in between.
        stream.mark(2);
        new CallbackHolder(2, null, stream).onBoundsObtained();
        stream.read(new byte[3]);
        stream.reset();
        assertEquals(1, stream.read());

        ExceptionTrackingStream broken = new ExceptionTrackingStream(new InputStream() {
            public int read() throws IOException { throw new IOException(); }
        });
        List<Bitmap> pool = new ArrayList<>();
        IOException thrown = assertThrows(IOException.class, broken::read);
        // Given a stream that recorded a read failure, onDecoded first hands the bitmap to the
        // pool callback and then rethrows that same IOException instance.
        assertSame(thrown, assertThrows(IOException.class, () -> new CallbackHolder(2, broken, null).onDecoded(bitmap, pool::add)));
        assertEquals(Arrays.asList(bitmap), pool);
    }
}
