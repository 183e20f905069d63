// Stand-in for LoadSir (com.kingja.loadsir, not served): the page states the app registers, and a
// LoadService that shows one of them in place of a registered view.
package com.kingja.loadsir.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.kingja.loadsir.callback.Callback

class LoadSir private constructor(private val callbacks: List<Callback>) {

    fun register(target: View): LoadService = LoadService(target, callbacks)

    class Builder internal constructor() {
        private val callbacks = ArrayList<Callback>()

        fun addCallback(callback: Callback): Builder = apply { callbacks.add(callback) }

        fun commit() {
            default = LoadSir(callbacks.toList())
        }
    }

    companion object {
        private var default = LoadSir(emptyList())

        @JvmStatic
        fun beginBuilder(): Builder = Builder()

        @JvmStatic
        fun getDefault(): LoadSir = default
    }
}

class LoadService internal constructor(private val target: View, private val callbacks: List<Callback>) {
    private var shown: View = target

    /** Puts the state's layout where the target (or the state shown before) is. */
    fun showCallback(type: Class<out Callback>) {
        val callback = callbacks.first { type.isInstance(it) }
        val parent = shown.parent as ViewGroup
        val view = LayoutInflater.from(target.context).inflate(callback.onCreateView(), parent, false)
        val index = parent.indexOfChild(shown)
        parent.removeViewAt(index)
        parent.addView(view, index, shown.layoutParams)
        shown = view
    }
}
