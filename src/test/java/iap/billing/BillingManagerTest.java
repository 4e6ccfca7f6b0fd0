/*
 * Starts the monthly VIP purchase with no activity and records every callback, expecting the flow
 * to fail with PLAY_STORE_UNAVAILABLE under the host runner.
 */
package iap.billing;

import static org.junit.Assert.assertEquals;

import com.melvodex.iap.IAPError;
import com.melvodex.iap.IAPException;
import com.melvodex.iap.SkuId;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import start.HostRunner;

@RunWith(HostRunner.class)
public class BillingManagerTest {
    @Test
    public void buyingVipEndsNotPurchased() {
        List<Object> heard = new ArrayList<>();
        // The activity argument is null, and the flow is expected to report an error rather than
        // throw.
        BillingManager.getInstance().launchPurchaseFlow(null, SkuId.MONTHLY_VIP_99_CENTS, new PurchaseListener() {
            @Override
            public void onPurchaseError(IAPException error) {
                heard.add(error.getError());
            }

            @Override
            public void onPurchaseSuccess(IapPurchase purchase) {
                heard.add(purchase);
            }
        });
        // Checked straight after the call with no wait, so the error must be delivered during
        // launchPurchaseFlow, exactly once, with no success.
        assertEquals(List.of(IAPError.PLAY_STORE_UNAVAILABLE), heard);
    }
}
