/*
 * Checks that AvatarUploader's shared instance sends a registration form together with a photo
 * file to the server, and that the server's app_users list then ends with a user built from both.
 * The photo bytes are written to a temporary file, and the upload's answer arrives through a
 * callback that fills an AtomicReference. The test waits for that reference to be set before it
 * reads the server state.
 */
package app.feed3;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.google.gson.JsonArray;
import com.melvodex.base.network.action.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import start.HostRunner;

@RunWith(HostRunner.class)
public class AvatarUploaderTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void sendsTheFormAndThePhotoAsMultipart() throws Exception {
        File photo = File.createTempFile("gil", ".png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        HashMap<String, Object> form = new HashMap<>();
        form.put("username", "gil");
        form.put("email", "gil@example.com");
        AtomicReference<String> answer = new AtomicReference<>();
        AvatarUploader.InstanceHolder.instance.upload(RuntimeEnvironment.getApplication(),
                "https://sso.forum-app.example/v2/register", form, Uri.fromFile(photo), 0, answer::set);
        StandIn.until(() -> answer.get() != null);
        JsonArray users = standIn.server.state.getAsJsonArray("app_users");
        assertEquals("gil", users.get(users.size() - 1).getAsJsonObject().get("username").getAsString());
        // The avatar value is compared only up to its first colon, so the stored value must begin
        // with the temp file's generated name, whatever follows it.
        assertEquals(photo.getName(), users.get(users.size() - 1).getAsJsonObject().get("avatar").getAsString().split(":")[0]);
    }
}
