/*
 * Pushes a user's ad-consent choice to the AppLovin SDK and to the Google consent information. It
 * can also send the choice to the profile server as the gdpr field.
 */
package ads;

import android.content.Context;

import com.applovin.exoplayer2.a.a0_2;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.melvodex.base.network.action.ProfileUpdateRequest;

import java.util.HashMap;
import java.util.Map;

public final class ConsentHelper {
    /**
     * Values other than 1, 0 and -1 change nothing, and -1 leaves AppLovin's consent flag
     * untouched.
     */
    public static void applyConsent(Context mContext, int status){
        Map<String, String> IAB_DEFAULT_CONSENT = new HashMap<>();
        IAB_DEFAULT_CONSENT.put("IAB", "");

        if (status == 1) { // checked
            AppLovinPrivacySettings.setHasUserConsent(true, mContext);
            ConsentInformation.c(mContext).i(ConsentStatus.PERSONALIZED, "programmatic");
        } else if (status == 0) {// unchecked
            AppLovinPrivacySettings.setHasUserConsent(false, mContext);
            ConsentInformation.c(mContext).i(ConsentStatus.NON_PERSONALIZED, "programmatic");
        } else if (status == -1) {// not set
            ConsentInformation.c(mContext).i(ConsentStatus.UNKNOWN, "programmatic");
        }
    }

    /**
     * AppLovin consent is updated only for 1 and 0, but the profile update is always sent with the
     * value as text. For example, -1 sends gdpr=-1 and leaves AppLovin unchanged.
     */
    public static void sendGdprConsent(MelvodexAccountSettingsActivity activity, int value) {

        if (1 == value) {
            AppLovinPrivacySettings.setHasUserConsent(true, activity);
        } else if (value == 0) {
            AppLovinPrivacySettings.setHasUserConsent(false, activity);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("gdpr", value+"");
        ProfileUpdateRequest request = new ProfileUpdateRequest(activity);
        request.updateProfile(params, new a0_2(activity, value));
    }
}
