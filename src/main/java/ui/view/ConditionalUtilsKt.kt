package ui.view

/**
 * conditionally invoke a block if Boolean is true
 * @param block will be invoked if bool is true
 */
inline fun Boolean?.invokeIfTrue(block : () -> Unit) {
    // A null receiver counts as false, so the block runs only for an explicit true.
    if(this == true) {
        block()
    }
}
