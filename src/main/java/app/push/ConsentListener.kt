/*
 * Callbacks ConsentDialog invokes on its confirm and decline buttons.
 */
package app.push

interface ConsentListener {
    fun onConfirm()

    fun onDecline()
}
