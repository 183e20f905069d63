// Stand-in for LoadSir (com.kingja.loadsir, not served): a page state shown by its layout.
package com.kingja.loadsir.callback

abstract class Callback {
    abstract fun onCreateView(): Int
}
