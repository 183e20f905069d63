// Stand-in for the maker's framework module (cn.buding.gumpert common): posted when the app comes
// back to the foreground; totalTime is how long (ms) it was in the background.
package cn.buding.gumpert.common.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class AppForegroundEvent(val totalTime: Long) : LiveEvent
