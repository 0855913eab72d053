/*
 * Turns a drawable resource into a tinted Google Maps marker icon. The drawable is drawn at its
 * intrinsic size onto an ARGB_8888 bitmap, and that bitmap is wrapped in a BitmapDescriptor.
 */
package com.caldelix.testedecovid

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object BitMapHelper {

    /** Draws the drawable, tinted with the given colour int (not a resource id), into a Bitmap. */
    fun vectorToBitmap(context: Context, @DrawableRes id: Int, @ColorInt color: Int): BitmapDescriptor {
        // mutate keeps the tint off other drawables loaded from the same resource. The !! throws
        // when the resource can't be loaded.
        val drawable = ContextCompat.getDrawable(context, id)!!.mutate()
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        DrawableCompat.setTint(drawable, color)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
