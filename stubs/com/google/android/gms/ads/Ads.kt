// Stand-in for the Google Mobile Ads banner: no network; a load is reported to the listener at once.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdLoaded() {}
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var listener: AdListener? = null

    /**
     * Ignores the request, and skips the SDK's ad size and ad unit ID checks.
     */
    fun loadAd(request: AdRequest) {
        post { listener?.onAdLoaded() }
    }

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }
}
