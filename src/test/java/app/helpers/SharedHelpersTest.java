package app.helpers;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.View;


import com.google.android.gms.dynamic.IObjectWrapper;
import com.ironsource.mediationsdk.logger.IronLog;
import com.oreo.launcher.ActivityContext;
import com.oreo.launcher.AppInfo;
import com.oreo.launcher.dynamicui.ColorExtractionService;
import com.welrovan.oreo.R;

import app.bitmap.DecodeException;
import app.buffer.ByteArrayResource;
import app.buffer.ByteBufferReader;
import app.buffer.ByteBufferRewinderFactory;
import app.data.ListenerHolder;
import app.engine.Resource;
import app.options.Options;
import app.task.CallbackHolder;
import app.widget.ObjectWrapper;
import decode.MarkableStream;
import decoder.DecodeOptions;
import drawable.DrawableDecoder;
import drawable.DrawableResource;
import drawable.SimpleDrawableResource;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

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
    public void appHelpersGiveTheirDocumentedResults() {
        assertEquals("ConfirmDisabled", getButtonStateName(4));
        assertEquals("Animate", getFeedbackStateName(2));
        assertEquals("HTTP_1_1_REQUIRED", getHttp2ErrorName(11));
        assertEquals(7, toPlatformIndex(5));
        assertEquals(R.layout.notification, getLayoutForType(2));
        assertEquals(android.R.string.ok, getConfirmTextRes(5));
        assertEquals(-1, getButtonTextRes(6));
        assertEquals(1 + 2 + 3, addThreeInts(127, 2, 3));
        assertEquals(2 + 1 + 1, addThreeWrapped(128, 1, 1));
        assertEquals(5, addFourInts(-1, 0, 0, 0));
        assertEquals(3 + 2, addWrappedTwo(1 << 14, 1, 1));
        Context launcher = new LauncherContext(context);
        assertSame(launcher, requireActivityContext(new ContextWrapper(new ContextWrapper(launcher))));

        View view = new View(context);
        boolean[] clicked = {false};
        configureScaledView(view, 0.5f, 10, 20, v -> clicked[0] = true);
        configureView(30, 40, view, v -> clicked[0] = true, 7);
        view.performClick();
        assertTrue(clicked[0]);
        assertEquals(7, view.getId());
        assertEquals(40, view.getLayoutParams().height);
        assertEquals(0.5f, view.getScaleX(), 0f);

        ColorExtractionService service = Robolectric.setupService(ColorExtractionService.class);
        assertSame(service.getResources(), getResourcesOf(service));
        StringBuilder log = new StringBuilder("a");
        appendTwoAndLogVerbose(log, "b", "c", new IronLog());
        assertEquals("abc", log.toString());
        IObjectWrapper wrapper = new IObjectWrapper.Stub() { };
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(wrapper.asBinder());
        parcel.setDataPosition(0);
        assertSame(wrapper, readWrapper(parcel));
        assertNull(newRemoteException("lost", new IOException()).getMessage());
    }

    @Test
    public void appHelpersErrorCases() {
        assertEquals("null", getHttp2ErrorName(0));
        assertThrows(NullPointerException.class, () -> toPlatformIndex(12));
        assertThrows(NullPointerException.class, () -> getLayoutForType(0));
        assertThrows(NullPointerException.class, () -> isTerminalState(6));
        assertThrows(IllegalArgumentException.class, () -> requireActivityContext(new ContextWrapper(context)));
        assertThrows(ClassCastException.class, () -> assertNoAppInfo(new AppInfo()));
        assertThrows(ArithmeticException.class, () -> multiplyDivideAdd(1, 1, 0, 0));
    }

    @Test
    public void objectWrapperUtilities() {
        assertEquals("5d41402abc4b2a76b9719d911017c592", ObjectWrapper.hashString("hello"));
        assertEquals("", ObjectWrapper.hashString(null));
        ObjectWrapper pairs = new ObjectWrapper(0);
        pairs.addPair("Accept", " text ");
        pairs.addPair("X-Id", "1");
        pairs.saveAndAddPair("accept", "json");
        assertEquals(Arrays.asList("X-Id", "1", "accept", "json"), pairs.value);
        assertThrows(IllegalArgumentException.class, () -> pairs.saveAndAddPair("X Id", "2"));
        assertThrows(IllegalArgumentException.class, () -> pairs.saveAndAddPair("X-Id", "2\n"));
        assertThrows(NullPointerException.class, () -> pairs.saveAndAddPair("X-Id", null));
        assertEquals(4, ((List) pairs.value).size());

        ObjectWrapper listeners = new ObjectWrapper(6);
        ListenerHolder first = new ListenerHolder() { };
        ListenerHolder second = new ListenerHolder() { };
        ((Set) listeners.value).addAll(Arrays.asList(first, second));
        listeners.removeListener(first);
        assertEquals(Collections.singleton(second), listeners.value);
        assertSame(ObjectWrapper.getInstance(context), ObjectWrapper.getInstance(new ContextWrapper(context)));

        boolean[] recycled = {false};
        Resource bitmapResource = new Resource() {
            public int getLength() { return 24; }
            public Class getResourceClass() { return Bitmap.class; }
            public Object get() { return bitmap; }
            public void recycle() { recycled[0] = true; }
        };
        Resource drawable = new ObjectWrapper(context.getResources(), 0).transcode(bitmapResource, new Options());
        assertSame(bitmap, ((BitmapDrawable) drawable.get()).getBitmap());
        assertEquals(24, drawable.getLength());
        drawable.recycle();
        assertTrue(recycled[0]);
        assertNull(new ObjectWrapper(context.getResources(), 0).transcode(null, null));
    }

    @Test
    public void buffers() throws IOException {
        ByteBufferRewinderFactory factory = new ByteBufferRewinderFactory();
        ByteBuffer data = ByteBuffer.wrap(new byte[] {(byte) 0xFF, 0x12, 0x34, 5, 6});
        ByteBufferReader reader = (ByteBufferReader) factory.createReader(data);
        assertEquals(ByteBuffer.class, factory.getDataClass());
        assertEquals(255, reader.readUnsignedByte());
        assertEquals(0x1234, reader.readUnsignedShort());
        assertEquals(1, reader.skip(1));
        assertThrows(DecodeException.class, reader::readUnsignedShort);
        assertEquals(0, reader.skip(4));
        assertSame(data, reader.rewindAndGet());
        assertEquals(255, reader.readUnsignedByte());

        byte[] bytes = {1, 2, 3};
        ByteArrayResource resource = new ByteArrayResource(bytes);
        assertSame(bytes, resource.get());
        assertEquals(3, resource.getLength());
        assertThrows(NullPointerException.class, () -> new ByteArrayResource(null));
    }

    @Test
    public void drawables() throws IOException {
        BitmapDrawable source = new BitmapDrawable(context.getResources(), bitmap);
        DrawableDecoder decoder = new DrawableDecoder();
        assertTrue(decoder.handles(source, new DecodeOptions()));
        DrawableResource decoded = (DrawableResource) decoder.decode(source, 1, 1, null);
        Drawable copy = (Drawable) decoded.get();
        assertNotSame(source, copy);
        assertSame(bitmap, ((BitmapDrawable) copy).getBitmap());
        decoded.initialize();
        AnimatedGifDrawable gif = new AnimatedGifDrawable(bitmap);
        SimpleDrawableResource gifResource = new SimpleDrawableResource(gif);
        assertSame(gif, gifResource.get());
        gifResource.initialize();
        assertNull(decoder.decode(null, 1, 1, null));
        assertThrows(NullPointerException.class, () -> new SimpleDrawableResource(null));
    }

    @Test
    public void registryKeepsOrderAndFindsResourceClasses() {
        CallbackHolder registry = new CallbackHolder(0);
        registry.listFor("Drawable").add(new DecoderEntry(Object.class, BitmapDrawable.class));
        registry.listFor("Bitmap").add(new DecoderEntry(InputStream.class, Bitmap.class));
        registry.listFor("Drawable").add(new DecoderEntry(InputStream.class, Drawable.class));
        assertEquals(Arrays.asList("Drawable", "Bitmap"), registry.slot);
        assertEquals(Arrays.asList(BitmapDrawable.class, Drawable.class, Bitmap.class),
                registry.findMatchingTypes(FileInputStream.class, Object.class));
        assertEquals(Collections.singletonList(BitmapDrawable.class), registry.findMatchingTypes(ByteBuffer.class, Drawable.class));
    }

    @Test
    public void loadCallbacksIgnoreStaleLoadsAndRescheduleCacheableData() {
        List<Object> calls = new ArrayList<>();
        SourceLoader loader = new SourceLoader(new SourceLoader.Helper(source -> source == DataSource.REMOTE),
                new SourceLoader.Callback() {
                    public void onFetchReady(CacheKey key, Object data, Fetcher f, DataSource s, CacheKey original) { calls.add(data); }
                    public void onFetchFailed(CacheKey key, Exception e, Fetcher f, DataSource s) { calls.add(e); }
                    public void reschedule() { calls.add("reschedule"); }
                });
        LoadData remote = new LoadData(new CacheKey() { }, () -> DataSource.REMOTE);
        LoadData local = new LoadData(new CacheKey() { }, () -> DataSource.LOCAL);
        loader.activeLoad = remote;
        new CallbackHolder(2, loader, remote).onDataReady("bytes");
        assertEquals("bytes", loader.pendingData);
        new CallbackHolder(2, loader, local).onDataReady("stale");
        loader.activeLoad = local;
        new CallbackHolder(local, loader, 2, false).onDataReady("file");
        Exception failure = new IOException();
        new CallbackHolder(2, loader, local).onLoadFailed(failure);
        assertEquals(Arrays.asList("reschedule", "file", failure), calls);
    }

    @Test
    public void decodeCallbacksRaiseTheMarkLimitAndReturnBitmapsOnError() throws IOException {
        MarkableStream stream = new MarkableStream(new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5}), 8);
        stream.mark(2);
        new CallbackHolder(2, new ExceptionTrackingStream(stream), stream).onBoundsObtained();
        stream.read(new byte[5]);
        stream.reset();
        assertEquals(1, stream.read());
        MarkableStream limited = new MarkableStream(new ByteArrayInputStream(new byte[] {1, 2, 3}), 8);
        limited.mark(2);
        limited.read(new byte[3]);
        assertThrows(IOException.class, limited::reset);

        ExceptionTrackingStream broken = new ExceptionTrackingStream(new InputStream() {
            public int read() throws IOException { throw new IOException("broken"); }
        });
        List<Bitmap> pool = new ArrayList<>();
        new CallbackHolder(2, broken, stream).onDecoded(bitmap, pool::add);
        assertTrue(pool.isEmpty());
        IOException thrown = assertThrows(IOException.class, broken::read);
        assertSame(thrown, assertThrows(IOException.class, () -> new CallbackHolder(2, broken, stream).onDecoded(bitmap, pool::add)));
        assertEquals(Collections.singletonList(bitmap), pool);
    }
}
