package com.melvodex.iap

/** How long a VIP product lasts; an award is a gifted month. */
enum class VipProductType { MONTHLY, YEARLY, LIFETIME, AWARD }
