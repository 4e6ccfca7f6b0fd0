/*
 * Packs a selector c with two objects so one class can serve three callback interfaces. accept
 * hands a VAST builder, a list and a parse result to the parser chosen by c. invoke forwards an
 * event time and a payload to a_2.d0 or a_2.E. call scales an image file to the forum's avatar
 * limits and reports the result through an rx Emitter.
 */
package com.applovin.exoplayer2.a;

import com.syledor.tapatalkpro.photo_selector.bean.Image;
import com.syledor.tools.uploadservice.UploadManager;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.melvodex.base.forum.ForumStatus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import rx.Emitter;

/* c selects which of the wrapped calls accept and invoke make */
public final class e_2 implements com.applovin.exoplayer2.l.p_2.a_2, rx.functions.Action1, com.smaato.sdk.video.fi.NonNullConsumer {
    /**
     * Selector: in accept, 3 picks InLineParser, 4 picks LinearParser and any other value picks
     * VerificationParser; in invoke, 0 picks a_2.d0 and any other value picks a_2.E; call ignores
     * it.
     */
    public final int c;
    public final Object d;
    public final Object e;

    public e_2(int kind, Object target, Object payload) {
        c = kind;
        d = target;
        e = payload;
    }

    @Override
    public final void accept(Object o) {
        switch (c) {
            case 3: {
                com.smaato.sdk.video.vast.parser.InLineParser.i(((com.smaato.sdk.video.vast.model.InLine.Builder)d), (List)e,
                        (ParseResult)o);
                return;
            }
            case 4: {
                com.smaato.sdk.video.vast.parser.LinearParser.a(((com.smaato.sdk.video.vast.model.Linear.Builder)d), (List)e,
                        (com.smaato.sdk.video.vast.parser.ParseResult)o);
                return;
            }
        }
        com.smaato.sdk.video.vast.parser.VerificationParser.f((com.smaato.sdk.video.vast.model.Verification.Builder) d, (List)e,
                (com.smaato.sdk.video.vast.parser.ParseResult)o);
    }

    @Override
    public final void call(Object o) {
        UploadManager manager = (UploadManager)d;
        Image image = (Image)e;
        rx.Emitter emitter = (Emitter)o;
        ForumStatus forumStatus = manager.forumStatus;
        int avatarWidth = forumStatus.melvodexForum.getMax_avatar_width();
        // A width limit that is zero or negative falls back to 80, so 0 gives 80 while 120 stays
        // 120; the height below follows the same rule.
        int maxWidth = avatarWidth <= 0 ? 80 : forumStatus.melvodexForum.getMax_avatar_width();
        int avatarHeight = forumStatus.melvodexForum.getMax_avatar_height();
        int maxHeight = avatarHeight <= 0 ? 80 : forumStatus.melvodexForum.getMax_avatar_height();
        int maxSize = forumStatus.melvodexForum.getMax_avatar_size();
        // With no positive avatar size limit, the forum's JPG limit is used instead, and a JPG
        // limit of 0 becomes Integer.MAX_VALUE.
        if (maxSize <= 0) {
            int maxJpgSize = forumStatus.getMaxJpgSize();
            if (maxJpgSize == 0) {
                maxSize = 0x7FFFFFFF;
            }
            else {
                maxSize = maxJpgSize;
            }
        }
        else {
            maxSize = forumStatus.melvodexForum.getMax_avatar_size();
        }
        File file = new File(image.getPath());
        if (file.exists()) {
            try {
                emitter.onNext(manager.scaleAvatar(maxWidth, maxHeight, maxSize, file));
                emitter.onCompleted();
            }
            catch (FileNotFoundException exception) {
                emitter.onError(exception);
            }
            // Returning here stops the "File not found!" error from being sent after onNext and
            // onCompleted, or onError, has already ended the stream.
            return;
        }
        emitter.onError(new RuntimeException("File not found!"));
    }

    @Override
    public final void invoke(Object o) {
        switch (c) {
            case 0: {
                a_2.d0(((b_2.a_2)d), ((com.applovin.exoplayer2.g.a_2)e), ((b_2)o));
                return;
            }
        }
        a_2.E(((b_2.a_2)d), ((String)e), ((b_2)o));
    }
}
