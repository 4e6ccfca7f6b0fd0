package cardview

/** Padding rules of a card's shadow. */
object ShadowDrawable {
    /** cos 45°: how far a rounded corner reaches into a square one. */
    @JvmField
    val cornerFactor = Math.cos(Math.toRadians(45.0))

    /** The shadow takes one and a half times its size below the card; corners add their cut. */
    @JvmStatic
    fun verticalPadding(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (maxShadowSize * 1.5f + (1 - cornerFactor) * cornerRadius).toFloat()
        else maxShadowSize * 1.5f
}
