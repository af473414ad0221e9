/*
 * Both methods ignore their argument and always throw UnsupportedOperationException, so every call
 * fails at runtime.
 */
package app.support

object PrivateUseGuard {

    @JvmStatic
    fun rejectPrivateUse(value: Any?) {
        throw UnsupportedOperationException("This function can only be used privately")
    }

    @JvmStatic
    fun rejectPrivateUseWithValue(value: Any?) {
        throw UnsupportedOperationException("This function can only be used privately")
    }

}
