/*
 * Holds the application context shared by the email and password update actions, and UpdateResult,
 * the outcome those actions emit.
 */
package app.feed3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syledor.tapatalkpro.settings.UpdateTTIDPwdEmailActivity;

public final class UpdateAccountHelper {
  public final Context context;
  
  public UpdateAccountHelper(@NonNull UpdateTTIDPwdEmailActivity pActivity) {
    super();
    final Context app = pActivity.getApplicationContext();
    this.context = app;
  }
  
  /**
   * errorCode stays 0 when the response could not be parsed.
   */
  public static final class UpdateResult {
    public int errorCode;
    public boolean success;
    public String message;
  }
}
