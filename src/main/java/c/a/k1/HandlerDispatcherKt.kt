/*
 * Creates Android Handlers for a Looper, using reflection to get an asynchronous Handler when
 * async is true, and wraps the main looper's asynchronous Handler as a coroutine dispatcher when
 * the object is first initialized. Because the init block calls asHandler, the reflective path for
 * the running SDK is exercised the first time the object is loaded.
 */
package c.a.k1

import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerDispatcherKt {

    init {
        // Builds the main-looper wrapper eagerly; a failure yields null
        val main: HandlerDispatcher? = runCatching {
            asHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
        }.getOrNull()
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun asHandler(looper: Looper, async: Boolean): Handler {
        return if (async) {
            when {
                Build.VERSION.SDK_INT >= 28 -> { // API 28
                    val createAsync = Handler::class.java.getDeclaredMethod(
                        "createAsync", Looper::class.java
                    )
                    // createAsync is static, so invoke is given null as its receiver, and its
                    // Object result is cast back to Handler.
                    createAsync.invoke(null, looper) as Handler
                }
                else -> {
                    // Hidden async constructor; falls back to a plain handler when it is missing
                    val constructor = try {
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                    } catch (e: NoSuchMethodException) {
                        return Handler(looper)
                    }
                    // The null argument gives the Handler no Callback, and true fills the
                    // primitive boolean parameter from the lookup above.
                    constructor.newInstance(looper, null, true)
                }
            }
        } else {
            Handler(looper)
        }
    }

}
