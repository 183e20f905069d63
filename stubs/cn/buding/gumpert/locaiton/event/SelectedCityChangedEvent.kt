// Stand-in for the maker's location module: the event posted when the user picks another city.
package cn.buding.gumpert.locaiton.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class SelectedCityChangedEvent : LiveEvent
