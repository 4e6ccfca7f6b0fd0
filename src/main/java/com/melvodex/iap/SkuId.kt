/*
 * Lists the in-app purchase products. Each entry holds its store product id, a price string to
 * show until store details load, and its VIP product type. The companion groups the entries into
 * one set per product type and maps a store id back to its entry. getPrice prefers the price that
 * BillingManager has loaded for the entry.
 */
package com.melvodex.iap

import iap.billing.BillingManager

/**
 * value is the exact id string used by the store, and defaultPrice is display text, not a number
 * to calculate with.
 */
enum class SkuId(val value: String, val defaultPrice: String, val productType: VipProductType) {
    MONTHLY_VIP_99_CENTS("vip_99cents_per_month", "$0.99", VipProductType.MONTHLY),
    MONTHLY_VIP_FOR_LIGHTHOUSE("vip_99cents_per_month_6_free", "$0.99", VipProductType.MONTHLY),
    MONTHLY_VIP_FOR_PURCHASE_CANCEL_EXCLUDE_LIGHTHOUSE("vip_99cents_per_month_3_free", "$0.99", VipProductType.MONTHLY),
    YEARLY_VIP_5_DOLLAR("vip_5dollars_per_year", "$4.99", VipProductType.YEARLY),
    YEARLY_SPECIALDAY_YEAR_VIP_DOLLAR("vip_black_friday_per_year", "$4.99", VipProductType.YEARLY),
    YEARLY_VIP_10_DOLLAR("vip_10dollars_per_year", "$9.90", VipProductType.YEARLY),
    LIFETIME_VIP_15_DOLLAR("com.syledor.melvodex.product.vip.15dollars", "$14.99", VipProductType.LIFETIME),
    LIFETIME_VIP_30_DOLLAR("com.syledor.melvodex.product.vip.30dollars", "$29.90", VipProductType.LIFETIME),
    AWARD_ONE_MONTH_VIP("award_one_month_vip", "$0.99", VipProductType.AWARD);

    companion object {
        /**
         * Each of the nine entries sits in exactly one of the four sets, and that set matches its
         * productType: three monthly, three yearly, two lifetime and one award.
         */
        val MONTHLY_VIP_SKU_SET: Set<SkuId> =
            setOf(MONTHLY_VIP_99_CENTS, MONTHLY_VIP_FOR_LIGHTHOUSE, MONTHLY_VIP_FOR_PURCHASE_CANCEL_EXCLUDE_LIGHTHOUSE)
        val YEARLY_VIP_SKU_SET: Set<SkuId> =
            setOf(YEARLY_VIP_10_DOLLAR, YEARLY_VIP_5_DOLLAR, YEARLY_SPECIALDAY_YEAR_VIP_DOLLAR)

        val LIFETIME_VIP_SKU_SET: Set<SkuId> = setOf(LIFETIME_VIP_15_DOLLAR, LIFETIME_VIP_30_DOLLAR)

        val AWARD_SKU_SET: Set<SkuId> = setOf(AWARD_ONE_MONTH_VIP)

        /**
         * Matching is exact and case-sensitive, so "vip_5dollars_per_year" gives
         * YEARLY_VIP_5_DOLLAR, but any id not listed throws IllegalArgumentException instead of
         * returning null, so callers passing ids from outside must handle that.
         */
        fun fromValue(value: String): SkuId {
            return when (value) {
                MONTHLY_VIP_99_CENTS.value -> MONTHLY_VIP_99_CENTS
                MONTHLY_VIP_FOR_LIGHTHOUSE.value -> MONTHLY_VIP_FOR_LIGHTHOUSE
                MONTHLY_VIP_FOR_PURCHASE_CANCEL_EXCLUDE_LIGHTHOUSE.value -> MONTHLY_VIP_FOR_PURCHASE_CANCEL_EXCLUDE_LIGHTHOUSE
                YEARLY_VIP_10_DOLLAR.value -> YEARLY_VIP_10_DOLLAR
                YEARLY_VIP_5_DOLLAR.value -> YEARLY_VIP_5_DOLLAR
                LIFETIME_VIP_15_DOLLAR.value -> LIFETIME_VIP_15_DOLLAR
                LIFETIME_VIP_30_DOLLAR.value -> LIFETIME_VIP_30_DOLLAR
                AWARD_ONE_MONTH_VIP.value -> AWARD_ONE_MONTH_VIP
                YEARLY_SPECIALDAY_YEAR_VIP_DOLLAR.value -> YEARLY_SPECIALDAY_YEAR_VIP_DOLLAR
                else -> {
                    throw IllegalArgumentException("No SkuId enum const for $value")
                }
            }
        }
    }

    // Store price if the SKU details are loaded, otherwise the built-in default
    fun getPrice(): String {
        // skuMap is keyed by the enum entry. If it has no entry for this SKU, or that entry's
        // price is null, the ?. and ?: fall back to the built-in string, e.g. "$4.99" for
        // YEARLY_VIP_5_DOLLAR.
        return BillingManager.instance.skuMap[this]?.price ?: defaultPrice
    }
}
