/*
 * Combines three callbacks over shared owner, input and state values, which each method casts for
 * its own use. One starts an upload for an opened stream, one forwards a listener call chosen by
 * kind, and one chains the in-app purchase query after the subscription result.
 */
package com.applovin.exoplayer2.a

import com.android.billingclient.api.g_2
import com.syledor.tools.uploadservice.ItemUploadFeature
import com.syledor.tools.uploadservice.UploadFeature
import com.syledor.tools.uploadservice.UploadManager
import iap.billing.BillingManager
import iap.InAppPurchasesListener
import rx.Emitter
import rx.functions.Action1
import upload.UploadItem
import java.io.InputStream
import java.util.ArrayList

class v_2(val owner: Any?, val input: Any?, val state: Any?, val kind: Int) :
    com.applovin.exoplayer2.l.p_2.a_2<Any?>,
    Action1<Any?>,
    com.android.billingclient.api.l_2 {

    override fun call(value: Any?) {
        val uploadManager = owner as UploadManager
        val item = input as UploadItem
        val listener = state as UploadManager.UploadListener
        val stream = value as InputStream
        val feature: UploadFeature = ItemUploadFeature(uploadManager.context, uploadManager.forumStatus, item)
        // The tag and task id are set on the listener before it is attached and before the upload
        // starts.
        listener.requestTag = item.uploadTag
        // Registers the upload under the next task id.
        val taskId = uploadManager.nextTaskId
        listener.taskId = taskId
        feature.listener = listener
        feature.upload(stream, taskId)
        uploadManager.taskIds.add(uploadManager.nextTaskId)
        // Worked example: with nextTaskId at 5, the listener and the upload get 5, taskIds gains
        // 5, and the counter moves to 6 for the next item.
        uploadManager.nextTaskId++
    }

    override fun invoke(listener: Any?) {
        // Kind 0 goes to F; any other kind goes to J, which casts input and state to different
        // types.
        when (kind) {
            0 -> return a_2.F(
                owner as b_2.a_2,
                input as com.applovin.exoplayer2.v_2,
                state as com.applovin.exoplayer2.c.h_2,
                listener as b_2
            )
            else -> return a_2.J(
                owner as b_2.a_2,
                input as com.applovin.exoplayer2.h.j_2,
                state as com.applovin.exoplayer2.h.m_2,
                listener as b_2
            )
        }
    }

    override fun b(subPurchasesResult: g_2?, subPurchasesList: MutableList<com.android.billingclient.api.j_2>?) {
        val manager = owner as BillingManager
        val iapPurchaseList = input as ArrayList<*>
        val emitter = state as Emitter<*>
        val billingClient = manager.billingClient
        // Queries the in-app purchases after the subscription purchases.
        val paramsBuilder = com.android.billingclient.api.m_2.a_2()
        paramsBuilder.a = "inapp"
        // The subscription result and list are not checked here. They travel with the purchase
        // list and emitter into the listener that receives the in-app results.
        billingClient.M(
            paramsBuilder.a(),
            InAppPurchasesListener(subPurchasesResult, iapPurchaseList, subPurchasesList, emitter)
        )
    }
}
