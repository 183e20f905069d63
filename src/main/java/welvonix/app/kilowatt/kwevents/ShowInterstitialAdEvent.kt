package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent

//展示插屏的时机
class ShowInterstitialAdEvent : LiveEvent
