/*
 * Empty-state screen for LoadSir, inflated from callback_empty and registered in
 * AppInitializer.initLoadSir.
 */
package welvonix.app.kilowatt.widget.loadsir

import com.kingja.loadsir.callback.Callback

import welvonix.app.kilowatt.R

class EmptyCallBack: Callback() {


    override fun onCreateView(): Int {
        return R.layout.callback_empty
    }

}
