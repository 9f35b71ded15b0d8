package com.facebook.imagepipeline.nativecode

import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig

/** Merged helper: the Fresco start and Guava's lenient format. */
object c_2 {
    /** Fresco start state; 3 once [initFresco] has run. */
    @JvmField
    var frescoInitState: Int = 0

    /** Starts Fresco once, on its Java path (its native libraries cannot load everywhere). */
    @JvmStatic
    fun initFresco(context: Context) {
        if (Fresco.hasBeenInitialized()) return
        val builder = ImagePipelineConfig.newBuilder(context.applicationContext)
        builder.experiment().setNativeCodeDisabled(true)
        Fresco.initialize(context.applicationContext, builder.build(), null, false)
    }

    /** Replaces each "%s" in [template] with the next argument; arguments left over go in square brackets. */
    @JvmStatic
    fun lenientFormat(template: String?, vararg args: Any?): String {
        val text = template.toString()
        val builder = StringBuilder(text.length + 16 * args.size)
        var start = 0
        var i = 0
        while (i < args.size) {
            val placeholder = text.indexOf("%s", start)
            if (placeholder == -1) break
            builder.append(text, start, placeholder).append(args[i++])
            start = placeholder + 2
        }
        builder.append(text, start, text.length)
        if (i < args.size) {
            builder.append(" [").append(args[i++])
            while (i < args.size) builder.append(", ").append(args[i++])
            builder.append(']')
        }
        return builder.toString()
    }
}
