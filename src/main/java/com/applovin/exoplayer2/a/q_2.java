/*
 * Bundles a kind code with a target and a payload so one small object can serve as a callback for
 * several unrelated interfaces; each interface method casts the stored objects to the types it
 * needs and forwards them together with its own argument. Only accept and invoke read the kind,
 * choosing a parser or handler by it; the other methods assume fixed types for target and payload.
 * A caller must therefore build the object with the pair that matches the interface it will be
 * called through. compressForShare turns a shared image path into a rotated JPEG copy kept in a
 * cache folder.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.AppContext;

import com.applovin.exoplayer2.an;
import com.giphy.sdk.core.GiphyClient;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.models.enums.RatingType;
import com.syledor.tapatalkpro.activity.forum.newtopic.PrefixPresenter;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.callback.DatabaseHelper;

import rx.Emitter;
import rx.functions.Action1;
import rx.functions.Func1;

import scheduling.EventUploader;

import sharing.ShareImageOptions;

import sync.SyncGuard;

import transport.TransportContext;

import app.forum.core.DebugLog;
import app.forum.core.ImageRotationUtil;

public final class q_2 implements com.applovin.exoplayer2.l.p_2.a_2, SyncGuard.CriticalSection, DatabaseHelper.Mapper, Action1, NonNullConsumer {
    /**
     * Chooses the branch in accept and invoke; the other methods ignore it.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public q_2(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(final Object o) {
        final int kind = this.kind;
        final Object payload = this.payload;
        final Object target = this.target;
        // Kind 6 parses a companion and 7 icon clicks; every other value, including 0, falls to
        // the linear parser.
        switch (kind) {
            default: {
                LinearParser.c((Linear.Builder) target, (List) payload, (ParseResult) o);
                return;
            }
            case 6: {
                CompanionParser.c((Companion.Builder) target, (List) payload, (ParseResult) o);
                return;
            }
            case 7: {
                IconClicksParser.b((List) target, (List) payload, (ParseResult) o);
                return;
            }
        }
    }

    @Override
    public final Object apply(final Object o) {
        final DatabaseHelper databaseHelper = (DatabaseHelper)this.target;
        final TransportContext transportContext = (TransportContext)this.payload;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)o;
        databaseHelper.getClass();
        final Long contextId = DatabaseHelper.getTransportContextId(sqLiteDatabase, transportContext);
        // Returns FALSE without querying when the context has no stored id; otherwise LIMIT 1
        // stops at the first matching event row, and the cursor mapper's result is cast to
        // Boolean.
        return (contextId == null) ? Boolean.FALSE : (Boolean) DatabaseHelper.withCursor(databaseHelper.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[] { contextId.toString() }), new com.applovin.exoplayer2.d0_2(8));
    }

    @Override
    public final void call(final Object o) {
        final PrefixPresenter prefixPresenter = (PrefixPresenter)this.target;
        final Emitter emitter = (Emitter)o;
        prefixPresenter.getClass();
        MediaType gif = MediaType.gif;
        RatingType rating = RatingType.r;
        // The next 25 GIFs found for the keyword, after those the picker shows already.
        GiphyClient.search((String) this.payload, gif, 25, prefixPresenter.offset, rating, (gifs, error) -> {
            // An error ends the stream with onError; otherwise the whole result list is emitted
            // once and the stream completes, so subscribers get at most one item.
            if (error != null) {
                emitter.onError(error);
            } else {
                emitter.onNext(gifs);
                emitter.onCompleted();
            }
        });
    }

    @Override
    public final Object execute() {
        final EventUploader eventUploader = (EventUploader)this.target;
        final TransportContext transportContext = (TransportContext)this.payload;
        // The event store's answer for this context becomes the critical section's return value.
        return eventUploader.eventStore.hasPendingEvents(transportContext);
    }

    @Override
    public final void invoke(final Object o) {
        final int kind = this.kind;
        final Object payload = this.payload;
        final Object target = this.target;
        // Kind 0 passes an exception, 1 an an.a_2 value, and any other kind a c.e_2 value; each
        // case forwards the target and the argument unchanged.
        switch (kind) {
            case 0: {
                a_2.x((b_2.a_2) target, (Exception) payload, (b_2)o);
                return;
            }
            case 1: {
                a_2.u((b_2.a_2) target, (an.a_2)payload, (b_2) o);
                return;
            }
            default: {
                a_2.s((b_2.a_2) target, (com.applovin.exoplayer2.c.e_2) payload, (b_2) o);
                return;
            }
        }
    }

    /**
     * Returns null when the path resolves to no existing file, when the cache file cannot be
     * created, when decoding fails or on any exception; otherwise returns the file to share.
     */
    public final Object compressForShare(final Object o) {
        final Activity activity = (Activity)this.target;
        final ShareImageOptions shareOptions = (ShareImageOptions)this.payload;
        final String path = (String)o;
        final File source = ImageRotationUtil.getFileFromPath(activity, path);
        File file = null;
        if (source == null || !source.exists()) {
            return null;
        }
        // GIFs are shared untouched, since decoding and re-encoding to JPEG would keep only one
        // frame.
        if ("image/gif".equals(ImageRotationUtil.getMimeType(source))) {
            return source;
        }
        // The name depends only on the path's hash code, so the same path maps to the same file
        // and a later call reuses it without decoding again; the sample size is not part of the
        // name.
        final File compressedFile = new File(kotlin.reflect.q_2.d.m(activity, "sharing_images"), new StringBuilder().append(AppContext.instance.isBrandedBuild ? "Sample Community" : "app_share_").append(path.hashCode()).append("_compressed.jpeg").toString());
        if (!compressedFile.exists()) {
            try {
                if (!compressedFile.createNewFile()) {
                    return null;
                }
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size above 1 decodes a smaller bitmap, e.g. 4 gives a quarter of the
                // width and height.
                options.inSampleSize = shareOptions.sampleSize;
                final ImageRotationUtil.RotationInfo rotation = ImageRotationUtil.readRotation(source);
                final Bitmap original = BitmapFactory.decodeFile(source.getPath(), options);
                // The empty file created above is removed so a later call does not take it for a
                // finished result.
                if (original == null) {
                    compressedFile.delete();
                    return file;
                }
                final Matrix matrix = new Matrix();
                // Rotation goes in first and mirroring after it, because each post call applies
                // after what the matrix already holds.
                if (rotation.degrees != 0) {
                    matrix.postRotate(rotation.degrees);
                }
                if (rotation.mirrored) {
                    matrix.postScale(-1.0f, 1.0f);
                }
                final Bitmap bitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
                try (FileOutputStream out = new FileOutputStream(compressedFile)) {
                    // Quality 100 keeps the most JPEG detail; any size reduction comes from the
                    // sample size.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                // Recycling failures are only logged, so the written file is still returned.
                try {
                    original.recycle();
                }
                catch (final Exception ex) {
                    DebugLog.logException(ex);
                }
                try {
                    bitmap.recycle();
                }
                catch (final Exception ex) {
                    DebugLog.logException(ex);
                }
                file = compressedFile;
                return file;
            }
            catch (final Exception ex) {
                DebugLog.logException(ex);
                compressedFile.delete();
                return null;
            }
        }
        // Reached when an earlier call already wrote this file.
        file = compressedFile;
        return file;
    }
}
